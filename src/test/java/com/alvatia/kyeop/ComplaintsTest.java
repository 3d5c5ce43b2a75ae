package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Otieno Juma  \n Training venue", rowText(list, 0));
        assertEquals("Wanjiku Mwangi  \n Stipend delay", rowText(list, 2));

        search(screen, "halima");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Halima Hassan  \n Trainer absent", rowText(list, 0));
        search(screen, "0744000003");
        assertEquals("Wanjiku Mwangi  \n Stipend delay", rowText(list, 0));
        search(screen, "nobody");
        assertEquals("No Complaints Found", ((TextView) screen.findViewById(R.id.emptyView)).getText().toString());

        MultiSwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void complaintsSavedOfflineShowFromTheTable() {
        for (String name : new String[]{"Rehema Said", "Brian Otieno"}) {
            ContentValues row = new ContentValues();
            row.put("source_names", name);
            row.put("description", "Venue flooded");
            row.put("customer_id", "501");
            row.put("t_status", "0");
            app().getContentResolver().insert(DataProvider.CONTENT_URI_COMPLAINTS, row);
        }
        online(false);
        ComplaintsOffline screen = Robolectric.buildActivity(ComplaintsOffline.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("  Rehema Said", rowText(list, 0));
        search(screen, "brian");
        assertEquals(1, list.getAdapter().getItemCount());
        MultiSwipeRefreshLayout pull = screen.findViewById(R.id.swipe_refresh_layout);
        pull.setRefreshing(true);
        screen.onRefresh();
        assertFalse(pull.isRefreshing());
    }
}
