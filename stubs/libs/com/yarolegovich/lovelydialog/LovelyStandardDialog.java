// Stand-in for the LovelyDialog library (no registry serves it): the members the app calls, no more.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;

/** A dialog with a positive button that runs its listener and closes the dialog. */
public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {

    public LovelyStandardDialog(Context context) {
        super(context);
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        addButton(android.R.id.button1, text).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }
}
