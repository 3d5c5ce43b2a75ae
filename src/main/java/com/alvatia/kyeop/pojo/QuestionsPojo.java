/*
 * Holds the status, as a string, and the list of forms, each read through a getter.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_forms.
 */
public class QuestionsPojo {
    private String status;
    private List<Forms> forms;

    public String getStatus() {
        return status;
    }

    public List<Forms> getForms() {
        return forms;
    }
}
