/*
 * Covers the Login screen. type() builds a new Login activity on each call, fills the user and pin
 * fields and presses login. waitForDashboard() then waits for that activity to finish and checks
 * that it started Dashboard. The tests check online login for both account types and how the
 * account is cached. They also check a refused pin, an empty pin and login from the cached
 * account, both offline and when the stub server is stopped.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    private Login login;

    /**
     * Replaces the login field on each call, so later shadowOf(login) checks inspect the newest
     * attempt, not an earlier one.
     */
    private void type(String user, String pin) {
        login = Robolectric.buildActivity(Login.class).setup().get();
        ((AutoCompleteTextView) login.findViewById(R.id.txtemail)).setText(user);
        ((AutoCompleteTextView) login.findViewById(R.id.txtPassword)).setText(pin);
        login.findViewById(R.id.login).performClick();
    }

    private Intent waitForDashboard() {
        // A successful login finishes the activity, so finishing is the sign that the next
        // activity has been started.
        waitFor(login::isFinishing);
        Intent i = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void agentLogsInOnlineAndTheAccountIsCached() {
        type("0711000001", "1234");
        Intent dash = waitForDashboard();
        assertEquals("Wanjiru Njeri Mary", dash.getStringExtra("User_Name"));
        assertEquals("501", prefs().getString("customer_id", null));
        assertEquals("agent", prefs().getString("account_type", null));
        // The logged-in account is stored in the login table, keyed by customer_id.
        try (Cursor c = app().getContentResolver().query(DataProvider.CONTENT_URI_LOGIN, null,
                "customer_id=?", new String[]{"501"}, null)) {
            assertTrue(c.moveToFirst());
            // The stored pass must differ from the typed pin and be exactly 64 characters, so the
            // raw pin is not what is kept.
            assertNotEquals("1234", c.getString(c.getColumnIndex("pass")));
            assertEquals(64, c.getString(c.getColumnIndex("pass")).length());
        }
        // The pass kept in preferences must not be the raw pin either.
        assertNotEquals("1234", prefs().getString("pass", null));
        // None of the request URIs the stub logged may contain customer_password, so the password
        // is not sent as that query parameter.
        assertFalse(api.uris.toString(), api.uris.toString().contains("customer_password"));
        // the hub shows who is logged in
        Dashboard d = Robolectric.buildActivity(Dashboard.class, dash).setup().get();
        assertTrue(((android.widget.TextView) d.findViewById(R.id.user)).getText().toString().contains("Wanjiru Njeri Mary"));
    }

    @Test
    public void serviceProviderLogsInOnline() {
        type("0722000002", "4321");
        waitForDashboard();
        assertEquals("service_provider", prefs().getString("account_type", null));
        // A service provider login also stores a county_name taken from the reply.
        assertEquals("Mombasa", prefs().getString("county_name", null));
    }

    @Test
    public void wrongPinIsRefused() {
        type("0711000001", "9999");
        waitForDialog("Invalid Username/Password combination");
        // A refused pin shows the dialog and starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRequired() {
        type("0711000001", "");
        // The empty pin is flagged right after the click, with no wait, so this check runs before
        // any request.
        assertEquals("Field Required", ((AutoCompleteTextView) login.findViewById(R.id.txtPassword)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineLoginUsesTheCachedAccount() {
        type("0711000001", "1234");
        waitForDashboard();
        online(false);
        type("0711000001", "1234");
        assertEquals("501", waitForDashboard().getStringExtra("User_ID"));
        // Offline, a pin that differs from the cached one is not refused as invalid; it gets the
        // no-connectivity dialog instead.
        type("0711000001", "0000");
        waitForDialog("No Internet Connectivity");
    }

    @Test
    public void unreachableServerFallsBackToTheCachedAccount() throws Exception {
        type("0711000001", "1234");
        waitForDashboard();
        // With the stub stopped while the device still counts as online, the request fails and the
        // login falls back to the cached account.
        api.stop();
        type("0711000001", "1234");
        assertEquals("501", waitForDashboard().getStringExtra("User_ID"));
        // Restarts the stub on its fixed port and reassigns api, so the shared field points at a
        // running server again.
        api = kyeop.stub.ApiServer.start(kyeop.stub.ApiServer.PORT);
    }
}
