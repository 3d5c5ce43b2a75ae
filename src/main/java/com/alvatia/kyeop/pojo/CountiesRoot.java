package com.alvatia.kyeop.pojo;

import java.util.List;

/**
 * The county tree from get_counties_tree: each county with its subcounties and locations.
 */
public class CountiesRoot {
    private List<ListData> list;

    public List<ListData> getList() {
        return list;
    }
}
