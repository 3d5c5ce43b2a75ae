/*
 * Holds one response to an add request: the customer id, a status, a code, a message and a
 * balance, all kept as strings.
 */
package com.alvatia.kyeop.pojo;

public class AddModel {

    /**
     * The balance is a string, so callers must parse it before doing arithmetic. Accessor names
     * mix lower-case and capitalised forms and must be called as spelled.
     */
    String customer_id,response_text, request_status, response_code, balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getrequest_status() {
        return request_status;
    }

    public void setrequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getresponse_code() {
        return response_code;
    }

    public void setresponse_code(String response_code) {
        this.response_code = response_code;
    }

    public String getcustomer_id() {
        return customer_id;
    }

    public void setcustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getResponse_text() {
        return response_text;
    }

    public void setResponse_text(String response_text) {
        this.response_text = response_text;
    }
}
