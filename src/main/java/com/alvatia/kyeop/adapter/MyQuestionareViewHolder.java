/*
 * Binds one Forms item in a sorted RecyclerView list to a row that shows the form name and a round
 * letter badge. A click opens SelectYouthProgram for that form. The constructor looks up the row's
 * views once. performBind sets the text, badge and listener on every bind. openForm hands the
 * whole Forms object over as JSON under the "questionare" extra.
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
import com.alvatia.kyeop.SelectYouthProgram;
import com.alvatia.kyeop.pojo.Forms;

public class MyQuestionareViewHolder extends SortedListAdapter.ViewHolder<Forms> {
    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;
    public TextView txtHeader;
    public ImageView icon;
    Context cc;
    public LinearLayout custview;

    public MyQuestionareViewHolder(final View itemView, Context cc) {
        super(itemView);
        txtHeader = itemView.findViewById(android.R.id.text1);
        icon = itemView.findViewById(R.id.profpiccc);
        mDrawableBuilder = TextDrawable.builder()
                .round();
        custview = (LinearLayout) itemView.findViewById(R.id.custview);
        this.cc = cc;
    }

    @Override
    protected void performBind(Forms forms) {
        if (forms.getForm_id().equals(""))
            txtHeader.setText(forms.getForm_name());
        else
            txtHeader.setText(forms.getForm_name());
        // The letter is the name's first character, and the material colour is keyed on the full
        // name, so equal names get equal colours. An empty or null name throws inside the try, and
        // the icon keeps its previous drawable.
        try {
            TextDrawable drawable = mDrawableBuilder.build(String.valueOf(forms.getForm_name().charAt(0)), mColorGenerator.getColor(forms.getForm_name()));
            icon.setImageDrawable(drawable);
        } catch (Exception e) {

        }
        custview.setOnClickListener(view -> {
            openForm(forms);
        });
    }

    /**
     * The new-task flag allows a Context that is not an Activity to start the screen.
     */
    private void openForm(Forms forms) {
        Intent i = new Intent(cc, SelectYouthProgram.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("questionare", new Gson().toJson(forms));
        cc.startActivity(i);
    }
}
