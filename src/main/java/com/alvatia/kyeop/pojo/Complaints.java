package com.alvatia.kyeop.pojo;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

/**
 * One complaint from get_complaints: who raised it, its category and a contact phone.
 */
public class Complaints implements SortedListAdapter.ViewModel {
    private String id;
    private String source_name;
    private String category;
    private String source_phone;

    public String getId() {
        return id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getCategory() {
        return category;
    }

    public String getSource_phone() {
        return source_phone;
    }

    /** The same complaint when the ids are equal. */
    @Override
    public <T> boolean isSameModelAs(T model) {
        return model instanceof Complaints && String.valueOf(id).equals(String.valueOf(((Complaints) model).id));
    }

    /** The same content when name, category and phone are equal. */
    @Override
    public <T> boolean isContentTheSameAs(T model) {
        if (!(model instanceof Complaints)) {
            return false;
        }
        Complaints other = (Complaints) model;
        return String.valueOf(source_name).equals(String.valueOf(other.source_name))
                && String.valueOf(category).equals(String.valueOf(other.category))
                && String.valueOf(source_phone).equals(String.valueOf(other.source_phone));
    }
}
