/*
 * Shows the forms list that Questionare cached under the same "MyPrefs" keys and never touches the
 * network. onCreate builds the same toolbar, list and sorted adapter as the online screen, then
 * loadQuestions parses the cached JSON once into results. Search filters that list exactly as the
 * online screen does, and adapter edits dim the list and scroll it to the top. Pull-to-refresh
 * reloads nothing: it stops the indicator and shows a "No Questions Found" message.
 */
package com.alvatia.kyeop;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.alvatia.kyeop.adapter.QuestionareOfflineAdapter;
import com.alvatia.kyeop.pojo.Forms;
import com.alvatia.kyeop.pojo.QuestionsPojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own refresh listener, search listener and sorted-adapter edit callback.
 */
public class QuestionareOffline extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, SortedListAdapter.Callback {
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    public TextView emptyView;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    List<Forms> results;
    QuestionareOfflineAdapter mAdapter;

    /**
     * Same ordering as the online screen: ascending form id, with the difference reduced to -1, 0
     * or 1.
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
     * Lowercases the query and each form name and keeps the forms whose name contains the query.
     * An empty query keeps every form, and a null list gives an empty result.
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
    Bundle savedInstanceStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionare_offline);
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

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // define an adapter
        mAdapter = new QuestionareOfflineAdapter(this, COMPARATOR,
                new QuestionareOfflineAdapter.Listener() {
                    @Override
                    public void onStudentsModelClicked(Forms youths_model) {
                    }
                }
        );

        // Sends the adapter's edit start and finish events to the overrides at the bottom of this
        // class.
        mAdapter.addCallback(this);

        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20, 40);
        // No try block is needed because this version declares no exception.
        loadQuestions();

    }

    /**
     * Reads only the cache. With no cached flag, or a status other than "100", the list stays
     * hidden and the empty view keeps its layout state.
     */
    private void loadQuestions(){
        mSwipeRefreshLayout.setRefreshing(false);
        spin_kit.setVisibility(View.GONE);
        ldgBusiness.setVisibility(View.GONE);

        // show the forms list cached by the online screen, if any
        if (sharedpreferences.getBoolean("questionslistPulled", false)) {
            Gson gson = new GsonBuilder().create();
            // The flag is set only alongside the string, so a flagged cache always has text to
            // parse.
            QuestionsPojo questionsPojo = gson.fromJson(sharedpreferences.getString("questionslist", ""), QuestionsPojo.class);

            if (questionsPojo.getStatus().equals("100")) {
                results = questionsPojo.getForms();
                if (questionsPojo.getForms() != null) {
                    if (results.size() > 0) {

                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.edit().replaceAll(results).commit();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("No Youths Found");

                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    // A null forms list shows "No Questions Found", while an empty list shows "No
                    // Youths Found".
                    emptyView.setText("No Questions Found");

                }


            }

        }
    }
    /**
     * Does no fetch. It stops the refresh indicator and shows the empty message, and leaves the
     * list's visibility as it was.
     */
    private void getQuestions(){
        mSwipeRefreshLayout.setRefreshing(false);
        spin_kit.setVisibility(View.GONE);
        ldgBusiness.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("No Questions Found");
    }
    @Override
    public void onRefresh() {
        // Pulling to refresh never re-reads the cache; only reopening the screen does that.
        getQuestions();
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
        // Returning false hands submit to the SearchView's default handling, because filtering
        // runs on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters the cached results on each keystroke. Before any cache is loaded, results is
        // null and every query hides the list.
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

        // Dims the list to half opacity while an adapter edit runs.
        mRecyclerView.animate().alpha(0.5f);

    }

    @Override
    public void onEditFinished() {

        // Scrolls to the first, lowest-id form and restores full opacity after the edit.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1f);

    }
}
