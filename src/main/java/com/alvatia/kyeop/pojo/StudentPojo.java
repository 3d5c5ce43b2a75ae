/*
 * Carries the response code and request status, both strings, with the programme's students. No
 * field has a setter.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_program_students.
 */
public class StudentPojo {
    private String response_code;
    private String request_status;
    private List<Students> students;

    public String getResponse_code() {
        return response_code;
    }

    public String getRequest_status() {
        return request_status;
    }

    public List<Students> getStudents() {
        return students;
    }
}
