package com.alvatia.kyeop.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.kyeop.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.danielstone.materialaboutlibrary.util.ViewTypeManager;

/**
 * The account screen's rows: a card title, or an item shown with a round letter icon in the
 * item's colour, its text and its sub text.
 */
public class MyViewTypeManager extends ViewTypeManager {

    @Override
    public View createView(ViewGroup parent, int rowType) {
        int layout = rowType == MaterialAboutList.TITLE ? R.layout.about_title : R.layout.about_item;
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void bindView(View view, MaterialAboutList.Row row) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(row.text);
        if (row.type == MaterialAboutList.ITEM) {
            ((TextView) view.findViewById(android.R.id.text2)).setText(row.subText);
            ((ImageView) view.findViewById(R.id.image_view)).setImageDrawable(
                    TextDrawable.builder().buildRound(row.text.substring(0, 1), row.iconColor));
        }
    }
}
