/*
 * Shows the logged-in agent's youths in a sorted, searchable list with pull-to-refresh. onCreate
 * sets up the views and the adapter and reads offline rows from DataProvider into results. It then
 * calls getCustomers, which empties results, fetches the agent's customer list and, on response
 * code "100", makes the server list the new results and pushes it into the adapter. The shared
 * field results is what search filters on each keystroke. The adapter's edit callbacks fade the
 * list while it is being replaced and scroll it back to the top when done.
 */
package com.alvatia.kyeop;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.adapter.MyAdapterCustomers;
import com.alvatia.kyeop.pojo.CustomersList;
import com.alvatia.kyeop.pojo.CustomersModel;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyYouths extends AppCompatActivity   implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, SortedListAdapter.Callback {

    private Animator mAnimator;

    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Sorts ascending by afyapoa_id read as an integer, not as text, so every id must be a numeric
     * string or Integer.valueOf throws. For example, comparing "12" with "7" gives 12 - 7 = 5,
     * whose signum is 1, so "7" comes first, whereas string order would put "12" first.
     */
    private static final Comparator<CustomersList> COMPARATOR = new SortedListAdapter.ComparatorBuilder<CustomersList>()
            .setOrderForModel(CustomersList.class, new Comparator<CustomersList>() {
                @Override
                public int compare(CustomersList lhs, CustomersList rhs) {
                    return Integer.signum(Integer.valueOf(lhs.getAfyapoa_id()) - Integer.valueOf(rhs.getAfyapoa_id()));
                }
            })
            .build();

    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    MyAdapterCustomers mAdapter;
    /**
     * Source list for search filtering; a successful fetch replaces it with the server list, which
     * may be null.
     */
    List<CustomersList> results;

    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    public TextView emptyView;
    /**
     * Kept so that dialogs shown from the asynchronous callbacks can pass the saved state to
     * LovelyInfoDialog.
     */
    Bundle savedInstanceStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstanceStat = savedInstanceState;
        setContentView(R.layout.activity_customers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedpreferences = this.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        ldgBusiness = (TextView) findViewById(R.id.ldgBusiness);
        // The loading spinner and text stay visible until a response arrives or the offline branch
        // runs.
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");
        emptyView = (TextView) findViewById(R.id.emptyView);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The list stays hidden until a fetch or a search has something to show.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new MyAdapterCustomers(MyYouths.this, COMPARATOR,  new MyAdapterCustomers.Listener() {
            @Override
            public void onStudentsModelClicked(CustomersList objectList) {
            }
        });
        // Registering here routes onEditStarted and onEditFinished to this activity around each
        // adapter edit.
        mAdapter.addCallback(this);


        // Setup refresh listener
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20,40);


        //retrieving customers

        String[] projection = {"firstname", "surname","customer_id", DataProvider.TABLE_USER_status, "_id"};
        // Reads every row of the user table through the content provider, with no selection and no
        // sort order.
        Cursor mycursor = getContentResolver().query(DataProvider.CONTENT_URI_USER, projection, null, null, null);

        results = new ArrayList<CustomersList>();
        // Each row becomes a CustomersList entry whose customer id and afyapoa id are both the
        // row's _id, so COMPARATOR can order it numerically. The firstname is marked with "
        // [Offline Transaction]".
        while (mycursor.moveToNext()) // all rows
        {
                CustomersList cust = new CustomersList();
                cust.setCustomer_id(mycursor.getString(mycursor.getColumnIndex("_id")));
                cust.setAfyapoa_id(mycursor.getString(mycursor.getColumnIndex("_id")));
                cust.setFirstname(mycursor.getString(mycursor.getColumnIndex("firstname"))+" [Offline Transaction]");
                cust.setSurname(mycursor.getString(mycursor.getColumnIndex("surname")));

                results.add(cust);



        }
        mycursor.close();


        getCustomers();

    }
    /**
     * Matches case-insensitively on substrings of surname or firstname. For example, the query
     * "Ann" is lowercased to "ann" and matches the surname "Joanna". An empty query matches every
     * model, and a null list gives an empty result. Surname must not be null. A null firstname
     * becomes the text "null" and is matched as such.
     */
    private static List<CustomersList> filter(List<CustomersList> models, String query) {
        query = query.toLowerCase();

        final List<CustomersList> filteredModelList = new ArrayList<>();
        if (null != models) {
            for (CustomersList model : models) {
                final String text = model.getSurname().toLowerCase();
                String fname = String.valueOf(model.getFirstname()).toLowerCase();
                if (text.contains(query) || fname.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }
    private void getCustomers() {
        if(null != results){
            // results is emptied before each fetch, so a refresh does not keep entries from the
            // previous load.
            results.clear();
        }
        // When offline, no request is made and the empty view shows an offline message instead.
        if (UtilClass.isConnected(getApplicationContext())) {

            RequestParams params = new RequestParams();
            params.put("action", "get_agent_customers");
            // customer_id falls back to an empty string when none is stored.
            params.put("customer_id", sharedpreferences.getString("customer_id", ""));

            String url = getString(R.string.liveurls);
            System.out.println("URL: " + url);

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // The refresh and loading indicators stop before parsing, so they end even
                    // when the body proves invalid.
                    mSwipeRefreshLayout.setRefreshing(false);
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);


                    String result = new String(responseBody);
                    Log.e("agent_customers", result);
                    if (UtilClass.isJSONValid(result)) {
                        System.out.println(result);
                        Gson gson = new GsonBuilder().create();
                        CustomersModel customersModel = gson.fromJson(result,
                                CustomersModel.class);


                        // Only the code "100" counts as success. Any other code shows
                        // request_status in a dialog, where ""+ turns a null status into the text
                        // "null".
                        if (customersModel.getResponse_code().equals("100")) {

                            // results now refers to the server list, which can be null, hence the
                            // null check below. filter accepts null.
                            results = customersModel.getCustomers();

                            if(null != customersModel.getCustomers()) {
                                if (results.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mRecyclerView.setAdapter(mAdapter);

                                    // replaceAll swaps the adapter contents in one edit, and the
                                    // adapter orders the entries with COMPARATOR.
                                    mAdapter.edit().replaceAll(results).commit();
                                } else {
                                    // With a non-null but empty list, only the empty view is shown
                                    // and the recycler stays hidden.
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("No Youths Found");
                                }
                            }  else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("No Youths Found");

                            }

                        } else {
                            new LovelyInfoDialog(MyYouths.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceStat)
                                    .setTitle("Error Fetching ")
                                    .setMessage(
                                            ""+customersModel.getRequest_status())
                                    .show();
                        }


                    } else {
                        // Reached when the body is not valid JSON.
                        new LovelyInfoDialog(MyYouths.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error Fetching ")
                                .setMessage(
                                        "Failed, Kindly check data, if problem persist, contact support for help")
                                .show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                    // On a network failure the indicators are cleared the same way as on success,
                    // before the error dialog appears.
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    error.printStackTrace();

                    new LovelyInfoDialog(MyYouths.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage(
                                    "Failed, could not fetch your youths list,Check your internet connection")
                            .show();
                }
            });
        }
        else{
            // Ends any pull-to-refresh spinner that started this call, since no callback will run.
            mSwipeRefreshLayout.setRefreshing(false);
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("You are offline, Connect to the internet to get content");

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuitem = menu.findItem(R.id.action_search);
        // The search field is the action view of the action_search item, and this activity
        // receives its text changes.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuitem);
        searchView.setOnQueryTextListener(this);
        return true;
    }



    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering always starts from the full results, so deleting characters brings back
        // entries that an earlier, longer query hid.
        final List<CustomersList> filteredModelList = filter(results, query);
        if (filteredModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.edit().replaceAll(filteredModelList).commit();

        }
        else{
            // When nothing matches, the list is hidden and the empty view says so.
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Youths Found");
        }

        return true;
    }

    @Override
    public void onEditStarted() {
        // Dims the list while the adapter applies a batch of changes.
        mRecyclerView.animate().alpha(0.5F);
    }

    @Override
    public void onEditFinished() {
        // After a batch, the view jumps to the first item and returns to full opacity.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1.0F);

    }

    @Override
    public void onRefresh() {
        // The empty view is hidden before reloading; getCustomers shows it again if the new result
        // is empty or the device is offline.
        emptyView.setVisibility(View.GONE);
        getCustomers();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }
}
