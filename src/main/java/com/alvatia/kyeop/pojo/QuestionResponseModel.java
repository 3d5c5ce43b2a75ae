/*
 * Holds only the upload reply's message text, read through one getter.
 */
package com.alvatia.kyeop.pojo;

/**
 * Reply of upload_form.
 */
public class QuestionResponseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
