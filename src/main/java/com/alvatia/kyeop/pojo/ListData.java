/*
 * Describes one place entry: an id, a name, and nested lists of Locations and Subcounties.
 * toString prints all four fields for logging.
 */
package com.alvatia.kyeop.pojo;

import java.util.List;

public class ListData {
    private String id;

    private List<Locations> locations;

    private String name;

    private List<Subcounties> subcounties;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public List<Locations> getLocations() { return locations; }
    public void setLocations(List<Locations> locations) { this.locations = locations; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public List<Subcounties> getSubcounties() { return subcounties; }
    public void setSubcounties(List<Subcounties> subcounties) { this.subcounties = subcounties; }

    /**
     * The label reads ClassPojo, not ListData. The two lists print through their own toString, and
     * a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", locations = " + locations + ", name = " + name + ", subcounties = " + subcounties + "]";
    }
}
