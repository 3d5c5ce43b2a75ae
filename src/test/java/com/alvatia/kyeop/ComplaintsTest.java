/*
 * Drives the complaints list screens under Robolectric, against the stub API in `api` and the
 * app's complaints table. The online tests log in as an agent, open the screen and wait for its
 * list. They then check the row order, check that the search box filters by name and by phone, and
 * check the text shown when nothing matches. The offline test writes rows straight into the
 * content provider and reads them back through the offline screen without any request. Each
 * pull-to-refresh check sets the indicator on by hand and then expects the screen to turn it off.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends TestSupport {

    @Test
    public void theAgentsComplaintsShowSortedAndSearchable() {
        loggedInAs("501", "Mary");
        Complaints screen = Robolectric.buildActivity(Complaints.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // The adapter arrives only after the request returns, so the test waits for both a
        // non-null adapter and all three rows before it reads any row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A row reads as the name, two spaces, a newline, a space and the category. Rows 0 and 2
        // are fixed, so the order the screen sorts into is pinned here.
        assertEquals("Otieno Juma  \n Training venue", rowText(list, 0));
        assertEquals("Wanjiku Mwangi  \n Stipend delay", rowText(list, 2));

        // The lowercase query still finds "Halima Hassan", so the filter ignores case.
        search(screen, "halima");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Halima Hassan  \n Trainer absent", rowText(list, 0));
        // This query is a phone number that appears in no name, so it can only match on the
        // source_phone field.
        search(screen, "0744000003");
        assertEquals("Wanjiku Mwangi  \n Stipend delay", rowText(list, 0));
        search(screen, "nobody");
        // With zero matches the list is empty and the empty view carries this fixed text.
        assertEquals("No Complaints Found", ((TextView) screen.findViewById(R.id.emptyView)).getText().toString());

        MultiSwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        // The indicator is turned on first, so the wait below shows that onRefresh clears it once
        // the reload is done.
        pull.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void complaintsWithAnEmptyOrNoSourceNameShowAndSearch() {
        // The complaints are added before the screen opens, so the first fetch returns five rows:
        // one with an empty source_name and one with no source_name key at all.
        api.data.getAsJsonArray("complaints").add(JsonParser.parseString("{\"id\": \"5005\", \"source_name\": \"\","
                + " \"category\": \"Stipend delay\", \"source_phone\": \"0744000005\", \"agent_id\": \"501\"}"));
        api.data.getAsJsonArray("complaints").add(JsonParser.parseString("{\"id\": \"5006\","
                + " \"category\": \"Trainer absent\", \"source_phone\": \"0744000006\", \"agent_id\": \"501\"}"));
        loggedInAs("501", "Mary");
        Complaints screen = Robolectric.buildActivity(Complaints.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // The empty name gives a row that starts with the two separator spaces and nothing before
        // them.
        assertEquals("  \n Stipend delay", rowText(list, 3));
        // The complaint with no source_name is still found by its phone number, so a missing name
        // does not drop it from the search.
        search(screen, "0744000006");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void complaintsSavedOfflineShowFromTheTable() {
        // Each saved row gets t_status "0" and customer 501, the same id the online tests log in
        // with.
        for (String name : new String[]{"Rehema Said", "Brian Otieno"}) {
            ContentValues row = new ContentValues();
            row.put("source_names", name);
            row.put("description", "Venue flooded");
            row.put("customer_id", "501");
            row.put("t_status", "0");
            app().getContentResolver().insert(DataProvider.CONTENT_URI_COMPLAINTS, row);
        }
        // Offline, the screen must build its list from the table. The count is checked right after
        // setup without waiting, so this list is filled during creation.
        online(false);
        ComplaintsOffline screen = Robolectric.buildActivity(ComplaintsOffline.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Offline rows use another layout: two spaces and then the saved source_names.
        assertEquals("  Rehema Said", rowText(list, 0));
        search(screen, "brian");
        assertEquals(1, list.getAdapter().getItemCount());
        MultiSwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        screen.onRefresh();
        // This is checked at once, with no wait, so the offline refresh turns the indicator off
        // before onRefresh returns.
        assertFalse(pull.isRefreshing());
    }
}
