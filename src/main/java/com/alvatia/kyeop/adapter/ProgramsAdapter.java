/*
 * Supplies a list of ProgramsList entries to a list-style AdapterView, showing each entry as its
 * name beside a round letter badge. Count and items come straight from the list given to the
 * constructor, and each position doubles as the item id. getView builds every row from list_item0.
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
import com.alvatia.kyeop.pojo.ProgramsList;

import java.util.List;

public class ProgramsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProgramsList> vals;
    /**
     * Holds the colour drawn for the most recent named row, and is overwritten on each such
     * getView call.
     */
    int color1;

    public ProgramsAdapter(Context context, List<ProgramsList> val) {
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
        // A new row is inflated on every call. Its badge colour is drawn at random, so a program
        // can change colour when the list redraws.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewGridOne = inflater.inflate(R.layout.list_item0, null);
        TextView names = (TextView) viewGridOne.findViewById(R.id.item1);
        ImageView img = (ImageView) viewGridOne.findViewById(R.id.image_view);
        names.setText(vals.get(i).getName());
        String letter = vals.get(i).getName();
        // A null or empty name skips the badge, which leaves the image view as the layout defines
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
