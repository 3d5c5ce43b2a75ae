/*
 * Adapts a list of CountyList entries for an AdapterView: every row is inflated from list_item0,
 * labelled with the entry's name, and given a round badge with the name's first letter on a
 * randomly chosen color. getCount, getItem and getView share the list handed to the constructor.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.CountyList;

import java.util.List;

public class CountyServiceProAdapter extends BaseAdapter {
    /**
     * Holds the last badge color picked, and each getView call replaces it, so it describes no row
     * in particular.
     */
    int color;
    private Context mContext;
    private List<CountyList> vals;

    public CountyServiceProAdapter(Context c, List<CountyList> ls) {
        mContext = c;
        // The list is held by reference, and size and position lookups go straight to it on every
        // call.
        this.vals = ls;
    }

    @Override
    public int getCount() {
        return vals.size();
    }

    @Override
    public Object getItem(int position) {
        return vals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.list_item0, null);
        TextView item = row.findViewById(R.id.item1);
        ImageView imageView = row.findViewById(R.id.image_view);
        item.setText(vals.get(position).getName());
        String letter = vals.get(position).getName();

        // The badge is built only for a non-empty name. "Kisumu", for example, yields a round
        // badge reading "K". A null or empty name leaves the image as the layout defines it.
        if (letter != null && letter.length() > 0) {
            color = ColorGenerator.DEFAULT.getRandomColor();
            imageView.setImageDrawable(TextDrawable.builder().buildRound(String.valueOf(letter.charAt(0)), color));
        }

        return row;
    }
}
