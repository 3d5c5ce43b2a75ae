/*
 * Shows a searchable list of forms fetched from the server. It posts the stored customer_id as
 * JSON to the get_forms endpoint. A response with status "100" is cached raw in the "MyPrefs"
 * preferences under "questionslist", with the flag "questionslistPulled", and the offline path and
 * QuestionareOffline read that cache back. The forms go into a sorted adapter. Search text filters
 * the last loaded list and replaces the adapter contents, and the adapter's edit callbacks dim the
 * list while it changes. Pull-to-refresh re-runs the fetch, and every completion path hides the
 * loading spinner and label.
 */
package com.alvatia.kyeop;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.alvatia.kyeop.adapter.QuestionareAdapter;
import com.alvatia.kyeop.pojo.Forms;
import com.alvatia.kyeop.pojo.QuestionsPojo;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is its own refresh listener, search listener and adapter edit callback, so all
 * three kinds of event arrive at the overrides below.
 */
public class Questionare  extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, SortedListAdapter.Callback {
    /**
     * Shared preference file that holds both the customer_id sent with each request and the cached
     * forms response.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    public TextView emptyView;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Full list from the last load; search filters this list, not the adapter's current contents,
     * so clearing the query brings every form back. It stays null until a load assigns it.
     */
    List<Forms> results;
    QuestionareAdapter mAdapter;

    /**
     * Orders forms by ascending form id, with signum reducing the difference to -1, 0 or 1; ids 7
     * and 12 give -5, then -1, so form 7 sorts first.
     */
    private static final Comparator<Forms> COMPARATOR = new SortedListAdapter.ComparatorBuilder<Forms>()
            .setOrderForModel(Forms.class, new Comparator<Forms>() {
                @Override
                public int compare(Forms left, Forms right) {
                    return Integer.signum(Integer.valueOf(left.getForm_id()) - Integer.valueOf(right.getForm_id()));
                }
            }).build();
    private Animator mAnimator;

    /**
     * Case-insensitive substring match on the form name. For example, the query "Intake" becomes
     * "intake" and matches "Youth Intake Form". An empty query matches every form, because
     * contains("") is true. A null list yields an empty result, and each form needs a non-null
     * name because toLowerCase is called on it.
     */
    private static List<Forms> filter(List<Forms> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<Forms> filteredModelList = new ArrayList<>();
        if(models!=null){
            for (Forms model : models) {
                final String text = model.getForm_name().toLowerCase();
                final String formName = String.valueOf(model.getForm_name());
                if (text.contains(lowerCaseQuery) || formName.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }}
        return filteredModelList;
    }
    /**
     * Handed to the error dialogs built in getQuestions through setSavedInstanceState.
     */
    Bundle savedInstanceStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionare);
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
        mRecyclerView.setVisibility(View.GONE);

        // The RecyclerView's own size does not depend on its items, which lets it skip
        // re-measuring when the adapter contents change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // define an adapter
        mAdapter = new QuestionareAdapter(this, COMPARATOR,
                new QuestionareAdapter.Listener() {
                    @Override
                    public void onStudentsModelClicked(Forms youths_model) {
                    }
                }
        );

        // Routes the adapter's edit start and finish events to onEditStarted and onEditFinished
        // below.
        mAdapter.addCallback(this);

        // The layout must declare this view as MultiSwipeRefreshLayout, or the cast throws.
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20,40);
        // The exception can only come from building the request body in getQuestions. If it
        // happens it is printed and the screen stays in its loading state.
        try {
            loadQuestions();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the source of the list. When UtilClass.isConnected reports a connection it fetches
     * from the server; otherwise it shows the cached response, or an error dialog when nothing was
     * ever cached.
     */
    private void loadQuestions() throws UnsupportedEncodingException {
        if(UtilClass.isConnected(getApplicationContext())){
            getQuestions();
        }else {
            mSwipeRefreshLayout.setRefreshing(false);
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);

            // offline: fall back to the cached forms list, if one was saved
            if (sharedpreferences.getBoolean("questionslistPulled", false)) {
                Gson gson = new GsonBuilder().create();
                // The flag is only ever set together with this string in getQuestions, so the
                // cached text is a response that already had status "100".
                QuestionsPojo questionsPojo = gson.fromJson(sharedpreferences.getString("questionslist", ""), QuestionsPojo.class);

                // Any other status leaves the screen blank, with no dialog and no empty-state
                // text.
                if (questionsPojo.getStatus().equals("100")) {
                    results = questionsPojo.getForms();
                    // results is assigned before this null check, so it can hold null afterwards;
                    // filter copes with that by returning an empty list.
                    if (questionsPojo.getForms() != null) {
                        if (results.size() > 0) {

                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerView.setAdapter(mAdapter);
                            // Committing the edit applies the batch and fires the edit callbacks
                            // registered in onCreate.
                            mAdapter.edit().replaceAll(results).commit();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setText("No Youths Found");

                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("No Youths Found");

                    }


                }

            }else {
                // Offline with no cache: only the dialog appears, and the list and empty view stay
                // hidden.
                new LovelyInfoDialog(this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content")
                        .show();

            }
        }

    }

    /**
     * Empties the previous list before fetching, so a search typed while the request is in flight
     * matches nothing.
     */
    private void getQuestions() throws UnsupportedEncodingException {

        if(results !=null){
            results.clear();
        }
        // Checked again because onRefresh calls this method directly and does not go through
        // loadQuestions.
        if (UtilClass.isConnected(getApplicationContext())) {

            RequestParams params = new RequestParams();
            String url = getString(R.string.mneurls) + "get_forms";
            System.out.println("URL: " + url);


            AsyncHttpClient client = new AsyncHttpClient();

            // The body is the JSON object {"user_id":"<customer_id>"} built by string
            // concatenation. The StringEntity constructor is what declares
            // UnsupportedEncodingException.
            StringEntity entity = new StringEntity("{\"user_id\":\"" + sharedpreferences.getString("customer_id", "") + "\"}");
            // The handler is created on the main thread, so the loopj callbacks run there and can
            // touch views directly.
            client.post(getApplicationContext(), url, entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);

                    String responseText = new String(response);
                    Log.e("agent_customers",responseText);

                    // Text that is not valid JSON is never parsed and only produces the generic
                    // error dialog.
                    if (UtilClass.isJSONValid(responseText)) {
                        System.out.println(responseText);
                        Gson gson = new GsonBuilder().create();
                        QuestionsPojo questionsPojo = gson.fromJson(responseText, QuestionsPojo.class);

                        if (questionsPojo.getStatus().equals("100")) {

                            // cache the response for offline use
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("questionslist", responseText);
                            editor.putBoolean("questionslistPulled", true);
                            // commit writes synchronously, so the string and its flag are stored
                            // together before the list is shown.
                            editor.commit();

                            results = questionsPojo.getForms();
                            if (questionsPojo.getForms() != null) {
                                if (results.size() > 0) {

                                    // Clears any earlier "offline" or "No Youths Found" message
                                    // left by a previous load.
                                    emptyView.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.edit().replaceAll(results).commit();
                                } else {
                                    mRecyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setText("No Youths Found");

                                }
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setText("No Youths Found");

                            }

                        } else {
                            new LovelyInfoDialog(Questionare.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceStat)
                                    .setTitle("Error Fetching ")
                                    .setMessage("" + questionsPojo.getStatus())
                                    .show();
                        }
                    } else {
                        new LovelyInfoDialog(Questionare.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help")
                                .show();
                    }

                }


                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();

                    new LovelyInfoDialog(Questionare.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Questions list,Check your internet connection")
                            .show();

                }
            });
        }else{
         // Offline during a refresh: only a message is shown, with no fallback to the cache as in
         // loadQuestions.
         mSwipeRefreshLayout.setRefreshing(false);
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("You are offline, Connect to the internet to get content");
        }


    }
    @Override
    public void onRefresh() {
        try {
            getQuestions();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchMenuitem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuitem);
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling, because
        // filtering already happens on each keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<Forms> filteredModelList = filter(results, newText);
        if(filteredModelList.size()>0){

            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            mAdapter.edit().replaceAll(filteredModelList).commit();

        }else{
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Youths Found");

        }
        return true;
    }
    @Override
    public void onEditStarted() {

        // Dims the list to half opacity while the sorted adapter applies an edit.
        mRecyclerView.animate().alpha(0.5f);

    }

    @Override
    public void onEditFinished() {

        // Jumps back to the first item, the lowest form id, and restores full opacity once the
        // edit is done.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1f);

    }
}
