/*
 * Chooses a route for the day and loads its programs. getRoutes fetches the customer's route list
 * when connected, caching the raw reply in shared preferences, or falls back to that cache when
 * offline; a usable list is then passed to loadPrograms. loadPrograms reuses the route stored for
 * today or picks one at random from the shuffled list, saves it with today's date, sets the title
 * and request URL, and calls the inherited getPrograms. Network, parse and status failures end in
 * an error dialog.
 */
package com.alvatia.kyeop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.pojo.Routes;
import com.alvatia.kyeop.pojo.RoutesModel;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class JSSTMonitoring extends BaseProgramActivity {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before getRoutes, which reads customer_id and the cached route keys
        // from it.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        getRoutes();
    }

    private void getRoutes()
    {
        if (UtilClass.isConnected(getApplicationContext())) {
            spin_kit.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            // The stored customer_id is appended as is; with none stored, the request ends with an
            // empty customer_id value.
            String theurl=getString(R.string.mneurls) + "get_routes&customer_id=" + sharedpreferences.getString("customer_id", "");
            System.out.println("URL: "+theurl);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(theurl, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    spin_kit.setVisibility(View.GONE);
                    String response = new String(responseBody);
                    Log.e("programs", response);

                    // Replies that are not JSON skip parsing and show the generic failure dialog
                    // below.
                    if (UtilClass.isJSONValid(response)) {
                        System.out.println(response);
                        Gson gson = new GsonBuilder().create();
                        RoutesModel routesModel = gson.fromJson(response, RoutesModel.class);
                        // 100 is the only status treated as success; any other value is shown as a
                        // bare number in the error dialog.
                        if (routesModel.getStatus() == 100) {
                            SharedPreferences.Editor editor =
                                    sharedpreferences.edit();
                            // The whole reply is cached, not just the route list, so the offline
                            // branch can re-parse it with the same model and status check; commit
                            // writes synchronously before loading starts.
                            editor.putString("routes", response);
                            editor.putBoolean("routesPulled", true);
                            editor.commit();

                            // A success reply without a routes list is still cached but loads
                            // nothing and shows no dialog.
                            if (routesModel.getRoutes() != null) {
                                loadPrograms(routesModel.getRoutes());
                            }
                        }  else {
                            new LovelyInfoDialog(JSSTMonitoring.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage(routesModel.getStatus() + "")
                                    .show();
                        }
                    } else {
                        new LovelyInfoDialog(JSSTMonitoring.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help")
                                .show();
                    }

                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    spin_kit.setVisibility(View.GONE);
                    // Unlike onSuccess, this also hides ldgBusiness.
                    ldgBusiness.setVisibility(View.GONE);
                    error.printStackTrace();
                    new LovelyInfoDialog(JSSTMonitoring.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Routes,Check your internet connection")
                            .show();
                }
            });
        }
        else
        {
            spin_kit.setVisibility(View.GONE);
            // Offline: fall back to the routes cached from the last successful fetch
            if(sharedpreferences.getBoolean("routesPulled",false))
            {
                Gson gson = new GsonBuilder().create();
                // Only status-100 responses are ever cached, so this check passes for data written
                // by the online branch. As there, a cached reply without a routes list loads nothing.
                RoutesModel routesModel = gson.fromJson(sharedpreferences.getString("routes", ""), RoutesModel.class);
                if (routesModel.getStatus() == 100 && routesModel.getRoutes() != null) {
                    loadPrograms(routesModel.getRoutes());
                }
            }
            else {
                // Reached only when offline and no route reply has ever been cached.
                new LovelyInfoDialog(JSSTMonitoring.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content")
                        .show();
            }
        }
    }

    /**
     * routesList is shuffled in place, so the caller's list order changes.
     */
    private void loadPrograms(List<Routes> routesList) {
        Collections.shuffle(routesList);
        // value bounds the random index: for 4 routes value is 3 and randomNum is 0, 1 or 2; for 1
        // route value stays 1 and randomNum is 0. Keeping value at least 1 matters because nextInt
        // throws for a bound of 0.
        int value = 1;
        if (routesList.size() > 1)
            value = routesList.size() - 1;
        Random rn = new Random();
        int randomNum = rn.nextInt(value);

        // Dates compare as yyyy-MM-dd strings in the device's default time zone, so a stored route
        // lasts until local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        setQuestionBound(true);
        // An empty list stops here: no title, no URL and no getPrograms call.
        if(routesList.size()>0) {
            // Keep the same route for the whole day once one has been picked
            if(sharedpreferences.getBoolean("routeSet",false)&&sharedpreferences.getString("routeDate","").equals(sdf.format(new Date())))
            {
                // Reuses the stored id and name even if that route is absent from the newly
                // fetched list.
                setTitle("JSST Monitoring - "+ sharedpreferences.getString("route_name","")+" Route");
                setUrlGetUrl(getString(R.string.mneurls) + "get_route_programs&route_id=" + sharedpreferences.getString("route_id", ""));
            }
            else
            {
                // The same randomNum index feeds the title, the saved id and name, and the URL, so
                // all four describe one route.
                setTitle("JSST Monitoring - "+ routesList.get(randomNum).getName()+" Route");
                SharedPreferences.Editor editor2 =
                        sharedpreferences.edit();
                editor2.putString("route_id", routesList.get(randomNum).getId() + "");
                editor2.putString("route_name", routesList.get(randomNum).getName() + "");
                editor2.putBoolean("routeSet", true);
                // Saving today's date together with routeSet is what sends later calls on the same
                // day down the branch above.
                editor2.putString("routeDate", "" + sdf.format(new Date()));
                editor2.commit();
                setUrlGetUrl(getString(R.string.mneurls) + "get_route_programs&route_id=" + routesList.get(randomNum).getId());
            }
            getPrograms();
        }
    }

}
