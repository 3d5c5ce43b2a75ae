/*
 * Tests the JSST monitoring screen, which loads the day's route from the stub API and lists its
 * one programme under a title that names the route. Tapping the programme opens a session picker.
 * Choosing a session swaps in the student adapter. A long press and the confirm action save
 * attendance and start BoundQuestionnare for a programme id that depends on the stored route_id.
 * The offline tests cover three cases: a cached route, a cached reply with no routes, and no cache
 * at all.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvatia.kyeop.adapter.MyAdapterStudent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JsstMonitoringTest extends TestSupport {

    /**
     * The helper below sets these fields each time it opens the screen, so they always point at
     * the newest activity.
     */
    private JSSTMonitoring screen;
    private RecyclerView list;

    /**
     * Builds a fresh activity, waits until exactly one programme row exists and returns the action
     * bar title, so callers can compare titles across openings.
     */
    private String openAndWaitForTheRoute() {
        screen = Robolectric.buildActivity(JSSTMonitoring.class).setup().visible().get();
        list = screen.findViewById(R.id.my_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return screen.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theDaysRouteLeadsToAttendanceAndItsQuestionnaire() {
        loggedInAs("501", "Mary");
        String title = openAndWaitForTheRoute();
        // Either of two routes may come back, so both titles are accepted. The loop then requires
        // the same title on three more openings.
        assertTrue(title, title.equals("JSST Monitoring - Kibera Route") || title.equals("JSST Monitoring - Mathare Route"));
        for (int visit = 0; visit < 3; visit++) {
            assertEquals(title, openAndWaitForTheRoute());
        }

        row(list, 0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedIndex(0);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> list.getAdapter() instanceof MyAdapterStudent);
        // Only the student at position 1 is selected, which is why the saved record holds exactly
        // one attendance entry.
        longPress(list, 1);
        screen.getWindow().getDecorView().findViewById(R.id.action_confirm).performClick();

        // The started intent is read before the success dialog is awaited, because saving and
        // starting the questionnaire both follow the one confirm click.
        Intent bound = nextStarted();
        assertEquals(BoundQuestionnare.class.getName(), bound.getComponent().getClassName());
        // The expected programme comes from the stored route_id. For example, a stored "71"
        // expects "271", and any other value expects "272".
        String programme = prefs().getString("route_id", "").equals("71") ? "271" : "272";
        assertEquals(programme, bound.getStringExtra("program_id"));
        waitForDialog("Successfully Saved the attendance records");
        assertEquals(1, api.data.getAsJsonArray("attendance").size());
        assertEquals(1, api.data.getAsJsonArray("attendance").get(0).getAsJsonObject().getAsJsonArray("attendance").size());

        BoundQuestionnare form = Robolectric.buildActivity(BoundQuestionnare.class, bound).setup().visible().get();
        // The form's question views appear only after its content loads, so the test waits until
        // views with ids 1201 and 1202 exist.
        waitFor(() -> form.findViewById(1201) != null && form.findViewById(1202) != null);
        assertEquals("NITA Attendance Monitoring", form.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void offlineTheCachedRouteStillListsItsProgrammes() {
        loggedInAs("501", "Mary");
        String title = openAndWaitForTheRoute();
        online(false);
        assertEquals(title, openAndWaitForTheRoute());
    }

    @Test
    public void offlineACachedReplyWithoutRoutesLoadsNothing() {
        loggedInAs("501", "Mary");
        // The cached routes reply has no routes list and is flagged as already pulled, so the
        // offline load uses it instead of asking the network.
        prefs().edit().putString("routes", "{\"status\":100}").putBoolean("routesPulled", true).commit();
        online(false);
        screen = Robolectric.buildActivity(JSSTMonitoring.class).setup().get();
        // The adapter is checked right after setup, with no wait, and stays null because the
        // cached reply lists nothing.
        assertNull(((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter());
    }

    @Test
    public void offlineWithNoCachedRoutesSaysSo() {
        loggedInAs("501", "Mary");
        online(false);
        Robolectric.buildActivity(JSSTMonitoring.class).setup();
        // Offline with nothing cached, the screen cannot load the route and shows this failure
        // dialog.
        waitForDialog("Failed, No internet connection to pull required form input content");
    }
}
