/*
 * Binds one Forms item in a sorted RecyclerView list to a row that shows the form name, a count of
 * locally stored question rows for that form, and a round letter badge. The constructor looks up
 * the row's views once and keeps the Context. performBind queries the content provider on every
 * bind, then sets the header, the badge and the click listener. A click sends the bound form to
 * ViewOfflineAnswer as JSON.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.google.gson.Gson;
import com.alvatia.kyeop.DataProvider;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.ViewOfflineAnswer;
import com.alvatia.kyeop.pojo.Forms;

public class MyQuestionareOfflineViewHolder extends SortedListAdapter.ViewHolder<Forms> {
    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder;
    public TextView txtHeader;
    public ImageView icon;
    Context cc;
    public LinearLayout custview;

    public MyQuestionareOfflineViewHolder(final View itemView, Context cc) {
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
        // Rows whose question_id equals the form id are counted, so a form named Intake with three
        // matching rows reads "Intake (3)".
        String projection[] = new String[]{"question_id", "question_data", "question_answer", "_id"};
        String whereClause = "question_id=?";
        String whereArgs[] = new String[]{forms.getForm_id()};

        Cursor cd = cc.getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS, projection, whereClause, whereArgs
                , null);
        if (forms.getForm_id().equals(""))
            txtHeader.setText(forms.getForm_name() + " (" + cd.getCount() + ")");
        else
            txtHeader.setText(forms.getForm_name() + " (" + cd.getCount() + ")");
        // Only the count is needed, so the cursor is closed before the badge is built.
        cd.close();
        // The badge uses the name's first character, and its colour is keyed on the full name, so
        // equal names share a colour. An empty name throws inside the try, and the icon is not
        // updated.
        try {
            TextDrawable drawable = mDrawableBuilder.build(String.valueOf(forms.getForm_name().charAt(0)), mColorGenerator.getColor(forms.getForm_name()));
            icon.setImageDrawable(drawable);
        } catch (Exception e) {

        }
        custview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openForm(forms);
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the screen.
     */
    private void openForm(Forms forms) {
        Intent i = new Intent(cc, ViewOfflineAnswer.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("questionare", new Gson().toJson(forms));
        cc.startActivity(i);
    }
}
