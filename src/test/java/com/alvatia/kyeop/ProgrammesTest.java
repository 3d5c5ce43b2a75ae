/*
 * Tests the GetPrograms attendance flow for a service provider. The screen lists two programmes.
 * Tapping one opens a MaterialDialog of sessions, and choosing a session swaps the list to a
 * MyAdapterStudent of that session's students. Long presses select students and the confirm action
 * posts one attendance record. After that, the recorded session no longer appears in the picker.
 * Other tests cover refreshing back to the programme list, the offline cache, an empty programme
 * name and an error reply.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvatia.kyeop.adapter.MyAdapterPrograms;
import com.alvatia.kyeop.adapter.MyAdapterStudent;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgrammesTest extends TestSupport {

    private GetPrograms screen;
    private RecyclerView list;

    /**
     * Rebuilds the activity and resets both shared fields. Helpers and tests that run after a
     * reopen must use the new list.
     */
    private void open() {
        screen = Robolectric.buildActivity(GetPrograms.class).setup().visible().get();
        list = screen.findViewById(R.id.my_recycler_view);
    }

    private void waitForProgrammes() {
        // The screen is ready only once its adapter holds both programmes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    /** Taps the programme row and returns the session picker it opens. */
    private MaterialDialog pickerFor(int position) {
        // The dialog showing before the tap is remembered, so the wait needs a new one. Without
        // it, a picker left open from an earlier tap would satisfy the instanceof check at once.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, position).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recordsTheAttendanceOfSelectedStudents() {
        loggedInAs("602", "James");
        open();
        waitForProgrammes();
        assertTrue(((android.widget.TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString()
                .contains("Tailoring Apprenticeship"));
        MaterialDialog picker = pickerFor(0);
        // The first programme offers three sessions, and index 1 is the one recorded below.
        assertEquals(3, picker.getItems().size());
        picker.setSelectedIndex(1);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> list.getAdapter() instanceof MyAdapterStudent);
        // The chosen session lists four students.
        assertEquals(4, list.getAdapter().getItemCount());

        longPress(list, 0);
        longPress(list, 2);
        // Two long presses on different rows give two selected students.
        assertEquals(2, ((MyAdapterStudent) list.getAdapter()).getSelectedCount());
        View confirm = screen.getWindow().getDecorView().findViewById(R.id.action_confirm);
        confirm.performClick();
        waitForDialog("Successfully Saved the attendance records");

        JsonObject record = api.data.getAsJsonArray("attendance").get(0).getAsJsonObject();
        // The record names session 312, the one chosen at index 1. It holds both selected students
        // and the logged-in provider.
        assertEquals("312", record.get("session_id").getAsString());
        assertEquals(2, record.getAsJsonArray("attendance").size());
        assertEquals("602", record.get("customer_id").getAsString());

        // the recorded session leaves the picker
        open();
        waitForProgrammes();
        MaterialDialog again = pickerFor(0);
        // After recording, the same programme offers two sessions, and none of them is labelled
        // with ID 312.
        assertEquals(2, again.getItems().size());
        assertFalse(again.getItems().toString().contains("ID 312"));
    }

    @Test
    public void aSessionPickedAgainAfterARefreshTogglesAStudentOnce() {
        loggedInAs("602", "James");
        open();
        waitForProgrammes();
        // Programme 0 gets a session and the screen refreshes back to the programme list; then
        // programme 1 gets a session. The one long press after that must leave exactly one student
        // selected.
        for (int programme = 0; programme < 2; programme++) {
            MaterialDialog picker = pickerFor(programme);
            picker.setSelectedIndex(0);
            picker.getActionButton(DialogAction.POSITIVE).performClick();
            waitFor(() -> list.getAdapter() instanceof MyAdapterStudent);
            if (programme == 0) {
                screen.onRefresh();
                waitFor(() -> list.getAdapter() instanceof MyAdapterPrograms);
            }
        }
        longPress(list, 0);
        assertEquals(1, ((MyAdapterStudent) list.getAdapter()).getSelectedCount());
    }

    @Test
    public void aProgrammeWithAnEmptyNameIsListed() {
        loggedInAs("602", "James");
        // Blanks the first programme's name in the stub data before the screen fetches it.
        api.data.getAsJsonArray("programmes").get(0).getAsJsonObject().addProperty("program_name", "");
        open();
        waitForProgrammes();
        // A blank name still gives a row: a single space, a newline and the programme's id label.
        assertEquals(" \nID 201", rowText(list, 0));
    }

    @Test
    public void offlineUsesTheCachedProgrammesAndStudents() {
        loggedInAs("602", "James");
        open();
        waitForProgrammes();
        // Opening programme 1's picker online caches its sessions. The dialog is then dismissed so
        // the next pickerFor waits for a new one.
        pickerFor(1).dismiss();
        online(false);
        open();
        waitForProgrammes();
        MaterialDialog picker = pickerFor(1);
        // Offline, programme 1's cached sessions still fill its picker with two items.
        assertEquals(2, picker.getItems().size());
        // a programme whose students were never fetched
        row(list, 0).performClick();
        // Programme 0's students were never fetched, so tapping it offline shows the no-connection
        // dialog.
        waitForDialog("You are not connected to the internet");
    }

    @Test
    public void offlineWithNothingCachedSaysSo() {
        // Not logged in and offline, with nothing cached, the screen shows the no-connection
        // dialog as soon as it opens.
        online(false);
        open();
        waitForDialog("You are not connected to the internet");
    }

    @Test
    public void anErrorReplyShowsItsRequestStatus() {
        // Without loggedInAs no customer_id is stored, and the stub's error text is shown as the
        // dialog message.
        open();  // no customer_id stored
        waitForDialog("Missing customer_id");
    }
}
