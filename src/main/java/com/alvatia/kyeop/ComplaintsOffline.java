/*
 * Lists the complaints stored in the local content provider, searchable by name, with no network
 * call. onCreate reads every row of the complaints table and turns each row into a CustomersList
 * that carries the row _id and its source_names, then getCustomers pushes that list into the
 * sorted adapter. results is built only in onCreate. Swipe refresh and search reuse it instead of
 * querying again, so rows stored later appear only when onCreate runs again.
 */
package com.alvatia.kyeop;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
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
import com.alvatia.kyeop.adapter.MyAdapterCustomers;
import com.alvatia.kyeop.pojo.CustomersList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ComplaintsOffline extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, SortedListAdapter.Callback {

    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    MyAdapterCustomers mAdapter;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    private Animator mAnimator;
    public SpinKitView spin_kit;
    public TextView ldgBusiness, emptyView;

    /**
     * Complaint rows held as CustomersList objects, so the customers adapter and its comparator
     * can display and sort them.
     */
    List<CustomersList> results;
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
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MyAdapterCustomers(ComplaintsOffline.this, COMPARATOR, new MyAdapterCustomers.Listener() {
            @Override
            public void onStudentsModelClicked(CustomersList model) {

            }
        });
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
        // Null selection and arguments return every row whatever its t_status. The null sort order
        // leaves the row order to the provider, and the adapter sorts the rows afterwards anyway.
        Cursor record = getContentResolver().query(DataProvider.CONTENT_URI_COMPLAINTS,
                projection,
                null,
                null,
                null);
        results = new ArrayList<>();
        // A new cursor starts before the first row, so this loop visits every row. An empty table
        // adds nothing and leads to the empty text.
        while(record.moveToNext()){
            CustomersList customersList = new CustomersList();
            // customer_id and surname are set to "" rather than left unset. filter calls
            // getSurname().toLowerCase() without String.valueOf, so it depends on surname being
            // non-null.
            customersList.setCustomer_id("");
            // The row _id goes into Afyapoa_id, which COMPARATOR parses as an integer to order the
            // list.
            customersList.setAfyapoa_id(record.getString(record.getColumnIndex("_id")));
            customersList.setFirstname(record.getString(record.getColumnIndex("source_names")));
            customersList.setSurname("");
            results.add(customersList);
        }
        record.close();
        getCustomers();
    }

    private void getCustomers() {
        // getCustomers only redisplays the list already built from the cursor, so the spinner and
        // refresh indicator stop at once.
        mSwipeRefreshLayout.setRefreshing(false);
        spin_kit.setVisibility(View.GONE);
        ldgBusiness.setVisibility(View.GONE);
        // The recycler is shown even when results is empty. In that case the empty text appears
        // alongside it.
        mRecyclerView.setVisibility(View.VISIBLE);
        if (results.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mAdapter);
            // The full list replaces whatever a search had filtered, so a refresh shows every row
            // while any text stays in the search box.
            mAdapter.edit()
                    .replaceAll(results)
                    .commit();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Complaints Found");
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String text) {
        // For example, with first names "Ann" and "Bob", typing "a" keeps only Ann, and "" keeps
        // both.
        List<CustomersList> filteredModelList = filter(results, text);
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
        return true;
    }

    @Override
    public void onRefresh() {
        // The empty text is hidden first because getCustomers only sets it visible again when
        // there are no rows.
        emptyView.setVisibility(View.GONE);
        getCustomers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        mSearchView.setOnQueryTextListener(this);
        return true;
    }

    /**
     * Surname is always "" for rows built in onCreate, so only firstname, the source name, can
     * match, case-insensitively: "ann" matches "Ann". An empty query keeps every row.
     */
    private static List<CustomersList> filter(List<CustomersList> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<CustomersList> filteredModelList = new ArrayList<>();
        if(models != null) {
            for (CustomersList model : models) {
                final String text = model.getSurname().toLowerCase();
                final String firstname = String.valueOf(model.getFirstname()).toLowerCase();
                if (text.contains(lowerCaseQuery)||firstname.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    @Override
    public void onEditStarted() {
        // The list is dimmed during each batch edit and restored to full opacity in
        // onEditFinished, which also scrolls back to the first row.
        mRecyclerView.animate().alpha(0.5f);
    }

    @Override
    public void onEditFinished() {
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1.0f);
    }

    private static final Comparator<CustomersList> COMPARATOR = new SortedListAdapter.ComparatorBuilder<CustomersList>()
            .setOrderForModel(CustomersList.class, new Comparator<CustomersList>() {
                @Override
                public int compare(CustomersList model1, CustomersList model2) {
                    // Rows are ordered by their _id as an integer. For example, _id "2" comes
                    // before "11" because signum(2 - 11) is -1.
                    return Integer.signum(Integer.valueOf(model1.getAfyapoa_id()) - Integer.valueOf(model2.getAfyapoa_id()));
                }
            })
            .build();

}
