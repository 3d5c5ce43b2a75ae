/*
 * Shows a short Crouton text message inside the R.id.crouton view of the given activity. The
 * background color comes from one of four choices, and the message is centered and padded using
 * the shared crouton style.
 */
package com.alvatia.kyeop;

import android.app.Activity;
import android.view.Gravity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public final class CroutonUtils {

    public enum CoutonColor {
        BLACK, ORANGE, GREEN, RED
    }

    public static void display(Activity activity, CharSequence text, CoutonColor color) {
        int colorRes;
        switch (color) {
            // default sits beside BLACK, so any value not listed falls back to black.
            default:
            case BLACK:
                // colorRes holds a resolved color value, not a resource id, because
                // setBackgroundColorValue takes the color itself.
                colorRes = activity.getResources().getColor(R.color.black_error);
                break;
            case ORANGE:
                colorRes = activity.getResources().getColor(R.color.orange);
                break;
            case GREEN:
                colorRes = activity.getResources().getColor(R.color.green_success);
                break;
            case RED:
                colorRes = activity.getResources().getColor(R.color.red);
                break;
        }
        // Any showing or queued Crouton is cancelled first, so the new message appears at once
        // instead of waiting in the queue.
        Crouton.cancelAllCroutons();
        Crouton.showText(activity, text,
                new Style.Builder()
                        .setBackgroundColorValue(colorRes)
                        .setPaddingDimensionResId(R.dimen.crouton_padding)
                        .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                        .setTextAppearance(R.style.Crouton_TextApparence).build(), R.id.crouton);
    }
    private CroutonUtils() {}
}
