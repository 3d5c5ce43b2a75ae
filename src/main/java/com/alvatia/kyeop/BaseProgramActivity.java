/*
 * Activity that shows a list of programs from the endpoint given to setUrlGetUrl. getPrograms
 * either fetches it over HTTP or, when offline, reads the last good response cached in shared
 * preferences. In both cases the parsed ProgramsModel goes to loadProgramAdapter, which fills the
 * RecyclerView or shows the empty text or an error dialog. A swipe gesture calls onRefresh, which
 * runs getPrograms again. onCreate must finish before getPrograms, and the URL and the question
 * flag must be set before it, because views, preferences and those values are read there.
 * isStudent looks up a student's selection state through the app's content provider.
 */
package com.alvatia.kyeop;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.adapter.MyAdapterPrograms;
import com.alvatia.kyeop.pojo.Programs;
import com.alvatia.kyeop.pojo.ProgramsModel;
import com.alvatia.kyeop.pojo.StudentStatus;
import com.alvatia.kyeop.pojo.Students;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class BaseProgramActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Private preferences file that caches the last valid programs JSON under "programs", with
     * "programsPulled" marking that a cache exists.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;

    public TextView emptyView, ldgBusiness;
    public SpinKitView spin_kit;
    public  MultiSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Passed to every MyAdapterPrograms that loadProgramAdapter creates, so changing it only
     * affects adapters built afterwards.
     */
    private boolean questionBound = false;
    Bundle savedInstanceStat;

    /**
     * Endpoint read by getPrograms; null until setUrlGetUrl is called.
     */
    private String urlGetUrl;
    RecyclerView mRecyclerView;

    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView.Adapter mAdapter;

    public String getUrlGetUrl() {
        return urlGetUrl;
    }

    public void setUrlGetUrl(String urlGetUrl) {
        this.urlGetUrl = urlGetUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_program);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


         spin_kit = (SpinKitView)findViewById(R.id.spin_kit);
        ldgBusiness = (TextView)findViewById(R.id.ldgBusiness);
        // The loading spinner and text stay visible until getPrograms ends; each of its outcomes
        // (success, failure, offline) hides both.
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");

        emptyView = (TextView)findViewById(R.id.emptyView);
        mRecyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        // Kept hidden until loadProgramAdapter finds at least one program, so an empty result only
        // ever shows emptyView.
        mRecyclerView.setVisibility(View.GONE);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLayoutManager);


        mSwipeRefreshLayout = (MultiSwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // Pulling down calls onRefresh, which starts getPrograms.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        mSwipeRefreshLayout.measure(20,40);
    }

    public boolean isQuestionBound() {
        return questionBound;
    }

    public void setQuestionBound(boolean questionBound) {
        this.questionBound = questionBound;
    }

    /**
     * Writes to the support action bar, which only exists after onCreate has called
     * setSupportActionBar.
     */
    public void setTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    /**
     * Picks its source with UtilClass.isConnected: connected devices always go to the network,
     * offline devices use the preference cache or show a "not connected" dialog.
     */
    public void getPrograms() {
        if (UtilClass.isConnected(getApplicationContext())) {
            Log.e("Programs=>", "Loading programs");

            RequestParams params = new RequestParams();

            String urlGetUrl =  getUrlGetUrl();
            Log.e("URLS=>", urlGetUrl);
            AsyncHttpClient client = new AsyncHttpClient();
            // The request is asynchronous, so getPrograms returns at once and the UI is updated
            // later in onSuccess or onFailure.
            client.get(urlGetUrl, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // called when response HTTP status is "200 OK"
                    mSwipeRefreshLayout.setRefreshing(false);
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    // Decoded with the platform default charset, because no charset is given.
                    String s = new String(response);

                    Log.e("agent_programs", s);

                    // Only a body that is valid JSON is cached and shown. Any other body shows an
                    // error dialog and leaves the older cached copy untouched, so later offline
                    // loads still work.
                    if (UtilClass.isJSONValid(s)) {
                        GsonBuilder builder = new GsonBuilder();
                        Gson mGson = builder.create();
                        ProgramsModel model = mGson.fromJson(s, ProgramsModel.class);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("programs", s);
                        editor.putBoolean("programsPulled", true);
                        // commit() writes synchronously, so the cache and the flag are both stored
                        // before the list is built.
                        editor.commit();
                        loadProgramAdapter(model);
                    } else {
                        new LovelyInfoDialog(BaseProgramActivity.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, check your connection, if the problem persist please contact support for help==>")
                                .show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // called when the request fails
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    // Stops the refresh animation here too, so a failed swipe does not leave the
                    // spinner running.
                    mSwipeRefreshLayout.setRefreshing(false);
                    new LovelyInfoDialog(BaseProgramActivity.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage(""+e.getMessage())
                            .show();
                }
            });


        }else {
            mSwipeRefreshLayout.setRefreshing(false);
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            // This flag is set only together with a valid JSON string, so a true value means the
            // cached text can be parsed here.
            boolean progDownloaded = sharedpreferences.getBoolean("programsPulled",false);
            if(progDownloaded) {

                String jsonEvents = sharedpreferences.getString("programs", "");
                GsonBuilder builder = new GsonBuilder();
                Gson mGson = builder.create();
                ProgramsModel model = mGson.fromJson(jsonEvents, ProgramsModel.class);
                loadProgramAdapter(model);

            } else {
                new LovelyInfoDialog(BaseProgramActivity.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setSavedInstanceState(savedInstanceStat)
                        .setTitle("Error")
                        .setMessage("You are not connected to the internet")
                        .show();
            }
        }

    }

    /**
     * Handles both fresh and cached data. Only response_code "100" fills the list; any other code
     * shows the model's request_status in a dialog.
     */
    private void loadProgramAdapter(ProgramsModel model){
        if (model.getResponse_code().equals("100")) {
            List<Programs> mPrograms = model.getPrograms();
            // If getPrograms() returned null, size() throws; the catch turns that into the same
            // "No Programs Found" state as an empty list.
            try {
            if(mPrograms.size() > 0){

                mRecyclerView.setVisibility(View.VISIBLE);
                // The adapter also gets the RecyclerView and emptyView, so it can change the list
                // and the empty state after it is created.
                mAdapter = new MyAdapterPrograms(BaseProgramActivity.this, mPrograms, mRecyclerView, emptyView, savedInstanceStat, isQuestionBound());
                mRecyclerView.setAdapter(mAdapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No Programs Found");
            }
            } catch (NullPointerException nll){
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("No Programs Found");
            }
        } else {
            new LovelyInfoDialog(BaseProgramActivity.this)
                    .setTopColorRes(R.color.red_background)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setSavedInstanceState(savedInstanceStat)
                    .setTitle("Error Fetching ")
                    .setMessage(""+model.getRequest_status())
                    .show();
        }
    }

    @Override
    public void onRefresh() {
        // Sets the indicator explicitly; each path in getPrograms clears it again.
        mSwipeRefreshLayout.setRefreshing(true);
        getPrograms();
    }

    /**
     * Counts every row in the students table without a filter; isStudent calls it only for
     * logging.
     */
    public int  studentCount(){
        Cursor cursor = getContentResolver().query(DataProvider.CONTENT_URI_STUDENTS,null,null,null,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns null when no row matches all three keys. Otherwise it returns a StudentStatus with
     * the row _id, and is_selected becomes true for any positive value: 1 gives true, 0 gives
     * false.
     */
    public StudentStatus isStudent(Students myStudent, String program_id, String session_id) {

        StudentStatus myStudentStatus = null;
        // The three placeholders are bound in order to the student's adm_no, program_id and
        // session_id.
        String selection = "adm_no = ? AND program_id=? AND session_id=?";
        String[] selectionArgs = {myStudent.getAdm_no(), program_id, session_id};

        String[] projection = {
                "_id",
                "is_selected",

        };

        Cursor cursor = getContentResolver().query(
                DataProvider.CONTENT_URI_STUDENTS,
                projection,
                selection,
                selectionArgs,
                null);

        Log.e("STD Count=>", ""+cursor.getCount());
        // Runs a second, unfiltered query on every call just to log the total row count.
        Log.e("STD Count=>", "Unfiltered: "+studentCount());
        // only the first matching row is used
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            // moveToNext moves the cursor from its start position before the first row onto that
            // row, so the columns are read from the first match.
            int _id = cursor.getInt(cursor.getColumnIndex("_id"));
            boolean isSelected = cursor.getInt(cursor.getColumnIndex("is_selected")) > 0;

            myStudentStatus = new StudentStatus(_id,isSelected);
        }
        // Closed on both paths, whether or not a row matched, before the result is returned.
        cursor.close();
        return myStudentStatus;

    }
}
