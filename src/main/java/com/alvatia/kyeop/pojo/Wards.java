package com.alvatia.kyeop.pojo;

/**
 * A ward of a subcounty.
 */
public class Wards {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
