/*
 * Describes one question by id, number, text and type, plus its list of choices.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * One question of a form: Text or Choice.
 */
public class Form_questions {
    private String question_id;
    /**
     * The number is text, so ordering by it is lexical: "10" comes before "2".
     */
    private String question_number;
    private String question_text;
    /**
     * The type is free text, so choosing an input means comparing strings.
     */
    private String question_type;
    private List<Question_choices> question_choices;

    public String getQuestion_id() {
        return question_id;
    }

    public String getQuestion_number() {
        return question_number;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public List<Question_choices> getQuestion_choices() {
        return question_choices;
    }
}
