/*
 * Holds a student's names, admission number, mf_id and status as text that is read through getters
 * only. selected is the one value that can change. It starts false, so every student counts as
 * unselected until setSelected(true) is called.
 */
package com.alvatia.kyeop.pojo;

/**
 * One student of a programme; selected is sent back with the attendance.
 */
public class Students {
    private String names;
    private String adm_no;
    private String mf_id;
    private String status;
    private boolean selected;

    public String getNames() {
        return names;
    }

    public String getAdm_no() {
        return adm_no;
    }

    public String getMf_id() {
        return mf_id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
