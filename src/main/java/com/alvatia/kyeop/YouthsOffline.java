/*
 * Lists the youth records stored in the local DataProvider user table. onCreate queries every row
 * through the ContentResolver and builds one CustomersList per row into results. getCustomers then
 * hands that list to a MyAdapterCustomers sorted by COMPARATOR. The search box filters results by
 * surname or first name on each text change and replaces the adapter contents with the matches.
 * Swipe-to-refresh and search both work only on the in-memory results loaded once in onCreate. The
 * adapter's edit callbacks dim the list while a replacement is applied and scroll to the top
 * afterwards.
 */
package com.alvatia.kyeop;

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

public class YouthsOffline extends AppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener
        , SortedListAdapter.Callback {
    /**
     * Holds the full, unfiltered set read from the provider. Search always filters this list, so
     * clearing the query brings every row back.
     */
    List<CustomersList> results;
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public final static String MyPREFERENCES = "MyPrefs";
    Bundle savedInstanceStat;
    SharedPreferences sharedpreferences;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;
    public TextView ldgBusiness, emptyView;
    public SpinKitView spin_kit;
    MyAdapterCustomers mAdapter;

    /**
     * Does a case-insensitive substring match on surname or first name. An empty query is
     * contained in every string, so it returns all models, and a null list gives an empty result.
     * String.valueOf turns a null first name into the text "null", which then takes part in
     * matching. Example: the query "Bc" becomes "bc" and keeps a model whose surname is "Abcd".
     */
    private static List<CustomersList> filter(List<CustomersList> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<CustomersList> filteredModelList = new ArrayList<>();
        if (models != null) {
            for (CustomersList model : models) {

                final String surname = model.getSurname().toLowerCase();
                final String firstname = String.valueOf(model.getFirstname()).toLowerCase();
                if (surname.contains(lowerCaseQuery) || firstname.contains(lowerCaseQuery)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * Sets the adapter's sort order: ascending by numeric afyapoa_id, falling back to the row _id
     * for any pair where either id cannot be parsed.
     */
    private static final Comparator<CustomersList> COMPARATOR = new SortedListAdapter.ComparatorBuilder<CustomersList>()
            .setOrderForModel(CustomersList.class, new Comparator<CustomersList>() {
                @Override
                public int compare(CustomersList lhs, CustomersList rhs) {
                    // Integer.valueOf throws for a null, empty or non-numeric id, and any
                    // exception switches this pair to the _id comparison. Example: "12" against
                    // "7" gives signum(5) = 1, so "7" sorts first. "12" against "A3" compares the
                    // two _id values instead.
                    try {
                        Integer lhsId = Integer.valueOf(lhs.getAfyapoa_id());
                        Integer rhsId = Integer.valueOf(rhs.getAfyapoa_id());
                        // signum collapses the difference to -1, 0 or 1.
                        return Integer.signum(lhsId - rhsId);
                    } catch (Exception e) {
                        return Integer.signum(lhs.get_id() - rhs.get_id());
                    }
                }
            })
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceStat = savedInstanceState;
        setContentView(R.layout.activity_customers);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        // The loading indicators are shown first. getCustomers hides them again once the provider
        // query below has been read.
        spin_kit =   findViewById(R.id.spin_kit);
        ldgBusiness =   findViewById(R.id.ldgBusiness);
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");
        emptyView = (TextView) findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // The list stays hidden until getCustomers finds at least one row.
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The comparator decides where each record lands whenever the adapter contents are
        // replaced.
        mAdapter = new MyAdapterCustomers(this, COMPARATOR, new MyAdapterCustomers.Listener() {
            @Override
            public void onStudentsModelClicked(CustomersList customersList) {
            }

        });
        // Registers onEditStarted and onEditFinished below as callbacks for edits committed on
        // this adapter.
        mAdapter.addCallback(this);
        mSwipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2,
                R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20, 40);

        // Filled once from the provider cursor below; nothing else in this class adds to it.
        results = new ArrayList<>();
        // Projection for the provider query. Each name here is read back by getColumnIndex in the
        // loop, so every entry must match a column the cursor can find.
        String[] FROM = {"firstname",
                "middlename",
                "surname",
                "dob",
                "email",
                "national_id_number",
                "passport",
                "mobile_phone",
                "children_under_4",
                "children_number",
                "phone",
                "physical_address",
                "postal_address",
                "postal_code",
                "landmark",
                "physical_street",
                "gender",
                "marital_status",
                "next_of_kin",
                "cemail",
                "kin_idno",
                "next_of_kin_phone",
                "relationship",
                "intake_id",
                "sub_county",
                "edu_level",
                "in_employment",
                "employment_nature",
                "self_employed",
                "in_school",
                "months_in_employment",
                "self_employed_how_long",
                "business_registered",
                "start_business",
                "business_kind",
                "interest_training",
                "edu_in_school",
                "year_last_in_school",
                "training_available",
                "join_college",
                "interest_type",
                "disability",
                "disability_type",
                "card_disability",
                "disabilty_member_no",
                "affect_ability_work",
                "affect_how",
                "customer_id",
                "source",
                "ward",
                "location",
                "sub_location",
                "origincounty",
                "originsubcounty",
                "id_type",
                "kyeop_communicate",
                "latitude",
                "longitude",
                DataProvider.TABLE_USER_status,
                "_id"};
        // The status column is named by a DataProvider constant rather than a literal. The same
        // constant appears in FROM and is used again when reading the column.
        String status = DataProvider.TABLE_USER_status;

        // No selection or sort order is given, so every row comes back. COMPARATOR sets the
        // displayed order later.
        Cursor cr = getContentResolver().query(DataProvider.CONTENT_URI_USER, FROM, null, null, null);
        // moveToFirst is false for an empty table. In that case results stays empty and
        // getCustomers shows the empty message.
        if (cr.moveToFirst()) {
            do {
                final CustomersList customersList = new CustomersList();
                // Columns are looked up by name, so the order of FROM does not matter. _id is the
                // only column read as an integer, and it feeds the comparator's fallback.
                customersList.set_id(cr.getInt(cr.getColumnIndex("_id")));
                customersList.setFirstname(cr.getString(cr.getColumnIndex("firstname")));
                customersList.setMiddlename(cr.getString(cr.getColumnIndex("middlename")));
                customersList.setSurname(cr.getString(cr.getColumnIndex("surname")));
                customersList.setDob(cr.getString(cr.getColumnIndex("dob")));
                customersList.setEmail(cr.getString(cr.getColumnIndex("email")));
                customersList.setNational_id_number(cr.getString(cr.getColumnIndex("national_id_number")));
                customersList.setPassport(cr.getString(cr.getColumnIndex("passport")));
                customersList.setMobile_phone(cr.getString(cr.getColumnIndex("mobile_phone")));
                customersList.setChildren_under_4(cr.getString(cr.getColumnIndex("children_under_4")));
                customersList.setChildren_number(cr.getString(cr.getColumnIndex("children_number")));
                customersList.setPhone(cr.getString(cr.getColumnIndex("phone")));
                customersList.setPhysical_address(cr.getString(cr.getColumnIndex("physical_address")));
                customersList.setPostal_address(cr.getString(cr.getColumnIndex("postal_address")));
                customersList.setPostal_code(cr.getString(cr.getColumnIndex("postal_code")));
                customersList.setLandmark(cr.getString(cr.getColumnIndex("landmark")));
                customersList.setPhysical_street(cr.getString(cr.getColumnIndex("physical_street")));
                customersList.setGender(cr.getString(cr.getColumnIndex("gender")));
                customersList.setMarital_status(cr.getString(cr.getColumnIndex("marital_status")));
                customersList.setNext_of_kin(cr.getString(cr.getColumnIndex("next_of_kin")));
                customersList.setCemail(cr.getString(cr.getColumnIndex("cemail")));
                customersList.setKin_idno(cr.getString(cr.getColumnIndex("kin_idno")));
                customersList.setNext_of_kin_phone(cr.getString(cr.getColumnIndex("next_of_kin_phone")));
                customersList.setRelationship(cr.getString(cr.getColumnIndex("relationship")));
                customersList.setIntake_id(cr.getString(cr.getColumnIndex("intake_id")));
                customersList.setSub_county(cr.getString(cr.getColumnIndex("sub_county")));
                customersList.setEdu_level(cr.getString(cr.getColumnIndex("edu_level")));
                customersList.setIn_employment(cr.getString(cr.getColumnIndex("in_employment")));
                customersList.setEmployment_nature(cr.getString(cr.getColumnIndex("employment_nature")));
                customersList.setSelf_employed(cr.getString(cr.getColumnIndex("self_employed")));
                customersList.setIn_school(cr.getString(cr.getColumnIndex("in_school")));
                customersList.setMonths_in_employment(cr.getString(cr.getColumnIndex("months_in_employment")));
                customersList.setSelf_employed_how_long(cr.getString(cr.getColumnIndex("self_employed_how_long")));
                customersList.setBusiness_registered(cr.getString(cr.getColumnIndex("business_registered")));
                customersList.setStart_business(cr.getString(cr.getColumnIndex("start_business")));
                customersList.setBusiness_kind(cr.getString(cr.getColumnIndex("business_kind")));
                customersList.setInterest_training(cr.getString(cr.getColumnIndex("interest_training")));
                customersList.setEdu_in_school(cr.getString(cr.getColumnIndex("edu_in_school")));
                customersList.setYear_last_in_school(cr.getString(cr.getColumnIndex("year_last_in_school")));
                customersList.setTraining_available(cr.getString(cr.getColumnIndex("training_available")));
                customersList.setJoin_college(cr.getString(cr.getColumnIndex("join_college")));
                customersList.setInterest_type(cr.getString(cr.getColumnIndex("interest_type")));
                customersList.setDisability(cr.getString(cr.getColumnIndex("disability")));
                customersList.setDisability_type(cr.getString(cr.getColumnIndex("disability_type")));
                customersList.setCard_disability(cr.getString(cr.getColumnIndex("card_disability")));
                customersList.setDisabilty_member_no(cr.getString(cr.getColumnIndex("disabilty_member_no")));
                customersList.setAffect_ability_work(cr.getString(cr.getColumnIndex("affect_ability_work")));
                customersList.setAffect_how(cr.getString(cr.getColumnIndex("affect_how")));
                customersList.setCustomer_id(cr.getString(cr.getColumnIndex("customer_id")));
                customersList.setSource(cr.getString(cr.getColumnIndex("source")));
                customersList.setWard(cr.getString(cr.getColumnIndex("ward")));
                customersList.setLocation(cr.getString(cr.getColumnIndex("location")));
                customersList.setSub_location(cr.getString(cr.getColumnIndex("sub_location")));
                customersList.setOrigincounty(cr.getString(cr.getColumnIndex("origincounty")));
                customersList.setOriginsubcounty(cr.getString(cr.getColumnIndex("originsubcounty")));
                customersList.setId_type(cr.getString(cr.getColumnIndex("id_type")));
                customersList.setKyeop_communicate(cr.getString(cr.getColumnIndex("kyeop_communicate")));
                customersList.setLatitude(cr.getString(cr.getColumnIndex("latitude")));
                customersList.setLongitude(cr.getString(cr.getColumnIndex("longitude")));
                // The status value goes into the model's t_status field.
                customersList.setT_status(cr.getString(cr.getColumnIndex(status)));
                results.add(customersList);


            } while (cr.moveToNext());
        }
        // Closing the cursor here is fine because every value has already been read into the
        // models.
        cr.close();
        // Displays whatever was read, including the empty case.
        getCustomers();
    }


    /**
     * Stops the refresh spinner and hides the loading indicator, then shows either the list or the
     * empty message, depending on results. On each call it sets the adapter again and replaces its
     * whole content with results, so any search filter in effect is dropped.
     */
    private void getCustomers() {
        mSwipeRefreshLayout.setRefreshing(false);
        spin_kit.setVisibility(View.GONE);
        ldgBusiness.setVisibility(View.GONE);
        if (results.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mAdapter);
            // replaceAll inside edit and commit triggers onEditStarted and onEditFinished around
            // the update.
            mAdapter.edit().replaceAll(results).commit();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Youths Found");
        }



    }

    @Override
    public void onRefresh() {
        // The empty message is hidden first, and getCustomers shows it again if results is still
        // empty. Refresh does not query the provider again; it only redisplays the list loaded in
        // onCreate.
        emptyView.setVisibility(View.GONE);
        getCustomers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // Retrieve the SearchView and listen for query changes
        SearchView searchView =
                (SearchView) MenuItemCompat
                        .getActionView(menu.findItem(R.id.action_search));
        // From here on, each change of the search text calls onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling. Filtering has
        // already happened as the text changed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full results, not from the currently shown list, so
        // deleting characters widens the match again.
        final List<CustomersList> filteredModelList = filter(results, newText);
        if (filteredModelList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Only the matches stay in the adapter, and COMPARATOR still orders them.
            mAdapter.edit().replaceAll(filteredModelList).commit();
        } else {
            // With no matches, the list is hidden and the empty message takes its place.
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("No Youths Found");

        }

        // Returning true marks the text change as handled.
        return true;
    }


    @Override
    public void onEditStarted() {
        // Sets the list to half opacity while the adapter applies a replacement.
        mRecyclerView.animate().alpha(0.5f);


    }

    @Override
    public void onEditFinished() {
        // After any replacement, the list jumps to the first item and returns to full opacity.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.animate().alpha(1.0f);

    }
}
