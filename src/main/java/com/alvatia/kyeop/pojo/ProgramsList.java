package com.alvatia.kyeop.pojo;

/**
 * One entry (programme, session, youth or class) of a QuestionsPrograms list.
 */
public class ProgramsList {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
