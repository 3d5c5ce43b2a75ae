/*
 * Supplies a list of Subcounties to a list-style AdapterView, showing each entry as its name with
 * a round first-letter badge. getCount, getItem and getItemId read the list given to the
 * constructor, and the position is used as the id. Each row is built from list_item0.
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
import com.alvatia.kyeop.pojo.Subcounties;

import java.util.List;

public class SubCountyAdapter extends BaseAdapter {

    private Context mContext;
    private List<Subcounties> vals;
    /**
     * Stores the colour chosen for the most recently built named row, and each such getView
     * overwrites it.
     */
    int color1;

    public SubCountyAdapter(Context context, List<Subcounties> val) {
        mContext = context;
        vals = val;
    }

    @Override
    public int getCount() {
        return vals.size();
    }

    @Override
    public Object getItem(int i) {
        return vals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Every call inflates a new row and picks a random badge colour, so the same sub-county
        // may show a different colour after the list redraws.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewGridOne = inflater.inflate(R.layout.list_item0, null);
        TextView names = (TextView) viewGridOne.findViewById(R.id.item1);
        ImageView img = (ImageView) viewGridOne.findViewById(R.id.image_view);
        names.setText(vals.get(i).getName());
        String letter = vals.get(i).getName();
        // With a null or empty name no badge is set, and the image view stays as the layout left
        // it.
        if (letter != null && letter.length() > 0) {
            color1 = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(letter.charAt(0)), color1);
            img.setImageDrawable(drawable);
        }

        return viewGridOne;
    }
}
