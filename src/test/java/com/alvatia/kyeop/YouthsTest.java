package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YouthsTest extends TestSupport {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A youth registered for the agent through the API, as another device would. */
    private static void registerThroughTheApi(String surname) throws Exception {
        try (InputStream in = new URL(app().getString(R.string.liveurls) + "action=register_user&customer_id=501"
                + "&reg_fname=Zawadi&reg_lname=" + surname + "&reg_phone=0722999888&reg_idno=35550001").openStream()) {
            in.readAllBytes();
        }
    }

    @Test
    public void myYouthsListsSearchesAndOpensTheAgentsYouths() throws Exception {
        loggedInAs("501", "Mary");
        registerThroughTheApi("Barasa");
        MyYouths screen = Robolectric.buildActivity(MyYouths.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Kariuki  Peter \nID 1001", rowText(list, 0));
        assertTrue(rowText(list, 3).startsWith("Barasa  Zawadi"));

        search(screen, "adhiambo");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        ViewYouth youth = Robolectric.buildActivity(ViewYouth.class, nextStarted()).setup().get();
        assertEquals("Adhiambo", text(youth, R.id.surname));
        assertEquals("0733100002", text(youth, R.id.phone));
        assertEquals("30100002", text(youth, R.id.national_id));
        assertEquals("Parent of Grace", text(youth, R.id.alt_contact_name));
        assertEquals("47", text(youth, R.id.county));
    }

    @Test
    public void pullingMyYouthsReloadsThemHidesTheEmptyTextAndStopsTheSpinner() throws Exception {
        loggedInAs("501", "Mary");
        MyYouths screen = Robolectric.buildActivity(MyYouths.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        search(screen, "zzz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyView).getVisibility());
        registerThroughTheApi("Barasa");
        MultiSwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(pull.isRefreshing());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void offlineTheSavedYouthsListAndOpen() {
        ContentValues row = new ContentValues();
        row.put("firstname", "Tom");
        row.put("surname", "Wekesa");
        row.put("phone", "0700111222");
        row.put("national_id_number", "31234567");
        row.put("customer_id", "501");
        row.put("t_status", "0");
        app().getContentResolver().insert(DataProvider.CONTENT_URI_USER, row);
        online(false);

        MyYouths online = Robolectric.buildActivity(MyYouths.class).setup().get();
        assertEquals("You are offline, Connect to the internet to get content", text(online, R.id.emptyView));

        YouthsOffline screen = Robolectric.buildActivity(YouthsOffline.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        search(screen, "zzz");
        assertEquals("No Youths Found", text(screen, R.id.emptyView));
        search(screen, "weke");
        row(list, 0).performClick();
        Intent open = nextStarted();
        ViewYouth youth = Robolectric.buildActivity(ViewYouth.class, open).setup().get();
        assertEquals("Wekesa", text(youth, R.id.surname));
        assertEquals("31234567", text(youth, R.id.national_id));
    }

    @Test
    public void aSavedYouthIsReadUpdatedAndDeletedThroughItsOwnRowUri() {
        // DataProvider, the provider the manifest registers, then Dp in its place
        onlyItsOwnRow(DataProvider.CONTENT_URI_USER, DataProvider.TABLE_USER_firstname);
        Robolectric.buildContentProvider(Dp.class).create("com.alvatia.kyeop.provider");
        onlyItsOwnRow(Dp.CONTENT_URI_USER, Dp.TABLE_USER_reg_fname);
    }

    private void onlyItsOwnRow(Uri users, String name) {
        ContentResolver resolver = app().getContentResolver();
        Uri[] rows = new Uri[2];
        for (int i = 0; i < 2; i++) {
            ContentValues row = new ContentValues();
            row.put(name, i == 0 ? "Tom" : "Ann");
            rows[i] = resolver.insert(users, row);
        }
        try (Cursor one = resolver.query(rows[0], null, null, null, null)) {
            assertEquals(1, one.getCount());
        }
        ContentValues rename = new ContentValues();
        rename.put(name, "Tomas");
        assertEquals(1, resolver.update(rows[0], rename, null, null));
        assertEquals(1, resolver.delete(rows[0], null, null));
        try (Cursor left = resolver.query(users, null, null, null, null)) {
            assertTrue(left.moveToFirst());
            assertEquals(1, left.getCount());
            assertEquals("Ann", left.getString(left.getColumnIndex(name)));
        }
    }
}
