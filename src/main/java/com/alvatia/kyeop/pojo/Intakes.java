package com.alvatia.kyeop.pojo;

/**
 * An intake: a registration window in a county.
 */
public class Intakes {
    private String id;
    private String name;
    private String county_id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCounty_id() {
        return county_id;
    }
}
