/*
 * Passes every touch that reaches the list, before its rows see it, to a GestureDetector. A
 * finished tap is reported as onClick and a long press as onLongClick, each for the row under the
 * finger. No event is consumed, so rows and scrolling keep working.
 */
package com.alvatia.kyeop.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on the rows of a RecyclerView into RecyclerClick_Listener calls with
 * the row's position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerClick_Listener clickListener;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerClick_Listener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true for a tap's
                // ACTION_UP, and onInterceptTouchEvent reports that as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) for a row being
                    // removed, and the callback gets that value unchanged.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The && stops before the detector when no row is under the event, so the detector only
        // sees events that fall on a row.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves the event to the RecyclerView and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
