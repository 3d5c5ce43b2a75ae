/*
 * Feeds a list of wards to an AdapterView, showing each ward's name beside a round icon made of
 * the name's first letter on a random color.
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
import com.alvatia.kyeop.pojo.Wards;

import java.util.List;

public class WardsAdapter extends BaseAdapter {

    /**
     * Holds only the last color drawn; getView picks a new one on every call, so a row's icon
     * color can change each time it is redrawn.
     */
    int color1;
    private Context mContext;
    private List<Wards> vals;

    public WardsAdapter(Context context, List<Wards> vals) {

        this.mContext = context;
        this.vals = vals;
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
        // The position serves as the id, so ids carry no meaning beyond order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and convertView is ignored; the null parent means
        // the layout's root parameters are not applied.
        View view1 = inflater.inflate(R.layout.list_item0, null);

        TextView item1 = (TextView) view1.findViewById(R.id.item1);
        ImageView image_view = (ImageView) view1.findViewById(R.id.image_view);

        /**
         * Set the ward name and a round initial icon
         */
        item1.setText(vals.get(position).getName());
        String ward_name = vals.get(position).getName();
        // A null or empty name leaves the image view without a drawable; a name such as "North"
        // gives an icon showing "N".
        if (ward_name != null) {
            if (ward_name.length() > 0) {
                color1 = ColorGenerator.DEFAULT.getRandomColor();
                TextDrawable drawable1 = TextDrawable.builder()
                        .buildRound(String.valueOf(ward_name.charAt(0)), color1);
                image_view.setImageDrawable(drawable1);
            }
        }

        return view1;
    }

}
