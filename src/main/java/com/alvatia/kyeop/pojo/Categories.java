package com.alvatia.kyeop.pojo;

/**
 * A complaint category as CategoryAdapter lists it.
 */
public class Categories {
    private String name;

    public String getName() {
        return name;
    }
}
