/*
 * Pairs the reply's response code, held as a string, with the intakes it lists.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_intakes.
 */
public class IntakesModel {
    private String response_code;
    private List<Intakes> intakes;

    public String getResponse_code() {
        return response_code;
    }

    public List<Intakes> getIntakes() {
        return intakes;
    }
}
