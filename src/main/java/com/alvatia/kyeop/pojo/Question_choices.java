/*
 * Holds one answer choice for a question: its index, text, points and id as strings, plus a list
 * of integers named skip_list. toString prints the four string fields.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

public class Question_choices {

    /**
     * choice_index and choice_points are numbers kept as text, so ordering by index or adding up
     * points needs a parse first; "10" sorts before "9" as a string.
     */
    private String choice_index,choice_text,choice_points,choice_id;
    /**
     * Starts as null rather than empty, so a choice with no skip list returns null from
     * getSkip_list.
     */
    private List<Integer> skip_list = null;

    public String getChoice_index() {
        return choice_index;
    }

    public void setChoice_index(String choice_index) {
        this.choice_index = choice_index;
    }

    public String getChoice_text() {
        return choice_text;
    }

    public void setChoice_text(String choice_text) {
        this.choice_text = choice_text;
    }

    public String getChoice_points() {
        return choice_points;
    }

    public void setChoice_points(String choice_points) {
        this.choice_points = choice_points;
    }

    public String getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(String choice_id) {
        this.choice_id = choice_id;
    }

    public List<Integer> getSkip_list() {
        return skip_list;
    }

    public void setSkip_list(List<Integer> skip_list) {
        this.skip_list = skip_list;
    }

    /**
     * Prints choice_index, choice_text, choice_points and choice_id, each in single quotes.
     * skip_list is left out, so two choices with different skip lists can print the same string.
     */
    @Override
    public String toString() {
        return "Question_choices{" +
                "choice_index='" + choice_index + '\'' +
                ", choice_text='" + choice_text + '\'' +
                ", choice_points='" + choice_points + '\'' +
                ", choice_id='" + choice_id + '\'' +
                '}';
    }
}
