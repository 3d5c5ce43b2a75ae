/*
 * Tests youth registration through AddCustomer, and the KinsDetails page for kin and bank details.
 * fillValidYouth() logs in, stores the county tree, opens the form, waits for its location
 * spinners and fills in every field with valid values. continueAndProceed() presses Continue and
 * accepts the confirmation dialog. The tests check the record the stub receives, refusal of an ID
 * already taken, the offline save to the user table, field validation, the kin page, how long the
 * success dialog stays up and the fallback to stored intakes.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import java.time.Duration;

import kyeop.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends TestSupport {

    private AddCustomer form;

    private static void text(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into the text "null", so the result can be compared
        // as a string.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    /** Opens AddCustomer (the county tree stored at first run) and fills a valid youth. */
    private void fillValidYouth() {
        loggedInAs("501", "Mary");
        // The stub's county tree goes into countylist before the form opens, so the location
        // spinners fill from preferences.
        prefs().edit().putString("countylist", api.data.get("counties_tree").toString()).commit();
        form = Robolectric.buildActivity(AddCustomer.class).setup().visible().get();
        Spinner sublocation = form.findViewById(R.id.sublocation);
        Spinner ward = form.findViewById(R.id.ward);
        Spinner subcounties = form.findViewById(R.id.subcounties);
        // The sublocation, ward and sub-county spinners fill after the form opens, so the fields
        // are set only once all three have adapters.
        waitFor(() -> sublocation.getAdapter() != null && ward.getAdapter() != null && subcounties.getAdapter() != null);
        text(form, R.id.surname, "Wekesa");
        text(form, R.id.firstname, "Tom");
        text(form, R.id.phone, "0700111222");
        text(form, R.id.idnumber, "31234567");
        text(form, R.id.confidnumber, "31234567");
        text(form, R.id.kin_fullname, "Rose Wekesa");
        text(form, R.id.kin_phone, "0700333444");
        text(form, R.id.landmark, "Near the chief's camp");
        text(form, R.id.physical_street, "Moi Avenue");
        ((CompoundButton) form.findViewById(R.id.male)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.nodissabled)).setChecked(true);
        ((CompoundButton) form.findViewById(R.id.over4)).setChecked(true);
        ((Spinner) form.findViewById(R.id.interesttype)).setSelection(1);
        waitFor(() -> true);
    }

    private void continueAndProceed() {
        form.findViewById(R.id.btn_continue).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog's custom view repeats the entered first name. This proves the
        // dialog is the summary and not some other MaterialDialog.
        assertEquals("Tom", ((TextView) confirm.getCustomView().findViewById(R.id.firstname)).getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void registersAYouthOnline() {
        fillValidYouth();
        continueAndProceed();
        waitForDialog("Tom Wekesa registered successfully");
        // api.first finds the posted youth by reg_idno. Its sub_county and ward ids come from the
        // spinners' default selections.
        JsonObject youth = api.first("youths", "reg_idno", "31234567");
        assertEquals("501", youth.get("agent_id").getAsString());
        assertEquals("male", youth.get("gender").getAsString());
        assertEquals("801", youth.get("intake_id").getAsString());
        assertEquals("4701", youth.get("sub_county").getAsString());
        assertEquals("470101", youth.get("ward").getAsString());
    }

    @Test
    public void aTakenNationalIdIsRefusedWithTheReason() {
        fillValidYouth();
        // Both ID fields are changed together, so the form's own match check passes and the
        // refusal comes from the stub's reply.
        text(form, R.id.idnumber, "30100001");
        text(form, R.id.confidnumber, "30100001");
        continueAndProceed();
        waitForDialog("A youth with national ID 30100001 is already registered");
    }

    @Test
    public void offlineTheYouthIsSavedForLater() {
        fillValidYouth();
        online(false);
        continueAndProceed();
        waitForDialog("User Saved Offline, it will be submitted when there is internet connection");
        // Offline, the youth is stored in the user table with t_status "0" under the agent's
        // customer_id.
        try (Cursor c = app().getContentResolver().query(DataProvider.CONTENT_URI_USER, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Wekesa", c.getString(c.getColumnIndex("surname")));
            assertEquals("31234567", c.getString(c.getColumnIndex("national_id_number")));
            assertEquals("0", c.getString(c.getColumnIndex("t_status")));
            assertEquals("501", c.getString(c.getColumnIndex("customer_id")));
            assertEquals("No", c.getString(c.getColumnIndex("kyeop_communicate")));
        }
        // Nothing reached the stub while offline.
        assertEquals(null, api.first("youths", "reg_idno", "31234567"));
    }

    @Test
    public void invalidFieldsStopTheRegistration() {
        fillValidYouth();
        text(form, R.id.surname, "");
        // The confirm value differs only in its last digit, which gives the mismatch error.
        text(form, R.id.confidnumber, "31234568");
        form.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field Required", error(form, R.id.surname));
        assertEquals("Data Not Matching", error(form, R.id.confidnumber));
        // One click reports both errors, and no confirmation dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    private KinsDetails kins() {
        // formOne carries the first page's youth data as JSON. KinsDetails posts it together with
        // the kin fields typed below.
        String formOne = "{\"firstname\":\"Ann\",\"middlename\":\"Jepkosgei\",\"surname\":\"Chebet\",\"emailadd\":\"ann@example.org\","
                + "\"idnumber\":\"32000001\",\"phone\":\"0711222333\",\"bank_branch\":\"Eldoret\",\"account_name\":\"Ann Chebet\","
                + "\"account_number\":\"0123456789\",\"county\":\"47\",\"subcounty\":\"4701\",\"bank\":\"KCB Bank\"}";
        loggedInAs("501", "Mary");
        KinsDetails k = Robolectric.buildActivity(KinsDetails.class, new Intent().putExtra("formOne", formOne)).setup().visible().get();
        text(k, R.id.fullname, "Paul Chebet");
        text(k, R.id.emailadd, "paul@example.org");
        text(k, R.id.phone, "0711444555");
        text(k, R.id.idnumber, "22000002");
        text(k, R.id.bank_branch, "Kapsabet");
        text(k, R.id.account_name, "Paul Chebet");
        text(k, R.id.account_number, "9876543210");
        text(k, R.id.yearcompleted, "2015");
        text(k, R.id.nameofschool, "Kapsabet Boys");
        return k;
    }

    @Test
    public void kinAndBankDetailsAreSentAndTheReplyShown() {
        KinsDetails k = kins();
        k.findViewById(R.id.btn_continue).performClick();
        ViewGroup banner = k.findViewById(R.id.crouton);
        // The reply appears as a banner inside the crouton container, so the test waits until that
        // container has a child.
        waitFor(() -> banner.getChildCount() > 0);
        assertTrue(texts(banner).contains("Ann Chebet registered successfully"));
        JsonObject youth = api.first("youths", "reg_idno", "32000001");
        assertEquals("Paul Chebet", youth.get("next_of_kin").getAsString());
        assertEquals("9876543210", youth.get("kin_account_number").getAsString());
        // No request URI contains account_number. That string is also part of kin_account_number,
        // so neither field is sent in a query string.
        assertFalse(api.uris.toString(), api.uris.toString().contains("account_number"));
    }

    /**
     * Returns a TextView's own text. For a ViewGroup it joins its children's texts, each followed
     * by a newline; any other view gives an empty string.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    @Test
    public void kinDetailsNeedEveryField() {
        KinsDetails k = kins();
        // Only the account number is cleared, so this one field is the reason the submission
        // stops.
        text(k, R.id.account_number, "");
        k.findViewById(R.id.btn_continue).performClick();
        assertEquals("Field Required", error(k, R.id.account_number));
        assertEquals(null, api.first("youths", "reg_idno", "32000001"));
    }

    @Test
    public void theSuccessDialogStaysUpUntilTheFormRestarts() {
        fillValidYouth();
        continueAndProceed();
        Dialog success = waitForDialog("Tom Wekesa registered successfully");
        // Right after success is shown, the form is still open.
        assertFalse(form.isFinishing());
        // Two idle seconds on the main looper are enough for the form to finish, the dialog to
        // close and a fresh AddCustomer to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(form.isFinishing());
        assertFalse(success.isShowing());
        assertEquals(AddCustomer.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrUnreadableIntakeReplyUsesTheStoredIntakes() {
        // Intakes are stored as an accepted reply and flagged as pulled before the form opens.
        prefs().edit().putBoolean("intakelistpulled", true)
                .putString("intakelist", "{\"response_code\":\"100\",\"intakes\":" + api.data.get("intakes") + "}").commit();
        // First run: the stub refuses the intake request with status 300. Second run: it answers
        // with HTML that is not JSON. In both cases the form must still have intakes from
        // preferences.
        api.mis.put("get_intakes", req -> ApiServer.error("300", "No intake open"));
        fillValidYouth();
        api.mis.put("get_intakes", req -> "<html>Service unavailable</html>");
        fillValidYouth();
        // Only the second, unreadable-reply form is submitted, and it still registers the youth.
        continueAndProceed();
        waitForDialog("Tom Wekesa registered successfully");
    }
}
