/*
 * Holds one offline complaint's values for upload, with a setter for each field and no getters. A
 * field that is never set stays null.
 */
package com.alvatia.kyeop.pojo;

/**
 * One offline complaint as SyncService sends it in ProcessbatchRequest.complaintsBatch.
 */
public class ComplaintsBatch {
    private String customer_id;
    private String sub_county;
    private String category_id;
    private String description;
    /**
     * Ties the complaint to an intake, next to the county-level sub_county value above.
     */
    private String intake_id;
    private String source_email;
    /**
     * source_names is plural, unlike the name fields of other classes, and the setter keeps that
     * spelling.
     */
    private String source_names;
    private String source_phone;

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setSub_county(String sub_county) {
        this.sub_county = sub_county;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIntake_id(String intake_id) {
        this.intake_id = intake_id;
    }

    public void setSource_email(String source_email) {
        this.source_email = source_email;
    }

    public void setSource_names(String source_names) {
        this.source_names = source_names;
    }

    public void setSource_phone(String source_phone) {
        this.source_phone = source_phone;
    }
}
