/*
 * Holds the result of a password-change request: a status, a code and a password_change value,
 * each kept as a string.
 */
package com.alvatia.kyeop.pojo;

public class ChangePass {

    /**
     * The three fields are package-private, so code in this package can also read them without the
     * getters.
     */
    String request_status,response_code,password_change;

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


    public String getPassword_change() {
        return password_change;
    }

    public void setPassword_change(String password_change) {
        this.password_change = password_change;
    }
}
