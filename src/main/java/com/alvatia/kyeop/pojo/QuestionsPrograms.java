package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of the get_mne_programs, get_program_sessions, get_program_youths and get_program_classes calls.
 */
public class QuestionsPrograms {
    private int response_code;
    private List<ProgramsList> list;

    public int getResponse_code() {
        return response_code;
    }

    public List<ProgramsList> getList() {
        return list;
    }
}
