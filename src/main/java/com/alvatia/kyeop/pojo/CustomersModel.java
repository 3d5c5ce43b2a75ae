/*
 * Wraps a customer-list response: a request status and a response code as strings, and the list of
 * CustomersList entries.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

public class CustomersModel {

    String request_status,response_code;

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public List<CustomersList> getCustomers() {
        return customers;
    }

    public void setCustomers(List<CustomersList> customers) {
        this.customers = customers;
    }

    /**
     * The list is public and starts as null, not as an empty list, so callers must handle null
     * when no customers were set.
     */
    public List<CustomersList> customers = null;
}
