/*
 * Binds one complaint into a row of a sorted list. performBind writes the source name and category
 * into the header and draws a round letter icon whose colour comes from the source name. The views
 * and the icon builder are set up once in the constructor and reused on every rebind.
 */
package com.alvatia.kyeop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.pojo.Complaints;

public class MyComplaintsViewHolder extends SortedListAdapter.ViewHolder<Complaints> {

    private TextDrawable.IBuilder mDrawableBuilder;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    public ImageView icon;
    public TextView txtHeader;

    public MyComplaintsViewHolder(View itemView) {
        super(itemView);
        txtHeader = (TextView) itemView.findViewById(android.R.id.text1);
        icon = (ImageView)itemView.findViewById(R.id.profpiccc);
        mDrawableBuilder = TextDrawable.builder().round();
    }
    @Override
    protected void performBind(Complaints complaints) {
        // A source "Ann" with category "Water" shows "Ann" on the first line and " Water" on the
        // second.
        txtHeader.setText(complaints.getSource_name()+"  " +"\n "+complaints.getCategory());
        try {
            // A null or empty source name clears the icon, so a recycled holder does not keep the
            // previous row's icon. Equal names always get the same colour.
            TextDrawable drawable = mDrawableBuilder.build("" + String.valueOf(complaints.getSource_name().charAt(0)), mColorGenerator.getColor(complaints.getSource_name()));
            icon.setImageDrawable(drawable);
        }catch (NullPointerException | IndexOutOfBoundsException e){
            icon.setImageDrawable(null);
        }
    }
}
