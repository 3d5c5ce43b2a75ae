/*
 * Groups a programme's id and name with its sessions. The list is whatever was set from outside
 * and is null when nothing was.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * One programme with its sessions.
 */
public class Programs {
    private String program_id;
    private String program_name;
    private List<Program_sessions> program_sessions;

    public String getProgram_id() {
        return program_id;
    }

    public String getProgram_name() {
        return program_name;
    }

    public List<Program_sessions> getProgram_sessions() {
        return program_sessions;
    }
}
