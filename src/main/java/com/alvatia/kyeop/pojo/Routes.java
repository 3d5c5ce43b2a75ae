/*
 * A route is only an id and a display name, both strings.
 */
package com.alvatia.kyeop.pojo;

/**
 * One monitoring route.
 */
public class Routes {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
