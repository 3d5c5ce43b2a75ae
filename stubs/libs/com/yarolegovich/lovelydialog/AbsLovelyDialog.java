// Stand-in for the LovelyDialog library (no registry serves it): the members the app calls, no more.
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a coloured top bar holding an icon, then a title, a message and a button row.
 * The title and message views carry android.R.id.title and android.R.id.message, the buttons
 * android.R.id.button1 (positive).
 */
@SuppressWarnings("unchecked")
abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout top;
    protected final ImageView icon;
    protected final TextView title;
    protected final TextView message;
    protected final LinearLayout buttons;

    AbsLovelyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setPadding(dp(16), dp(16), dp(16), dp(16));
        icon = new ImageView(context);
        top.addView(icon, new LinearLayout.LayoutParams(dp(36), dp(36)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title and message rows stay visible with their padding even when no text is ever
        // set, whereas the library keeps these views hidden until setTitle or setMessage makes
        // them visible.
        title = new TextView(context);
        title.setId(android.R.id.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.BLACK);
        title.setPadding(dp(16), dp(16), dp(16), dp(4));
        root.addView(title);
        message = new TextView(context);
        message.setId(android.R.id.message);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(dp(16), dp(4), dp(16), dp(8));
        root.addView(message);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
    }

    int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    Button addButton(int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        buttons.addView(button);
        return button;
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getResources().getColor(colorRes));
        return (T) this;
    }

    public T setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return (T) this;
    }

    /** The dialog keeps no state across recreation, so the bundle is only accepted. */
    public T setSavedInstanceState(Bundle savedInstanceState) {
        return (T) this;
    }

    public T setTitle(String text) {
        title.setText(text);
        return (T) this;
    }

    public T setMessage(String text) {
        message.setText(text);
        return (T) this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
