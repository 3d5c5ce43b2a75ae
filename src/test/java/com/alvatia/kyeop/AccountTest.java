/*
 * Runs the login, account and change-PIN screens under Robolectric against the fake backend held
 * in api. Tests log in through the real Login screen or set up a session with loggedInAs, then
 * open MyAccount and work the change-PIN dialog. Assertions read shown rows, toasts and dialogs,
 * plus the backend's stored accounts and recorded URIs, and api.mis replaces one call's reply.
 * waitFor and waitForDialog hold the test until an asynchronous reply has landed.
 */
package com.alvatia.kyeop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {

    /**
     * Fills the phone and PIN fields and taps login without waiting. Callers wait on isFinishing
     * to know Login closed after succeeding.
     */
    private static Login logIn(String pin) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((AutoCompleteTextView) login.findViewById(R.id.txtemail)).setText("0711000001");
        ((AutoCompleteTextView) login.findViewById(R.id.txtPassword)).setText(pin);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private static MyAccount changePin(String oldPin, String newPin) {
        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().visible().get();
        shadowOf(account).clickMenuItem(R.id.action_changepin);
        // The menu item opens a MaterialDialog, and checking the title fails early if some other
        // dialog came up instead.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Change PIN", dialog.getTitleView().getText().toString());
        ((EditText) dialog.getCustomView().findViewById(R.id.oldpassword)).setText(oldPin);
        ((EditText) dialog.getCustomView().findViewById(R.id.password)).setText(newPin);
        // The positive button sends the request and the reply comes later, so callers then wait
        // for the resulting dialog or toast.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return account;
    }

    @Test
    public void showsTheLoggedInAgentsDetails() {
        Login login = logIn("1234");
        waitFor(login::isFinishing);
        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().visible().get();
        assertEquals("My Account", account.getSupportActionBar().getTitle().toString());
        RecyclerView list = account.findViewById(android.R.id.list);
        StringBuilder shown = new StringBuilder();
        // Joins each row's sub text with '|', where title rows with no text2 add an empty part.
        // The expected values must therefore appear one after another in exactly this order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView sub = row(list, i).findViewById(android.R.id.text2);
            shown.append(sub == null ? "" : sub.getText()).append('|');
        }
        // For example: name, then ID 501, account type agent, phone, then email, with nothing
        // between them.
        assertTrue(shown.toString(), shown.toString().contains("|Wanjiru Njeri Mary|501|agent|0711000001|mary.agent@example.org|"));
    }

    @Test
    public void changingThePinMakesTheNextLoginNeedTheNewOne() {
        waitFor(logIn("1234")::isFinishing);
        changePin("1234", "5678");
        waitForDialog("Pin Changed successfully");
        // No recorded request URI may carry the PIN as a password= query parameter.
        assertFalse(api.uris.toString(), api.uris.toString().contains("password="));
        // After the change the fake server must refuse the old PIN.
        logIn("1234");
        waitForDialog("Invalid Username/Password combination");
        waitFor(logIn("5678")::isFinishing);
        // Offline, the new PIN still logs in, so the change must also be kept on the device.
        online(false);
        waitFor(logIn("5678")::isFinishing);
    }

    @Test
    public void anEmptyReplyIsAFailure() {
        // An empty body carries no JSON, and the screen must show the same failure text as it does
        // for a refusal.
        api.mis.put("change_pin", req -> "");
        loggedInAs("501", "Mary");
        changePin("1234", "5678");
        waitForDialog("Failed. Error changing your pin");
    }

    @Test
    public void aWrongOldPinIsRefused() {
        loggedInAs("501", "Mary");
        changePin("0000", "5678");
        waitForDialog("Failed. Error changing your pin");
        // A refusal must leave the first account's stored PIN as it was.
        assertEquals("1234", api.data.getAsJsonArray("accounts").get(0).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void bothPinsAreMandatory() {
        loggedInAs("501", "Mary");
        // A new PIN of a single space has to count as empty, so the screen must trim its input
        // before the check.
        changePin("1234", " ");
        assertEquals("All Fields are mandatory", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectIntakeOpensWithItsToolbar() {
        SelectIntake screen = Robolectric.buildActivity(SelectIntake.class).setup().visible().get();
        ActionBar bar = screen.getSupportActionBar();
        assertNotNull(bar);
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is masked out before the
        // test.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
