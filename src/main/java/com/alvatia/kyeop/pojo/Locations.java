package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * A location of a county with its sublocations.
 */
public class Locations {
    private String id;
    private String name;
    private List<Sublocations> sublocations;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Sublocations> getSublocations() {
        return sublocations;
    }
}
