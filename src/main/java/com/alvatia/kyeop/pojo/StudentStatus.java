package com.alvatia.kyeop.pojo;

/**
 * A student's row id in the students table and whether that row is marked selected.
 */
public class StudentStatus {
    private final int id;
    private final boolean selected;

    public StudentStatus(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }
}
