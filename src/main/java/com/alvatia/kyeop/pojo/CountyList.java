package com.alvatia.kyeop.pojo;

/**
 * A county as CountyServiceProAdapter lists it.
 */
public class CountyList {
    private String name;

    public String getName() {
        return name;
    }
}
