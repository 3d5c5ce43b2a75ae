// Stand-in for the LovelyDialog library (no registry serves it): the members the app calls, no more.
package com.yarolegovich.lovelydialog;

import android.content.Context;

/** An information dialog: title, message and an OK button that closes it. */
public class LovelyInfoDialog extends AbsLovelyDialog<LovelyInfoDialog> {

    public LovelyInfoDialog(Context context) {
        super(context);
        addButton(android.R.id.button1, context.getString(android.R.string.ok))
                .setOnClickListener(v -> dialog.dismiss());
    }
}
