package com.alvatia.kyeop;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import kyeop.stub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the API stand-in for each test and gives the small steps the tests share. */
public abstract class TestSupport {

    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start(ApiServer.PORT);
        online(true);
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Stores what Login stores for the seeded agent (501) or service provider (602). */
    protected static void loggedInAs(String customerId, String firstname) {
        prefs().edit().putString("customer_id", customerId).putString("firstname", firstname)
                .putString("county_name", "Nairobi").putString("sub_county_name", "Westlands").commit();
    }

    /** Runs the main looper until the condition holds (HTTP callbacks arrive on it), for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a dialog showing the given message (LovelyInfoDialog puts it in android.R.id.message). */
    protected static Dialog waitForDialog(String message) {
        waitFor(() -> message.equals(dialogMessage()));
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** The view of a list row, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text of a list row (android.R.id.text1). */
    protected static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Types a query into the screen's search box (menu_search's SearchView). */
    protected static void search(Activity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** Presses a list row for longer than the long-press timeout. */
    protected static void longPress(RecyclerView list, int position) {
        View r = row(list, position);
        float x = r.getLeft() + r.getWidth() / 2f, y = r.getTop() + r.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static Intent nextStarted() {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", i);
        return i;
    }
}
