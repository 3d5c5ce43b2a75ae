/*
 * Binds one CustomersList entry in a sorted RecyclerView list to a row that shows surname, first
 * name, the customer ID when one is set, and a round initial badge. The constructor looks up the
 * row's views once. performBind fills them and attaches a listener. A click sends the bound
 * customer to ViewYouth as JSON under the "customer" extra.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.google.gson.Gson;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.ViewYouth;
import com.alvatia.kyeop.pojo.CustomersList;

public class MyStudentsViewHolder extends SortedListAdapter.ViewHolder<CustomersList> {
    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;
    public TextView txtHeader;
    public ImageView icon;
    Context cc;
    public LinearLayout custview;

    public MyStudentsViewHolder(final View itemView, Context cc) {
        super(itemView);
        txtHeader = itemView.findViewById(android.R.id.text1);
        icon = itemView.findViewById(R.id.profpiccc);
        mDrawableBuilder = TextDrawable.builder()
                .round();
        custview = (LinearLayout) itemView.findViewById(R.id.custview);
        this.cc = cc;
    }

    @Override
    protected void performBind(CustomersList customer) {
        // An empty id drops the ID line. Otherwise the id goes on a second line: surname S, first
        // name F and id 42 give "S  F" and then "ID 42".
        if (customer.getCustomer_id().equals(""))
            txtHeader.setText(customer.getSurname() + "  " + customer.getFirstname());
        else
            txtHeader.setText(customer.getSurname() + "  " + customer.getFirstname() + " \nID " + customer.getCustomer_id());
        // The letter is the first name's initial, but the colour is keyed on the surname, so
        // entries with the same surname share a colour. An empty first name throws, and the icon
        // is left unchanged.
        try {
            TextDrawable drawable = mDrawableBuilder.build(String.valueOf(customer.getFirstname().charAt(0)), mColorGenerator.getColor(customer.getSurname()));
            icon.setImageDrawable(drawable);
        } catch (Exception e) {

        }
        custview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's customer, and a later bind replaces it. The
                // new-task flag lets a Context that is not an Activity launch ViewYouth.
                Intent i = new Intent(cc, ViewYouth.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("customer", new Gson().toJson(customer));
                cc.startActivity(i);
            }
        });
    }
}
