/*
 * Supplies a list of Routes to a list-style AdapterView, drawing each route as its name next to a
 * round badge showing the first letter. Count and items are read directly from the constructor's
 * list, and the position serves as the item id. getView inflates list_item0 for every row.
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
import com.alvatia.kyeop.pojo.Routes;

import java.util.List;

public class RoutesAdapter extends BaseAdapter {

    private Context mContext;
    private List<Routes> vals;
    /**
     * Keeps the random colour picked for the latest named row, and is replaced on each such call.
     */
    int color1;

    public RoutesAdapter(Context context, List<Routes> val) {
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
        // No view is reused, so each call inflates a new row. The colour is random per call, so a
        // route's badge colour can differ between redraws.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewGridOne = inflater.inflate(R.layout.list_item0, null);
        TextView names = (TextView) viewGridOne.findViewById(R.id.item1);
        ImageView img = (ImageView) viewGridOne.findViewById(R.id.image_view);
        names.setText(vals.get(i).getName());
        String letter = vals.get(i).getName();
        // A missing or empty name leaves the badge out, and the image view keeps its layout
        // default.
        if (letter != null && letter.length() > 0) {
            color1 = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(letter.charAt(0)), color1);
            img.setImageDrawable(drawable);
        }

        return viewGridOne;
    }
}
