// Stand-in for the about-screen library (no registry serves it): the members the app calls, no more.
package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.List;

/** The rows of an about screen in order: card titles, and items with a text, a sub text and an icon colour. */
public class MaterialAboutList {

    public static final int TITLE = 0;
    public static final int ITEM = 1;

    private final List<Row> rows = new ArrayList<>();

    public MaterialAboutList addTitle(String title) {
        rows.add(new Row(TITLE, title, null, 0));
        return this;
    }

    public MaterialAboutList addItem(String text, String subText, int iconColor) {
        rows.add(new Row(ITEM, text, subText, iconColor));
        return this;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        public final int type;
        public final String text;
        public final String subText;
        public final int iconColor;

        Row(int type, String text, String subText, int iconColor) {
            this.type = type;
            this.text = text;
            this.subText = subText;
            this.iconColor = iconColor;
        }
    }
}
