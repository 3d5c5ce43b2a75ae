package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kyeop.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SyncTest extends TestSupport {

    private static void saveOffline() {
        ContentValues youth = new ContentValues();
        youth.put("firstname", "Tom");
        youth.put("surname", "Wekesa");
        youth.put("mobile_phone", "0700111222");
        youth.put("national_id_number", "31234567");
        youth.put("sub_county", "4701");
        youth.put("originsubcounty", "4702");
        youth.put("customer_id", "501");
        youth.put("interest_training", "Yes");
        youth.put("training_available", "No");
        youth.put("kyeop_communicate", "No");
        youth.put("kyeop_communicate_alternate_contact", "Yes");
        youth.put("t_status", "0");
        app().getContentResolver().insert(DataProvider.CONTENT_URI_USER, youth);
        ContentValues complaint = new ContentValues();
        complaint.put("source_names", "Rehema Said");
        complaint.put("source_phone", "0744999000");
        complaint.put("category_id", "Stipend delay");
        complaint.put("description", "No stipend since September");
        complaint.put("customer_id", "501");
        complaint.put("t_status", "0");
        app().getContentResolver().insert(DataProvider.CONTENT_URI_COMPLAINTS, complaint);
    }

    private static String status(Uri table) {
        try (Cursor c = app().getContentResolver().query(table, new String[]{"t_status"}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Runs SyncService as AppContext starts it, and lets its first tick run. */
    private static void runTheService() {
        Intent started = shadowOf(app()).peekNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void offlineWorkIsSentOnceAndMarkedSent() {
        saveOffline();
        runTheService();
        waitFor(() -> api.first("youths", "reg_idno", "31234567") != null && api.data.getAsJsonArray("complaints").size() == 5);
        // the service logs the reply under "out": its request is over before the test ends
        waitFor(() -> !ShadowLog.getLogsForTag("out").isEmpty());
        JsonObject y = api.first("youths", "reg_idno", "31234567");
        assertEquals("501", y.get("agent_id").getAsString());
        assertEquals("4701", y.get("sub_county").getAsString());
        assertEquals("4702", y.get("originsubcounty").getAsString());
        assertEquals("Yes", y.get("interest_training").getAsString());
        assertEquals("No", y.get("training_available").getAsString());
        assertEquals("No", y.get("kyeop_communicate").getAsString());
        JsonObject c = api.data.getAsJsonArray("complaints").get(4).getAsJsonObject();
        assertEquals("Rehema Said", c.get("source_name").getAsString());
        assertEquals("0744999000", c.get("source_phone").getAsString());
        assertEquals("1", status(DataProvider.CONTENT_URI_USER));
        assertEquals("1", status(DataProvider.CONTENT_URI_COMPLAINTS));

        int youths = api.data.getAsJsonArray("youths").size();
        runTheService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> true);
        assertEquals(youths, api.data.getAsJsonArray("youths").size());
        assertEquals(5, api.data.getAsJsonArray("complaints").size());
    }

    @Test
    public void offlineNothingIsSentAndTheRowsWait() throws Exception {
        saveOffline();
        online(false);
        runTheService();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", status(DataProvider.CONTENT_URI_USER));
        assertEquals("0", status(DataProvider.CONTENT_URI_COMPLAINTS));
        assertEquals(null, api.first("youths", "reg_idno", "31234567"));
    }

    @Test
    public void aFailedSyncLeavesTheRowsForTheNextOne() {
        saveOffline();
        ApiServer.Action sync = api.mis.get("sync_data");
        AtomicInteger tries = new AtomicInteger();
        api.mis.put("sync_data", req -> {
            tries.incrementAndGet();
            throw new IllegalStateException("database down");
        });
        runTheService();
        waitFor(() -> tries.get() == 1);
        assertEquals("0", status(DataProvider.CONTENT_URI_USER));
        assertEquals("0", status(DataProvider.CONTENT_URI_COMPLAINTS));

        api.mis.put("sync_data", sync);
        runTheService();
        waitFor(() -> !ShadowLog.getLogsForTag("out").isEmpty());
        assertEquals("501", api.first("youths", "reg_idno", "31234567").get("agent_id").getAsString());
        assertEquals(5, api.data.getAsJsonArray("complaints").size());
        assertEquals("1", status(DataProvider.CONTENT_URI_USER));
        assertEquals("1", status(DataProvider.CONTENT_URI_COMPLAINTS));
    }
}
