/*
 * Holds a login response: a status, a response code, the customer id and a CustomerInfo object
 * with the customer's details. All values come in through setters; nothing is validated.
 */
package com.alvatia.kyeop.pojo;

import com.alvatia.kyeop.CustomerInfo;

public class LoginPojo {

    private String request_status, response_code, CustomerId;
    /**
     * The field has the same name as its type. Inside this class, a bare CustomerInfo in an
     * expression therefore means the field, while in a declaration it means the type.
     */
    private CustomerInfo CustomerInfo;

    public CustomerInfo getCustomerInfo() {
        return CustomerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.CustomerInfo = customerInfo;
    }

    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    /**
     * The parameter name matches the field, so this.CustomerId is needed to assign the field
     * rather than the parameter.
     */
    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }
}
