/*
 * Holds one answer to one form question, together with where and when it was given. The record
 * carries the user, form, program, youth and session ids, the question's id, text and type, and
 * the location and on-site date. An instance is built either empty and filled through setters, or
 * all at once through the thirteen-argument constructor.
 */
package com.alvatia.kyeop.pojo;

public class AnswerModel {
    /**
     * Every field is a String, including the coordinates and the date, so no value is checked or
     * parsed here and any of them may be null.
     */
    private String user_id;
    private String form_id;
    private String answer;
    private String question_type;
    private String question_id;
    private String question;
    private String program_id;
    private String youth_id;
    private String session_id;
    private String classes_is;
    /**
     * Latitude and longitude are stored as text exactly as supplied, so callers convert them to
     * numbers themselves.
     */
    private String latitude;
    private String longitude;
    /**
     * The on-site date is free text with no format enforced by this class.
     */
    private String date_on_site;

    /**
     * Leaves every field null, so a caller must set each value it needs before the object is used.
     */
    public AnswerModel() {
    }

    /**
     * The arguments are all Strings in a fixed order: user, form, answer, question type, question
     * id, question text, program, youth, session, classes_is, latitude, longitude, date. The
     * compiler cannot catch two swapped arguments, so call sites must follow this order exactly.
     */
    public AnswerModel(String user_id, String form_id, String answer, String question_type, String question_id, String question, String program_id, String youth_id, String session_id, String classes_is, String latitude, String longitude, String date_on_site) {
        this.user_id = user_id;
        this.form_id = form_id;
        this.answer = answer;
        this.question_type = question_type;
        this.question_id = question_id;
        this.question = question;
        this.program_id = program_id;
        this.youth_id = youth_id;
        this.session_id = session_id;
        this.classes_is = classes_is;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date_on_site = date_on_site;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getYouth_id() {
        return youth_id;
    }

    public void setYouth_id(String youth_id) {
        this.youth_id = youth_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getClasses_is() {
        return classes_is;
    }

    public void setClasses_is(String classes_is) {
        this.classes_is = classes_is;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDate_on_site() {
        return date_on_site;
    }

    public void setDate_on_site(String date_on_site) {
        this.date_on_site = date_on_site;
    }
}
