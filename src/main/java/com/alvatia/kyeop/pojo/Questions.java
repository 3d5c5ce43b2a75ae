/*
 * Holds the form's questions under an int status and a message. The forms-list reply keeps its
 * status as a string, so compare each in its own type.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_form_details: the form's questions.
 */
public class Questions {
    private int status;
    private String message;
    private List<Form_questions> form_questions;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Form_questions> getForm_questions() {
        return form_questions;
    }
}
