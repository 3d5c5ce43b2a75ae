/*
 * Callback for a tap and a long press on a list item at a given position.
 */
package com.alvatia.kyeop.adapter;

import android.view.View;

public interface RecyclerClick_Listener {

    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
