/*
 * Renders plain strings in an AdapterView, one list_item0 row per string, where the string is both
 * the row text and the source of its round, randomly colored first-letter badge. All the adapter
 * methods read the list supplied to the constructor.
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

import java.util.List;

public class CyclesAdapter extends BaseAdapter {
    /**
     * Only keeps the color chosen for the most recent row, and each getView call replaces it.
     */
    int color;
    private Context mContext;
    private List<String> vals;

    public CyclesAdapter(Context c, List<String> ls) {
        mContext = c;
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
        // The id is just the index, because plain strings carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = inflater.inflate(R.layout.list_item0, null);
        TextView item = row.findViewById(R.id.item1);
        ImageView imageView = row.findViewById(R.id.image_view);
        item.setText(vals.get(position));
        String letter = vals.get(position);

        // An empty string has no first character, so it gets text but no badge. "Weekly" would get
        // a badge showing "W".
        if (letter != null && letter.length() > 0) {
            color = ColorGenerator.DEFAULT.getRandomColor();
            imageView.setImageDrawable(TextDrawable.builder().buildRound(String.valueOf(letter.charAt(0)), color));
        }

        return row;
    }
}
