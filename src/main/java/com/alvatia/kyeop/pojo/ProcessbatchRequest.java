/*
 * Carries two batches for processing: a list of ComplaintsBatch and a list of UsersBatch, each
 * with a plain getter and setter.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

public class ProcessbatchRequest {

    /**
     * Both lists start as null rather than empty, so callers must check for null before iterating
     * either one.
     */
    private List<ComplaintsBatch> complaintsBatch = null;

    private List<UsersBatch> usersBatch = null;

    public List<UsersBatch> getUsersBatch() {
        return usersBatch;
    }

    public void setUsersBatch(List<UsersBatch> usersBatch) {
        this.usersBatch = usersBatch;
    }

    public List<ComplaintsBatch> getComplaintsBatch() {
        return complaintsBatch;
    }

    public void setComplaintsBatch(List<ComplaintsBatch> complaintsBatch) {
        this.complaintsBatch = complaintsBatch;
    }


}
