/*
 * Names a form by id, name and type, all strings read through getters only.
 */
package com.alvatia.kyeop.pojo;

/**
 * One questionnaire form.
 */
public class Forms {
    private String form_id;
    private String form_name;
    private String form_type;

    public String getForm_id() {
        return form_id;
    }

    public String getForm_name() {
        return form_name;
    }

    public String getForm_type() {
        return form_type;
    }
}
