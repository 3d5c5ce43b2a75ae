/*
 * Shows the complaints of the customer whose id is saved in shared preferences, fetched from a
 * server and displayed as a sorted, searchable list. onCreate builds the views and the sorted
 * adapter and then calls getCustomers. getCustomers sends a GET with action get_complaints, parses
 * the JSON reply with Gson and loads the complaints into the adapter. The results field is the
 * shared state: getCustomers fills it, onQueryTextChange filters it into the adapter, and a swipe
 * refresh runs the fetch again. Every adapter edit dims the list and then scrolls it back to the
 * top through the SortedListAdapter callbacks.
 */
package com.alvatia.kyeop;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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
import com.alvatia.kyeop.adapter.MyAdapterComplaints;
import com.alvatia.kyeop.pojo.ComplaintsPojoModel;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is its own listener for swipe refresh, search text and adapter edits, so all three
 * flows end up in the methods of this class.
 */
public class Complaints extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, SortedListAdapter.Callback {

    /**
     * These fields are set by onCreate to this instance's views.
     */
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    MyAdapterComplaints mAdapter;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    private Animator mAnimator;
    public SpinKitView spin_kit;
    public TextView ldgBusiness, emptyView;

    /**
     * Latest complaints list from the server, which search filters. It becomes null after a
     * success reply whose complaints list is null, and filter treats that as an empty list.
     */
    List<com.alvatia.kyeop.pojo.Complaints> results;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    Bundle savedInstanceStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_providers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        ldgBusiness = (TextView) findViewById(R.id.ldgBusiness);
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");
        emptyView = (TextView) findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The list stays hidden until a non-empty server reply or a matching search makes it
        // visible, so only the spinner and loading text show at first.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps its items ordered by COMPARATOR, so the order in the server reply does
        // not matter.
        mAdapter = new MyAdapterComplaints(Complaints.this, COMPARATOR, new MyAdapterComplaints.Listener() {
            @Override
            public void onStudentsModelClicked(com.alvatia.kyeop.pojo.Complaints model) {

            }
        });
        // Registering this activity routes every edit().commit() on the adapter through
        // onEditStarted and onEditFinished.
        mAdapter.addCallback(this);
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20, 40);

        String[] projection = new String[] {
                "source_names",
                "source_email",
                "source_phone",
                "category_id",
                "description",
                "intake_id",
                "sub_county",
                "customer_id",
                "t_status",
                "_id"
        };
        String selection = "t_status=?";
        String whereString [] = new String[] {
                "0"
        };
        Cursor record = getContentResolver().query(DataProvider.CONTENT_URI_COMPLAINTS,
                projection,
                selection,
                whereString,
                null);
        record.close();

        // An empty list is set before the first fetch so that a search typed before the reply
        // filters an empty list.
        results = new ArrayList<>();
        getCustomers();
    }

    private void getCustomers() {
        // Clearing the list here means a search run while the request is in flight matches nothing
        // until the reply replaces the list. The null check is needed because a previous reply can
        // leave results null.
        if(results!=null)results.clear();
        if (UtilClass.isConnected(getApplicationContext())) {
            RequestParams params = new RequestParams();
            params.put("action", "get_complaints");
            // If no customer_id has been saved, the request is sent with an empty customer_id.
            params.put("customer_id", sharedpreferences.getString("customer_id", ""));
            String url = getString(R.string.liveurls);
            System.out.println("URL: " + url);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // Refresh, spinner and loading text are stopped before the reply is parsed, so
                    // they end in every outcome of onSuccess.
                    mSwipeRefreshLayout.setRefreshing(false);
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    // The body is decoded with the platform default charset and then checked as
                    // JSON before Gson parses it. A body that is not JSON goes to the
                    // connection-error dialog.
                    String response = new String(bytes);
                    if (UtilClass.isJSONValid(response)) {
                        Log.e("agent_customers", response);
                        GsonBuilder builder = new GsonBuilder();
                        Gson mGson = builder.create();
                        ComplaintsPojoModel pojo = mGson.fromJson(response, ComplaintsPojoModel.class);
                        // Only response code "100" takes the list path. Any other code shows the
                        // "Failed" dialog and leaves the current list unchanged.
                        if (pojo.getResponse_code().equals("100")) {
                            // results is assigned before the null check, which is why a null
                            // complaints list leaves results null.
                            results = pojo.getComplaints();
                            if (pojo.getComplaints() != null) {
                                // A non-null but empty list changes nothing on screen: the
                                // recycler keeps its earlier visibility and the empty text is not
                                // set.
                                if (results.size() > 0) {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    // The adapter is attached only here, on the first non-empty
                                    // reply and again on later ones.
                                    mRecyclerView.setAdapter(mAdapter);
                                    // replaceAll swaps the whole content in one batch, and the
                                    // adapter sorts the new items with COMPARATOR. commit fires
                                    // the edit callbacks, which dim the list and then scroll it to
                                    // the top.
                                    mAdapter.edit()
                                            .replaceAll(results)
                                            .commit();
                                }
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("No Complaints Found");
                            }

                        } else {
                            new LovelyInfoDialog(Complaints.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceStat)
                                    .setTitle("Error Fetching ")
                                    .setMessage("Failed")
                                    .show();
                        }
                    } else {
                        new LovelyInfoDialog(Complaints.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error Fetching ")
                                .setMessage("Check your connection, if the problem persist, kindly contact support for help")
                                .show();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // On a network or HTTP failure the progress views are cleared and the stack
                    // trace is printed. The previous results stay as they were, apart from the
                    // clear done at the start of getCustomers.
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    throwable.printStackTrace();
                    new LovelyInfoDialog(Complaints.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Complaints list, Check your internet connection")
                            .show();
                }
            });
        } else {
            // With no connection no request is sent. Because results was already cleared above, a
            // search now finds nothing.
            mSwipeRefreshLayout.setRefreshing(false);
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("You are offline, Connect to the internet to get content");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String text) {
        // The filter runs on every keystroke against results. For example, with names "Joanna" and
        // "Peter", typing "an" keeps only Joanna, and clearing the box to "" matches both because
        // every string contains "".
        List<com.alvatia.kyeop.pojo.Complaints> filteredModelList = filter(results, text);
        if (filteredModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            mAdapter.edit()
                    .replaceAll(filteredModelList)
                    .commit();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Complaints Found");
        }
        // Returning true marks the text change as handled. onQueryTextSubmit returns false, so on
        // submit the SearchView does its default action.
        return true;
    }

    @Override
    public void onRefresh() {
        // The empty text is hidden before the refetch. getCustomers shows it again only if it ends
        // offline or the reply's list is null.
        emptyView.setVisibility(View.GONE);
        getCustomers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The search listener is attached only once the menu is inflated, so filtering is possible
        // only after the options menu has been created.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Matches the query case-insensitively against the source name, and as typed against the
     * phone; String.valueOf turns each into text ("null" when absent). Example: "ann" matches
     * "Joanna". A null list yields an empty result.
     */
    private static List<com.alvatia.kyeop.pojo.Complaints> filter(List<com.alvatia.kyeop.pojo.Complaints> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<com.alvatia.kyeop.pojo.Complaints> filteredModelList = new ArrayList<>();
        if(models != null) {
            for (com.alvatia.kyeop.pojo.Complaints model : models) {
                final String names = String.valueOf(model.getSource_name()).toLowerCase();
                // The phone is not lowercased but is compared with the lowercased query, so digits
                // match as typed.
                final String phone = String.valueOf(model.getSource_phone());
                if (names.contains(lowerCaseQuery)||phone.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public void onEditStarted() {
        // The list is dimmed to half opacity while the adapter applies a batch edit.
        mRecyclerView.animate().alpha(0.5f);
    }

    @Override
    public void onEditFinished() {
        // After each edit the list jumps to the first item and returns to full opacity, so a new
        // filter result is shown from the top.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1.0f);
    }

    private static final Comparator<com.alvatia.kyeop.pojo.Complaints> COMPARATOR = new SortedListAdapter.ComparatorBuilder<com.alvatia.kyeop.pojo.Complaints>()
            .setOrderForModel(com.alvatia.kyeop.pojo.Complaints.class, new Comparator<com.alvatia.kyeop.pojo.Complaints>() {
                @Override
                public int compare(com.alvatia.kyeop.pojo.Complaints model1, com.alvatia.kyeop.pojo.Complaints model2) {
                    // Ids are compared as integers, not as strings. With ids "3" and "10",
                    // signum(3 - 10) is -1, so 3 sorts before 10, whereas string order would put
                    // "10" first.
                    return Integer.signum(Integer.valueOf(model1.getId()) - Integer.valueOf(model2.getId()));
                }
            })
            .build();

}
