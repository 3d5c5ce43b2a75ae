/*
 * Identifies a session by id, with its date and number also kept as text, so any date parsing is
 * left to the caller.
 */
package com.alvatia.kyeop.pojo;

/**
 * One session of a programme.
 */
public class Program_sessions {
    private String session_id;
    private String session_date;
    private String session_number;

    public String getSession_id() {
        return session_id;
    }

    public String getSession_date() {
        return session_date;
    }

    public String getSession_number() {
        return session_number;
    }
}
