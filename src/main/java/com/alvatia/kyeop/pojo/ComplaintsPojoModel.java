/*
 * Pairs the reply's response code, kept as text, with its complaints. Both stay null unless set
 * from outside.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_complaints.
 */
public class ComplaintsPojoModel {
    private String response_code;
    private List<Complaints> complaints;

    public String getResponse_code() {
        return response_code;
    }

    public List<Complaints> getComplaints() {
        return complaints;
    }
}
