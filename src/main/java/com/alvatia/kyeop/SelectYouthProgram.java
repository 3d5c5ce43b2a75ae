/*
 * Activity where the user picks a cycle, a program and then a youth, session and class for that
 * program, plus a date, before opening ViewQuestion with those choices. Choosing a cycle fetches
 * its programs, and choosing a program fires three separate fetches that fill the youth, session
 * and class spinners. Each fetch calls the server when connected and stores a successful JSON
 * response in SharedPreferences, and replays the stored copy when offline. Spinner listeners write
 * the chosen ids into fields that proceed later reads, and the date picker callback updates the
 * date field in the same way.
 */
package com.alvatia.kyeop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.adapter.CyclesAdapter;
import com.alvatia.kyeop.adapter.ProgramsAdapter;
import com.alvatia.kyeop.pojo.Forms;
import com.alvatia.kyeop.pojo.ProgramsList;
import com.alvatia.kyeop.pojo.QuestionsPrograms;
import com.alvatia.kyeop.util.UtilClass;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Also acts as the date picker listener, so onDateSet receives the day chosen in the dialog opened
 * from the doa field.
 */
public class SelectYouthProgram extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Name of the preferences file that holds the user's profile values and every cached server
     * response used by this screen.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Loading indicator, shown from onCreate and hidden by the first response, failure or offline
     * branch of any fetch.
     */
    public SpinKitView spin_kit;
    /**
     * Hidden only in the onFailure handlers; no other path here changes its visibility.
     */
    public TextView ldgBusiness;
    /**
     * Read for firstname, county_name, sub_county_name and customer_id, and written with the
     * cached program, session, youth and class lists.
     */
    SharedPreferences sharedpreferences;
    /**
     * Id of the selected program, set by the programs spinner listener and sent by proceed; null
     * until a program is selected.
     */
    private String program_id;
    /**
     * Id of the selected youth; reset to null whenever a new youth list is loaded, so proceed may
     * send null.
     */
    private String youth_id;
    /**
     * Id of the selected session, with the same reset rule as youth_id.
     */
    private String session_id;
    /**
     * Id of the selected class, sent by proceed under the extra key "class_id".
     */
    private String classes_is;
    private Spinner programs;
    private Spinner cycle;
    private Spinner programyouths;
    private Spinner session;
    private Spinner classes;
    private AutoCompleteTextView doa;
    /**
     * Parsed from the "questionare" extra; its form type is added to every request URL built here.
     */
    private Forms forms;
    private Button btn_continue;
    /**
     * Listed in descending order because getPrograms derives the cycle number from the position as
     * size minus position, so the order here must match the labels.
     */
    private List<String> cyclelist = Arrays.asList("Cycle 5", "Cycle 4", "Cycle 3", "Cycle 2","Cycle 1");
    /**
     * Date sent to ViewQuestion as date_on_site, kept in yyyy-MM-dd form.
     */
    String date;

    int minYear;
    private DatePickerDialog dpd;
    private int day;
    private int month;
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_youth_program);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        // Each missing profile value gives an empty segment, so the title still shows the "@" and
        // both " | " separators.
        getSupportActionBar().setTitle("@" + sharedpreferences.getString("firstname", "") + " | " + sharedpreferences.getString("county_name", "").trim() + " | " + sharedpreferences.getString("sub_county_name", "").trim());

        spin_kit = findViewById(R.id.spin_kit);
        // Stays visible until a fetch path hides it.
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness = findViewById(R.id.ldgBusiness);

        programs = findViewById(R.id.programs);
        programyouths = findViewById(R.id.programyouths);
        session = findViewById(R.id.session);
        classes = findViewById(R.id.classes);
        cycle = findViewById(R.id.cycle);
        doa = findViewById(R.id.doa);


        // Starts empty so the check below takes the branch that fills date from today's date.
        date = "";
        Calendar now = Calendar.getInstance();
        int minMonth = now.get(Calendar.MONTH);
        // Sets minYear to 45 years before the current year, matching the lower bound placed on the
        // picker through minCalendar.
        minYear = now.get(Calendar.YEAR) - 45;
        int maxYear = now.get(Calendar.YEAR) + 0;
        // Adding zero years leaves now at the current moment, which later becomes the picker's
        // latest allowed day.
        now.add(Calendar.YEAR, 0);

        Calendar minCalendar = Calendar.getInstance();
        // Lower bound for the picker: the same moment, 45 years earlier.
        minCalendar.add(Calendar.YEAR, -45);


        // Display pattern for the initial text only; onDateSet later writes yyyy-MM-dd into the
        // same field.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
        String sdate = sdf.format(now.getTime());
        doa.setText(sdate);

        // Parses date with the display pattern, so this branch expects a "MMM dd,yyyy" string; a
        // parse failure is only printed and leaves day, month and year at zero.
        if (!date.equals("")) {
            try {
                //Setting the date to the one previously chosen
                now.setTime(sdf.parse(date));

                //Assigning the day, month and year to the variable that will be passed to the date picker fragment
                day = now.get(Calendar.DAY_OF_MONTH);
                month = now.get(Calendar.MONTH);
                year = now.get(Calendar.YEAR);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            //Setting the date to the current system date
            day = now.get(Calendar.DAY_OF_MONTH);
            month = now.get(Calendar.MONTH);
            year = now.get(Calendar.YEAR);

            // The field shows "MMM dd,yyyy", but date holds today as "yyyy-MM-dd", the form
            // onDateSet also gives, so ViewQuestion always receives date_on_site that way.
            date = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the soft keyboard closed on focus so the field behaves as a tap target for the
            // picker, not as free text input.
            doa.setShowSoftInputOnFocus(false);
        }
        // Each tap builds or reuses one dialog instance and reinitialises it with today's date, so
        // the dialog opens on today, not on the day picked before.
        doa.setOnClickListener(v -> {
            Calendar now1 = Calendar.getInstance();
            if (dpd == null) {
                dpd = DatePickerDialog.newInstance(
                        SelectYouthProgram.this,
                        now1.get(Calendar.YEAR),
                        now1.get(Calendar.MONTH),
                        now1.get(Calendar.DAY_OF_MONTH)
                );
            } else {
                dpd.initialize(
                        SelectYouthProgram.this,
                        now1.get(Calendar.YEAR),
                        now1.get(Calendar.MONTH),
                        now1.get(Calendar.DAY_OF_MONTH)
                );
            }

            dpd.setThemeDark(false);
            dpd.vibrate(true);
            // Closes the dialog when the activity pauses rather than leaving it attached.
            dpd.dismissOnPause(true);
            dpd.showYearPickerFirst(false);

            // now was captured in onCreate, so the latest pickable day is the day the screen
            // opened; minCalendar caps it 45 years back.
            dpd.setMaxDate(now);
            dpd.setMinDate(minCalendar);
            // The tag identifies the dialog fragment inside the support fragment manager.
            dpd.show(getSupportFragmentManager(), "Datepickerdialog");
        });


        // The raw extra string is parsed here and is also passed on unchanged by proceed.
        forms = new Gson().fromJson(
                getIntent().getStringExtra("questionare"),
                Forms.class
        );

        btn_continue = findViewById(R.id.btn_continue);

        // proceed sends whatever ids are set at the time of the tap, including null ones.
        btn_continue.setOnClickListener(view -> proceed());

        // Loading the cycle adapter is what starts the data chain: each cycle selection, including
        // the spinner's first reported one, calls getPrograms.
        loadCycles();
    }

    private void loadCycles() {
        // The adapter receives the labels in their descending order.
        CyclesAdapter cycleAdapter = new CyclesAdapter(getApplicationContext(), cyclelist);
        cycle.setAdapter(cycleAdapter);
        cycle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the position. getPrograms turns it into the cycle number.
                getPrograms(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches programs for one cycle, where i is the spinner position. Online, a response
     * with code 100 is cached under a single key for all cycles and shown. Offline, the last
     * cached list is shown, whichever cycle it came from.
     */
    private void getPrograms(int i) {
        // The connectivity check picks between a network request and the cached copy under
        // "programslist".
        if (UtilClass.isConnected(getApplicationContext())) {
            final RequestParams requestParams = new RequestParams();
            // The cycle sent is cyclelist.size() - i. With five entries, position 0 sends cycle=5
            // and position 4 sends cycle=1, the number on the chosen label.
            String Url = getString(R.string.liveurls) + "action=get_mne_programs&customer_id=" + sharedpreferences.getString("customer_id", "") + "&form_type=" + forms.getForm_type() + "&cycle=" + (cyclelist.size() - i);
            // Prints the full request URL, including customer_id, to standard output.
            System.out.println("URL: " + Url);


            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(Url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, Header[] headers, byte[] responseBody) {


                    spin_kit.setVisibility(View.GONE);
                    // Decodes the body with the platform default charset before the JSON check.
                    String response = new String(responseBody);
                    Log.e("programs", response);
                    // Only text that UtilClass.isJSONValid accepts is handed to Gson; anything
                    // else shows the generic "check data" dialog.
                    if (UtilClass.isJSONValid(response)) {
                        System.out.println(response);
                        Gson gson = new GsonBuilder().create();
                        QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                        // Response code 100 is treated as success; any other code is shown as the
                        // dialog message, and the cache is left as it was.
                        if (programs.getResponse_code() == 100) {

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("programslist", response);
                            editor.putBoolean("programslistPulled", true);
                            // commit writes synchronously, so the cached copy exists before the
                            // list is shown and an offline retry can use it.
                            editor.commit();

                            // A null list leaves the programs spinner with whatever adapter it had
                            // before.
                            if (programs.getList() != null) {
                                loadAdapterPrograms(programs.getList());

                            }
                        } else {

                            LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("" + programs.getResponse_code());
                            lovelyInfoDialog.show();
                        }
                    } else {
                        LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help");
                        lovelyInfoDialog.show();
                    }
                }

                @Override
                public void onFailure(int statuscode, Header[] headers, byte[] bytes, Throwable t) {
                    // Both indicators are hidden here, and the throwable is only printed.
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    t.printStackTrace();
                    LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Questions list,Check your internet connection");
                    lovelyInfoDialog.show();
                }
            });
        } else {
            spin_kit.setVisibility(View.GONE);
            // The flag is only set alongside a successful write, so when it is true the stored
            // string is a response that had code 100.
            if (sharedpreferences.getBoolean("programslistPulled", false)) {
                String response = sharedpreferences.getString("programslist", "");
                Gson gson = new GsonBuilder().create();
                QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                // A cached list from a different cycle is shown as is, since the cache key does
                // not include the cycle.
                if (programs.getResponse_code() == 100 && programs.getList() != null) {

                    loadAdapterPrograms(programs.getList());

                }
            } else {
                // Shown when offline and no programs list has ever been cached on this device.
                LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content");
                lovelyInfoDialog.show();
            }
        }
    }

    private void loadAdapterPrograms(List<ProgramsList> list) {
        // An empty list skips the update, so the previous programs adapter, its listener and
        // program_id stay as they were.
        if (list.size() > 0) {
            ProgramsAdapter programsAdapter = new ProgramsAdapter(getApplicationContext(), list);
            programs.setAdapter(programsAdapter);
            programs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener captures this list, so spinner positions index straight into
                    // it.
                    program_id = list.get(i).getId();
                    // Every program selection, including the spinner's first reported one,
                    // triggers the three dependent fetches below.
                    loadOtherSpinners(list.get(i).getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private void loadOtherSpinners(String id) {
        // The three fetches run independently and their responses can arrive in any order; each
        // fills only its own spinner and id field.
        getProgramYouths(id);
        getProgramSessions(id);
        getProgramClasses(id);
    }

    /**
     * The program_id parameter shadows the field of the same name; the cache keys built here use
     * the parameter.
     */
    private void getProgramSessions(String program_id) {
        if (UtilClass.isConnected(getApplicationContext())) {
            final RequestParams requestParams = new RequestParams();
            // Sessions depend on the program and form type only, not on the cycle.
            String Url = getString(R.string.liveurls) + "action=get_program_sessions&program_id=" + program_id + "&form_type=" + forms.getForm_type();
            Log.e("Session URL: ", Url);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(Url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, Header[] headers, byte[] responseBody) {


                    spin_kit.setVisibility(View.GONE);
                    String response = new String(responseBody);
                    Log.e("sessions", response);
                    if (UtilClass.isJSONValid(response)) {
                        System.out.println(response);
                        Gson gson = new GsonBuilder().create();
                        QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                        if (programs.getResponse_code() == 100) {

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Cached per program, so for program id 7 the keys are
                            // "sessionslist_7" and "sessionslistPulled_7"; the offline branch must
                            // build the same strings.
                            editor.putString("sessionslist_" + program_id, response);
                            editor.putBoolean("sessionslistPulled_" + program_id, true);
                            editor.commit();
                            // Passed even when the list is null, as loadAdapterSessions clears the
                            // spinner and catches that case.
                            loadAdapterSessions(programs.getList());

                        } else {

                            LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("" + programs.getResponse_code());
                            lovelyInfoDialog.show();
                        }
                    } else {
                        LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help");
                        lovelyInfoDialog.show();
                    }
                }

                @Override
                public void onFailure(int statuscode, Header[] headers, byte[] bytes, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    t.printStackTrace();
                    LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Questions list,Check your internet connection");
                    lovelyInfoDialog.show();
                }
            });
        } else {
            spin_kit.setVisibility(View.GONE);
            // Offline and never cached for this program means the dialog below, and the session
            // spinner keeps its previous contents.
            if (sharedpreferences.getBoolean("sessionslistPulled_" + program_id, false)) {
                String response = sharedpreferences.getString("sessionslist_" + program_id, "");
                Gson gson = new GsonBuilder().create();
                QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                // Unlike the programs path, no null check on the list is made here;
                // loadAdapterSessions absorbs a null list.
                if (programs.getResponse_code() == 100) {

                    loadAdapterSessions(programs.getList());

                }
            } else {
                LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content");
                lovelyInfoDialog.show();
            }
        }
    }

    /**
     * Same fetch, cache and offline pattern as getProgramSessions, with cache keys prefixed
     * "programsyouthslist_" and "programsyouthslistPulled_".
     */
    private void getProgramYouths(String program_id) {
        if (UtilClass.isConnected(getApplicationContext())) {
            final RequestParams requestParams = new RequestParams();
            String Url = getString(R.string.liveurls) + "action=get_program_youths&program_id=" + program_id + "&form_type=" + forms.getForm_type();
            System.out.println("URL: " + Url);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(Url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, Header[] headers, byte[] responseBody) {


                    spin_kit.setVisibility(View.GONE);
                    String response = new String(responseBody);
                    Log.e("youths", response);
                    if (UtilClass.isJSONValid(response)) {
                        System.out.println(response);
                        Gson gson = new GsonBuilder().create();
                        QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                        if (programs.getResponse_code() == 100) {

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Keyed by the program id parameter, so each program keeps its own
                            // youth list for offline use.
                            editor.putString("programsyouthslist_" + program_id, response);
                            editor.putBoolean("programsyouthslistPulled_" + program_id, true);
                            editor.commit();
                            // loadAdapterYouths clears youth_id first, so an earlier program's
                            // youth is never sent with this one.
                            loadAdapterYouths(programs.getList());

                        } else {

                            LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("" + programs.getResponse_code());
                            lovelyInfoDialog.show();
                        }
                    } else {
                        LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help");
                        lovelyInfoDialog.show();
                    }
                }

                @Override
                public void onFailure(int statuscode, Header[] headers, byte[] bytes, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    t.printStackTrace();
                    LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Questions list,Check your internet connection");
                    lovelyInfoDialog.show();
                }
            });
        } else {
            spin_kit.setVisibility(View.GONE);
            // The flag and data keys here must stay identical to those written in onSuccess.
            if (sharedpreferences.getBoolean("programsyouthslistPulled_" + program_id, false)) {
                String response = sharedpreferences.getString("programsyouthslist_" + program_id, "");
                Gson gson = new GsonBuilder().create();
                QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                if (programs.getResponse_code() == 100) {

                    loadAdapterYouths(programs.getList());

                }
            } else {
                LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content");
                lovelyInfoDialog.show();
            }
        }
    }

    /**
     * Same pattern again, but the flag key is "programsclassesPulled_" without the word list,
     * while the data key is "programsclasseslist_"; both readers below use these exact strings.
     */
    private void getProgramClasses(String program_id) {
        if (UtilClass.isConnected(getApplicationContext())) {
            final RequestParams requestParams = new RequestParams();
            String Url = getString(R.string.liveurls) + "action=get_program_classes&program_id=" + program_id + "&form_type=" + forms.getForm_type();
            System.out.println("URL: " + Url);

            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(Url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statuscode, Header[] headers, byte[] responseBody) {


                    spin_kit.setVisibility(View.GONE);
                    String response = new String(responseBody);
                    // Logs under the "programs" tag, the same tag getPrograms uses, so class and
                    // program responses are mixed in the log.
                    Log.e("programs", response);
                    if (UtilClass.isJSONValid(response)) {
                        System.out.println(response);
                        Gson gson = new GsonBuilder().create();
                        QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                        if (programs.getResponse_code() == 100) {

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("programsclasseslist_" + program_id, response);
                            // Reads back in the offline branch must use this exact flag key.
                            editor.putBoolean("programsclassesPulled_" + program_id, true);
                            editor.commit();
                            // Replaces the class spinner contents and resets classes_is in
                            // loadAdapterClasses.
                            loadAdapterClasses(programs.getList());

                        } else {

                            LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("" + programs.getResponse_code());
                            lovelyInfoDialog.show();
                        }
                    } else {
                        LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error Fetching ")
                                .setMessage("Failed, Kindly check data, if problem persist, contact support for help");
                        lovelyInfoDialog.show();
                    }
                }

                @Override
                public void onFailure(int statuscode, Header[] headers, byte[] bytes, Throwable t) {
                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    t.printStackTrace();
                    LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setTitle("Error")
                            .setMessage("Failed, could not fetch your Questions list,Check your internet connection");
                    lovelyInfoDialog.show();
                }
            });
        } else {
            spin_kit.setVisibility(View.GONE);
            if (sharedpreferences.getBoolean("programsclassesPulled_" + program_id, false)) {
                String response = sharedpreferences.getString("programsclasseslist_" + program_id, "");
                Gson gson = new GsonBuilder().create();
                QuestionsPrograms programs = gson.fromJson(response, QuestionsPrograms.class);
                // Cached data always had code 100 when written, so this check only guards against
                // a changed stored value.
                if (programs.getResponse_code() == 100) {

                    loadAdapterClasses(programs.getList());

                }
            } else {
                LovelyInfoDialog lovelyInfoDialog = new LovelyInfoDialog(SelectYouthProgram.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content");
                lovelyInfoDialog.show();
            }
        }
    }


    /**
     * A null list is swallowed by the catch and an empty one is skipped. In both cases the spinner
     * is emptied and youth_id cleared first, so nothing the previously selected program set stays.
     */
    private void loadAdapterYouths(List<ProgramsList> list) {
        // Clearing happens before the size check, so a null or empty list still wipes the old
        // youth entries.
        programyouths.setAdapter(null);
        youth_id = null;
        try {
            if (list.size() > 0) {
                ProgramsAdapter programsAdapter = new ProgramsAdapter(getApplicationContext(), list);
                programyouths.setAdapter(programsAdapter);
                programyouths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Positions index the captured list, which matches the adapter set just
                        // above.
                        youth_id = list.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (NullPointerException ex) {

        }
    }

    /**
     * Same handling as loadAdapterYouths. A null or empty list leaves the session spinner empty
     * and session_id null.
     */
    private void loadAdapterSessions(List<ProgramsList> list) {
        // Emptied before the new list is examined, so a failed update never leaves sessions from
        // another program.
        session.setAdapter(null);
        session_id = null;
        try {
            if (list.size() > 0) {
                ProgramsAdapter programsAdapter = new ProgramsAdapter(getApplicationContext(), list);
                session.setAdapter(programsAdapter);
                session.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reads the id from the list this adapter was built from.
                        session_id = list.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (NullPointerException ex) {

        }
    }

    /**
     * Same handling as loadAdapterYouths. A null or empty list leaves the class spinner empty and
     * classes_is null.
     */
    private void loadAdapterClasses(List<ProgramsList> list) {
        // Emptied up front, matching the youth and session handling.
        classes.setAdapter(null);
        classes_is = null;
        try {
            if (list.size() > 0) {
                ProgramsAdapter programsAdapter = new ProgramsAdapter(getApplicationContext(), list);
                classes.setAdapter(programsAdapter);
                classes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chosen class id is stored under classes_is and sent as "class_id".
                        classes_is = list.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (NullPointerException ex) {

        }
    }

    /**
     * Starts ViewQuestion with the current selections; any id whose spinner never got an item is
     * sent as null.
     */
    private void proceed() {
        // Logs the date under the "Date" tag before it is sent.
        Log.e("Date", date);
        Intent intent = new Intent(getApplicationContext(), ViewQuestion.class);
        // Forwards the questionnaire JSON exactly as received, not a re-serialised copy of forms.
        intent.putExtra("questionare", getIntent().getStringExtra("questionare"));
        intent.putExtra("program_id", program_id);
        intent.putExtra("youth_id", youth_id);
        intent.putExtra("session_id", session_id);
        intent.putExtra("class_id", classes_is);
        // Always yyyy-MM-dd, whether it came from onCreate or from onDateSet.
        intent.putExtra("date_on_site", date);
        startActivity(intent);
    }

    /**
     * Receives the day picked in the dialog; monthOfYear is zero-based, matching what Calendar.set
     * expects.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        //Creating a calendar object and setting its date to the one just picked
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays at the current time, which
        // the yyyy-MM-dd pattern drops anyway.
        cal.set(year, monthOfYear, dayOfMonth);

        //Formatting the date as yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // For a pick of year 2020, monthOfYear 0 and day 9, the result is "2020-01-09", because
        // Calendar months count from zero.
        String converted_date = sdf.format(cal.getTime());

        //Putting the selected date in the edittext
        doa.setText(converted_date);
        // Keeps date in step with the field so proceed sends the picked day.
        date = converted_date;
    }
}
