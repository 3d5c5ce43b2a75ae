/*
 * Carries the response code and request status, both strings, beside the programmes. Neither
 * status is interpreted here, and the list may be null.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_sp_programs and get_route_programs.
 */
public class ProgramsModel {
    private String response_code;
    private String request_status;
    private List<Programs> programs;

    public String getResponse_code() {
        return response_code;
    }

    public String getRequest_status() {
        return request_status;
    }

    public List<Programs> getPrograms() {
        return programs;
    }
}
