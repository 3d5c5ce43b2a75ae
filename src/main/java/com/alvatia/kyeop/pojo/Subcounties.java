/*
 * Pairs a subcounty's id and name with its wards, the level below it in the location tree.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * A subcounty with its wards.
 */
public class Subcounties {
    private String id;
    private String name;
    private List<Wards> wards;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Wards> getWards() {
        return wards;
    }
}
