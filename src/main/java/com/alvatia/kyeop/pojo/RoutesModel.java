package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * Reply of get_routes: the agent's monitoring routes.
 */
public class RoutesModel {
    private int status;
    private List<Routes> routes;

    public int getStatus() {
        return status;
    }

    public List<Routes> getRoutes() {
        return routes;
    }
}
