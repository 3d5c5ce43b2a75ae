/*
 * Account screen whose list content comes from Demo.createMaterialAboutList, drawn with custom
 * item views, and whose menu adds a change-PIN action. Choosing that action builds a dialog with
 * old and new PIN fields. The dialog's positive button requires both fields to be non-blank and
 * then calls changePass. changePass POSTs both PINs with the stored customer_id and reports the
 * outcome in a dialog. The two EditText fields are assigned each time the dialog is built and are
 * read later by its button callback.
 */
package com.alvatia.kyeop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.danielstone.materialaboutlibrary.MaterialAboutActivity;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;
import com.danielstone.materialaboutlibrary.util.ViewTypeManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.custom.MyViewTypeManager;
import com.alvatia.kyeop.pojo.ChangePass;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

public class MyAccount extends MaterialAboutActivity {
    /**
     * Both fields stay null until the change-PIN menu item is first chosen, and they are
     * reassigned each time it is chosen.
     */
    EditText passwordInput;
    EditText passwordInputOld;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";


    private Toolbar mToolbar;
    /**
     * Resource id of the icon colour passed to Demo when the list is built.
     */
    private int colorIcon = R.color.colorIconLight;

    TextView balance,phone,userid,email,fullnames;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that it applies to the views the base
        // activity creates.
        setTheme(R.style.AppTheme_MaterialAboutActivity_Light_DarkActionBar);
        colorIcon = R.color.colorIconLight;

        // colorIcon is already assigned at this point, so it is ready whenever the base class asks
        // for the list.
        super.onCreate(savedInstanceState);
        // Used only by changePass, to read customer_id.
        sharedpreferences = this.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
    }



    /**
     * Shared between changePass and its response callbacks, which dismiss it.
     */
    ProgressDialog progress;
    private void changePass(String oldpassword, String pword){
        // The dialog is cancelable, so Back closes it while the request keeps running; its
        // callbacks still run and call dismiss.
        progress = ProgressDialog.show( MyAccount.this, null,
                "Processing...",
                true);
        progress.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "change_pin");
        params.put("oldpassword", oldpassword);
        params.put("newpassword", pword);
        // customer_id falls back to an empty string when none is stored, and the request is sent
        // anyway.
        params.put("customer_id", sharedpreferences.getString("customer_id", ""));

        String url = getString(R.string.liveurls);
        System.out.println("URL: " + sharedpreferences.getString("customer_id", ""));

        AsyncHttpClient client = new AsyncHttpClient();
        // A form POST, so the PINs travel in the body, not in the URL.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String result = new String(responseBody);
                Log.e("search_res", result);
                progress.dismiss();

                Gson gson = new GsonBuilder().create();
                // An empty or non-JSON body is a failure, like code 800.
                ChangePass changePassResponse = UtilClass.isJSONValid(result) ? gson.fromJson(result,
                        ChangePass.class) : null;

                // A null result, a missing code or the code "800" counts as failure, and every
                // other code counts as success. For example, {"response_code":"800"} gives Error,
                // {} leaves the code null and also gives Error, and {"response_code":"100"} gives
                // Success.
                if (changePassResponse == null || changePassResponse.getResponse_code() == null || changePassResponse.getResponse_code().equals("800")) {
                    new LovelyInfoDialog(MyAccount.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage(
                                    "Failed. Error changing your pin")
                            .show();
                } else {
                    new LovelyInfoDialog(MyAccount.this)
                            .setTopColorRes(R.color.green_success)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Success")
                            .setMessage(
                                    "Pin Changed successfully")
                            .show();

                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Transport and HTTP errors end here and show the same message as a rejected
                // change.
                progress.dismiss();
                error.printStackTrace();
                new LovelyInfoDialog(MyAccount.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage(
                                "Failed. Error changing your pin")
                        .show();
            }
        });
    }

    @Override
    protected MaterialAboutList getMaterialAboutList(final Context c) {
        // Demo builds the list content from the context and the icon colour chosen in onCreate.
        return Demo.createMaterialAboutList(c, colorIcon);
    }

    @Override
    protected ViewTypeManager getViewTypeManager() {
        // Supplies the view types used to draw the list items.
        return new MyViewTypeManager();
    }

    @Override
    protected CharSequence getActivityTitle() {
        return "My Account";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu_about holds the action_changepin item handled below.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only action_changepin is handled here; every item, including this one, still reaches the
        // super call.
        if (id == R.id.action_changepin) {
            MaterialDialog materialDialog = new MaterialDialog.Builder(
                    this).title("Change PIN").customView(
                    R.layout.dialog_customview, true).positiveText(
                    "Change").negativeText(android.R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            // The check uses trimmed lengths, so a field holding only spaces
                            // counts as empty. The untrimmed text is what gets sent, so " 1234 "
                            // goes out with its spaces.
                            if (passwordInput.getText().toString().trim()
                                    .length() > 0
                                    && passwordInputOld.getText().toString()
                                    .trim().length() > 0) {

                                changePass(
                                        passwordInputOld.getText().toString(),
                                        passwordInput.getText().toString());



                            } else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        "All Fields are mandatory",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).build();
            // Retrieve the EditText from the customView

            passwordInput = (EditText) materialDialog.getCustomView()
                    .findViewById(R.id.password);
            // Both fields are looked up after build() so that they point at the views of the
            // dialog just created, and the positive callback reads them when it fires.
            passwordInputOld = (EditText) materialDialog.getCustomView()
                    .findViewById(R.id.oldpassword);
            materialDialog.show();
        }

        // The result of the super call is returned even when the PIN dialog was shown.
        return super.onOptionsItemSelected(item);
    }
}
