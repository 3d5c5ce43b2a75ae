/*
 * Supplies a list of Sublocations to a list-style AdapterView as rows of a name and a round badge
 * with its first letter. The count, the item at a position and the id all come from the
 * constructor's list, and the id equals the position. getView inflates list_item0 for each row.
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
import com.alvatia.kyeop.pojo.Sublocations;

import java.util.List;

public class SublocationsAdapter extends BaseAdapter {

    private Context mContext;
    private List<Sublocations> vals;
    /**
     * Holds the random colour of the last named row built, and is replaced on each such getView.
     */
    int color1;

    public SublocationsAdapter(Context context, List<Sublocations> val) {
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
        // A new row is inflated on each call, with a freshly randomised badge colour, so colours
        // are not stable across redraws.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewGridOne = inflater.inflate(R.layout.list_item0, null);
        TextView names = (TextView) viewGridOne.findViewById(R.id.item1);
        ImageView img = (ImageView) viewGridOne.findViewById(R.id.image_view);
        names.setText(vals.get(i).getName());
        String letter = vals.get(i).getName();
        // A null or empty name skips the badge, so the image view keeps whatever list_item0
        // defines.
        if (letter != null && letter.length() > 0) {
            color1 = ColorGenerator.DEFAULT.getRandomColor();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(letter.charAt(0)), color1);
            img.setImageDrawable(drawable);
        }

        return viewGridOne;
    }
}
