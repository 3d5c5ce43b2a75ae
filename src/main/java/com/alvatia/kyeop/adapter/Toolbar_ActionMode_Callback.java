/*
 * Drives the contextual action bar shown while students are picked in a list. It inflates one of
 * two menus, and on the confirm item it reads the checked rows from the adapter's selection map
 * and writes every student's selected flag into local storage. It then posts the checked students
 * as JSON attendance to the portal. When questionBound is true, the post goes through
 * submitStudentSession (only when online) and the questionnaire screen opens at once; otherwise
 * the post runs inline, and an offline device gets an error dialog. A response code of "100"
 * records the session through the shared static database connection, and closing the mode clears
 * the list selection and the program adapter's action mode.
 */
package com.alvatia.kyeop.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.BaseProgramActivity;
import com.alvatia.kyeop.BoundQuestionnare;
import com.alvatia.kyeop.DataProvider;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.localstorage.LocalStorage;
import com.alvatia.kyeop.pojo.StudentStatus;
import com.alvatia.kyeop.pojo.Students;
import com.alvatia.kyeop.pojo.SubmitAttendancePojo;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Built afresh by the hosting activity for each selection mode; its constructor replaces the
 * static state shared by every instance.
 */
public class Toolbar_ActionMode_Callback implements ActionMode.Callback {

    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Static, so each new instance overwrites the value used by the dialogs of any instance still
     * waiting on a response.
     */
    static Bundle savedInstanceStat;
    /**
     * One writable connection shared by all instances; the response handlers insert
     * STUDENTS_SESSIONS rows through whichever connection is current when they run.
     */
    static SQLiteDatabase db;
    /**
     * Read only for customer_id, which is sent as an empty string when the key is missing.
     */
    SharedPreferences sharedpreferences;
    /**
     * Holds the loading dialog of the most recent request; each response handler dismisses
     * whatever dialog this field holds when it runs.
     */
    ProgressDialog progress;
    /**
     * Told on destroy to drop its action mode reference, so a later long press can start a new
     * mode.
     */
    MyAdapterPrograms myAdapterProgram;
    private BaseProgramActivity context;
    private MyAdapterStudent recyclerView_adapter;
    /**
     * Positions in this list must match the keys of the adapter's selection map, because both
     * loops index it with those keys.
     */
    private List<Students> message_models;
    private String programId;
    private String sess_id;
    /**
     * Chooses both the menu that is inflated and which confirm flow runs.
     */
    private boolean questionBound;
    private String prog_name;

    /**
     * The context must be a BaseProgramActivity because updateSelected calls its isStudent lookup
     * and the success dialog restarts it.
     */
    public Toolbar_ActionMode_Callback(BaseProgramActivity context, MyAdapterStudent recyclerView_adapter,
                                       String sess_id, List<Students> message_models, String programId,
                                       Bundle savedInstanceStat, MyAdapterPrograms myAdapterPrograms, boolean questionBound, String prog_name) {
        this.context = context;
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.recyclerView_adapter = recyclerView_adapter;
        this.message_models = message_models;
        this.programId = programId;
        this.sess_id = sess_id;
        Toolbar_ActionMode_Callback.savedInstanceStat = savedInstanceStat;
        this.myAdapterProgram = myAdapterPrograms;
        LocalStorage localStorage = new LocalStorage(context);
        // the connection opened by an earlier callback is closed before it is replaced
        if (Toolbar_ActionMode_Callback.db != null) Toolbar_ActionMode_Callback.db.close();
        // Opened here, so the handlers can insert as soon as a response arrives, without opening a
        // connection of their own.
        Toolbar_ActionMode_Callback.db = localStorage.getWritableDatabase();
        this.questionBound = questionBound;
        this.prog_name = prog_name;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Bound programs get the questionnaire menu and other programs get the plain student menu;
        // both must contain action_confirm, since that is the only item handled.
        if (questionBound) {
            mode.getMenuInflater().inflate(R.menu.list_jsst_menu, menu);
        } else {
            mode.getMenuInflater().inflate(R.menu.list_student_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The menu never changes after creation, so false tells the framework nothing was updated.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                // Keys are list positions; only entries whose value is true are taken, so a
                // position kept in the map with false is skipped.
                SparseBooleanArray selected = recyclerView_adapter.getSelectedIds();
                int selectedSize = selected.size();
                List<Students> students_submit = new ArrayList<>();
                //get the selected items
                for (int i = (selectedSize - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        int index = selected.keyAt(i);
                        Students student = message_models.get(index);
                        students_submit.add(student);
                    }
                }
                if (questionBound) {
                    // Runs before any network work, so local storage holds the selection even when
                    // the device is offline or the request fails.
                    updateSelected();
                    if (UtilClass.isConnected(context)) {
                        // When offline this branch skips the upload silently, with no error
                        // dialog, and still opens the questionnaire.
                        submitStudentSession(students_submit);
                    }
                    //go to the questionnare page
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd,yyyy");
                    Intent intent = new Intent(context, BoundQuestionnare.class);
                    intent.putExtra("program_id", programId);
                    // This screen has no single youth or class, so both keys are sent as empty
                    // strings.
                    intent.putExtra("youth_id", "");
                    intent.putExtra("session_id", sess_id);
                    intent.putExtra("class_id", "");
                    intent.putExtra("date_on_site", simpleDateFormat.format(new Date()));
                    // Started right after the request is queued, without waiting for the response;
                    // the result dialog is later built on the context activity.
                    context.startActivity(intent);
                } else {
                    // Same local write as the bound branch, done before the connection check.
                    updateSelected();
                    //submit the attendance to the server
                    if (UtilClass.isConnected(context)) {
                        // Cancelable, so back dismisses the spinner, but the request still runs
                        // and its handler still reacts.
                        progress = ProgressDialog.show(context, null, "loading...", true);
                        progress.setCancelable(true);
                        RequestParams params = new RequestParams();
                        params.put("action", "record_session_attendance");
                        params.put("program_id", programId);
                        params.put("session_id", sess_id);
                        // Gson serializes the whole Students objects, including the selected flag
                        // that updateSelected has just set.
                        params.put("attendance", new Gson().toJson(students_submit));
                        params.put("customer_id", sharedpreferences.getString("customer_id", ""));
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post(context.getString(R.string.portalurls), params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                progress.dismiss();
                                // Decoded with the platform default charset before the JSON check.
                                String response = new String(bytes);
                                Log.e("student_programs", response);
                                // A body that is not valid JSON, such as an HTML error page, gets
                                // the connection message instead of a parse attempt.
                                if (UtilClass.isJSONValid(response)) {
                                    Gson gson = new GsonBuilder().create();
                                    SubmitAttendancePojo response_pojo = gson.fromJson(response, SubmitAttendancePojo.class);
                                    // Only the exact string "100" counts as success; any other
                                    // code shows the generic failure dialog and writes nothing
                                    // locally.
                                    if (response_pojo.getResponse_code().equals("100")) {
                                        //add session to the db
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("SESSION_ID", sess_id);
                                        contentValues.put("PROGRAM_ID", programId);
                                        // Records that this session of this program was submitted,
                                        // through the static connection opened by the latest
                                        // constructor.
                                        db.insert("STUDENTS_SESSIONS", null, contentValues);
                                        //success
                                        new LovelyStandardDialog(context)
                                                .setTopColorRes(R.color.green_success)
                                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                .setSavedInstanceState(savedInstanceStat)
                                                .setTitle("Success ")
                                                .setMessage("Successfully Saved the attendance records")
                                                .setPositiveButton("Okay", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Finishing and restarting with the same intent
                                                        // reloads the screen; the two
                                                        // overridePendingTransition(0, 0) calls remove the
                                                        // animations, so it looks like a refresh.
                                                        context.finish();
                                                        context.overridePendingTransition(0, 0);
                                                        context.startActivity(context.getIntent());
                                                        context.overridePendingTransition(0, 0);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        new LovelyInfoDialog(context)
                                                .setTopColorRes(R.color.red_background)
                                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                .setSavedInstanceState(savedInstanceStat)
                                                .setTitle("Error")
                                                .setMessage("Failed")
                                                .show();
                                    }

                                } else {
                                    new LovelyInfoDialog(context)
                                            .setTopColorRes(R.color.red_background)
                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                            .setSavedInstanceState(savedInstanceStat)
                                            .setTitle("Error")
                                            .setMessage("Failed, check your connection, if the problem persist, contact support for help")
                                            .show();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                                // Covers non-2xx statuses and network errors alike; no local
                                // record is written.
                                progress.dismiss();
                                new LovelyInfoDialog(context)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setSavedInstanceState(savedInstanceStat)
                                        .setTitle("Error")
                                        .setMessage("Failed")
                                        .show();
                            }
                        });
                    } else {
                        new LovelyInfoDialog(context)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error")
                                .setMessage("Failed, you are not connected to the internet")
                                .show();
                    }
                }
                /**
                 * finish the action
                 */
                mode.finish();

                // The mode was ended just above, which runs onDestroyActionMode and clears the
                // selection while the request may still be in flight.
                return false;

            default:
                // Items other than confirm are not handled and leave the mode open.
                return false;


        }
    }

    /**
     * Sends the same attendance request as the unbound branch and handles the response the same
     * way; it is called only from the bound flow, after the connectivity check.
     */
    private void submitStudentSession(List<Students> students_submit) {
        progress = ProgressDialog.show(context, null, "loading...", true);
        progress.setCancelable(true);
        RequestParams params = new RequestParams();
        params.put("action", "record_session_attendance");
        params.put("program_id", programId);
        params.put("session_id", sess_id);
        params.put("attendance", new Gson().toJson(students_submit));
        params.put("customer_id", sharedpreferences.getString("customer_id", ""));
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(context.getString(R.string.portalurls), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progress.dismiss();
                String response = new String(bytes);
                Log.e("student_programs", response);
                if (UtilClass.isJSONValid(response)) {
                    Gson gson = new GsonBuilder().create();
                    SubmitAttendancePojo response_pojo = gson.fromJson(response, SubmitAttendancePojo.class);
                    if (response_pojo.getResponse_code().equals("100")) {
                        //add session to the db
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("SESSION_ID", sess_id);
                        contentValues.put("PROGRAM_ID", programId);
                        db.insert("STUDENTS_SESSIONS", null, contentValues);
                        //success
                        new LovelyStandardDialog(context)
                                .setTopColorRes(R.color.green_success)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Success ")
                                .setMessage("Successfully Saved the attendance records")
                                .setPositiveButton("Okay", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        context.finish();
                                        context.overridePendingTransition(0, 0);
                                        context.startActivity(context.getIntent());
                                        context.overridePendingTransition(0, 0);
                                    }
                                })
                                .show();
                    } else {
                        new LovelyInfoDialog(context)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setSavedInstanceState(savedInstanceStat)
                                .setTitle("Error")
                                .setMessage("Failed")
                                .show();
                    }

                } else {
                    new LovelyInfoDialog(context)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage("Failed, check your connection, if the problem persist, contact support for help")
                            .show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                progress.dismiss();
                new LovelyInfoDialog(context)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setSavedInstanceState(savedInstanceStat)
                        .setTitle("Error")
                        .setMessage("Failed")
                        .show();
            }
        });
    }

    /**
     * Copies the adapter's selection into the models and then writes one storage row per student
     * for this program and session. The first pass only sets flags to true, so a student not
     * currently checked keeps whatever flag its object already had.
     */
    private void updateSelected() {
        SparseBooleanArray selected = recyclerView_adapter.getSelectedIds();
        //mark the selected students as true in the model
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                int index = selected.keyAt(i);
                Students student = message_models.get(index);
                student.setSelected(true);
            }
        }
        //update the database
        //if the student has a record in the database in this session
        for (Students mmodel : message_models) {
            String student_status = mmodel.getStatus();
            String names = mmodel.getNames();
            String adm = mmodel.getAdm_no();
            String mf = mmodel.getMf_id();
            // Stored as an integer: a checked student is written as 1 and any other as 0.
            int selected_ = mmodel.isSelected()? 1 : 0;
            // Looks up an existing row for this student in this program and session; null means no
            // row yet.
            StudentStatus studentStatus = context.isStudent(mmodel, programId, sess_id);
            // An existing row has only is_selected rewritten, keyed by its _id; its name and
            // status columns stay as first inserted.
            if (studentStatus != null) {
                //update
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_selected", selected_);
                // The numeric id is turned into a string because selection arguments are strings.
                context.getContentResolver().update(DataProvider.CONTENT_URI_STUDENTS, contentValues, "_id=?", new String[]{studentStatus.getId() + ""});
            } else {
                //insert
                Log.e("Inserting=>", "Students");
                ContentValues contentValues = new ContentValues();
                contentValues.put("student_status", student_status);
                contentValues.put("names", names);
                contentValues.put("adm_no", adm);
                contentValues.put("mf_id", mf);
                contentValues.put("is_selected", selected_);
                contentValues.put("program_id", programId);
                contentValues.put("session_id", sess_id);

                // A new row carries the full student details plus the program and session ids, so
                // isStudent can find it on the next confirm.
                context.getContentResolver().insert(DataProvider.CONTENT_URI_STUDENTS, contentValues);
            }
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the checked rows in the list, whether the mode ended through confirm or back.
        recyclerView_adapter.removeSelection();  // remove selection
        myAdapterProgram.setNullToActionMode();
    }
}
