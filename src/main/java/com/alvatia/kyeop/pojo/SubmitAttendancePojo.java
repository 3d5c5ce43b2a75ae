/*
 * Mutable holder for two strings, request_status and response_code, each read and written through
 * its own accessor pair, with no validation and no toString.
 */
package com.alvatia.kyeop.pojo;

public class SubmitAttendancePojo {
    private String request_status;
    private String response_code;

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
}
