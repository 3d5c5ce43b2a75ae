package com.alvatia.kyeop.pojo;

/**
 * A sublocation of a location.
 */
public class Sublocations {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
