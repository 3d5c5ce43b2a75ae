/*
 * Fetches the county tree from the server on launch, caches the raw response in shared
 * preferences, and then opens Login and closes itself. When the device is offline or the request
 * fails, it still goes on to Login if an earlier run stored the list. Otherwise it shows an error
 * dialog and stays on this screen, with no retry. The flag "countylistPulled" is the only thing
 * that decides whether a first run has already succeeded.
 */
package com.alvatia.kyeop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity {

    ProgressDialog progress;
    SharedPreferences sharedpreferences;
    /**
     * Preferences file name, defined with the same value in MyAccount and MyYouths so that all
     * three read and write one store.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Opened before branching because the offline branch and both network callbacks read the
        // "countylistPulled" flag from it.
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // The connectivity check comes first, so an offline device never starts a request and goes
        // straight to the cached-flag check below.
        if (UtilClass.isConnected(getApplicationContext())) {
            // The last argument true makes the dialog indeterminate; both callbacks dismiss it.
            progress = ProgressDialog.show( MainActivity.this, null,
                    "loading...", true);
            RequestParams params = new RequestParams();
            params.put("action", "get_counties_tree");
            String url = getString(R.string.liveurls);
            AsyncHttpClient client = new AsyncHttpClient();
            // 10 * 1000 = 10000 ms; when that timeout runs out, the request ends in onFailure.
            client.setTimeout(10 * 1000);

            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    progress.dismiss();
                    // The body is stored as a string without being parsed; new String decodes it
                    // with the platform default charset.
                    String result = new String(responseBody);
                    Log.e("counties", result);

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("countylist", result);
                    editor.putBoolean("countylistPulled", true);
                    // commit() writes synchronously, so the list and the flag are saved before the
                    // next screen starts.
                    editor.commit();


                    Intent main = new Intent(MainActivity.this, Login.class);
                    startActivity(main);
                    // Finishing removes this screen from the back stack, so Back from Login does
                    // not return to it.
                    finish();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    progress.dismiss();

                    // A failed refresh still continues when any earlier run saved the list, and
                    // that older cached list stays in place.
                    if(sharedpreferences.getBoolean("countylistPulled", false)) {

                        Intent main = new Intent(MainActivity.this, Login.class);
                        startActivity(main);
                        finish();
                    }else{
                        new LovelyInfoDialog(MainActivity.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceState)
                                .setTitle("Error")
                                .setMessage("Failed, you need active internet connection for your first run")
                                .show();
                    }

                }
            });

        }
        else {
            // The offline path follows the same rule as a failed request: continue only when a
            // cached list exists.
            if(sharedpreferences.getBoolean("countylistPulled", false)) {

                Intent main = new Intent(MainActivity.this, Login.class);
                startActivity(main);
                finish();
            }else{
                new LovelyInfoDialog(this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setSavedInstanceState(savedInstanceState)
                        .setTitle("Error")
                        .setMessage("Failed, you need active internet connection for your first run")
                        .show();
            }

        }

    }


}
