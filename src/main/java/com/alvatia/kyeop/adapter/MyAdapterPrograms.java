/*
 * Shows a list of programs and, when a row is tapped, fetches that program's students from a web
 * service, or offline from a response cached in a content provider. It then asks the user to pick
 * one of the program's sessions and puts a MyAdapterStudent for that session onto a shared
 * RecyclerView. Student selection runs through a touch listener and a support action mode, which
 * onListItemSelect keeps in step with the selection count. The database connection, target list,
 * empty view, saved bundle, student adapter and touch listener are static, so all instances share
 * them, and each constructor call resets the list, empty view, bundle and connection.
 */
package com.alvatia.kyeop.adapter;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.BaseProgramActivity;
import com.alvatia.kyeop.DataProvider;
import com.alvatia.kyeop.R;
import com.alvatia.kyeop.localstorage.LocalStorage;
import com.alvatia.kyeop.pojo.Program_sessions;
import com.alvatia.kyeop.pojo.Programs;
import com.alvatia.kyeop.pojo.StudentPojo;
import com.alvatia.kyeop.pojo.Students;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterPrograms extends RecyclerView.Adapter<MyAdapterPrograms.ViewHolder> implements View.OnClickListener {

    BaseProgramActivity programActivity;
    List<Programs> result;
    private TextDrawable.IBuilder mDrawableBuilder;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * One writable connection shared by every instance; loadStudentsSessions reads
     * STUDENTS_SESSIONS through it to decide which sessions to offer.
     */
    static SQLiteDatabase db;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    View view;
    /**
     * Static, so building a new adapter redirects every instance to the list it was given; after a
     * session is picked this list gets a MyAdapterStudent.
     */
    static RecyclerView mRecyclerVie;
    static Bundle savedInstanceStat;

    private static final int HIGHLIGHT_COLOR = 0x999BE6FF;
    /**
     * Non-null while the selection toolbar is active; plain taps on students toggle them only
     * while it is set.
     */
    private ActionMode mActionMode;
    /**
     * Student adapter for the last picked session; onListItemSelect and deleteRows act on it, so
     * they must not run before a session has been picked.
     */
    static MyAdapterStudent mAdapter;
    // the one touch listener on the shared list, replaced when a session is picked again
    static RecyclerTouchListener mTouchListener;

    /**
     * Kept in a field so the response handlers can dismiss the dialog that the row tap opened.
     */
    ProgressDialog progress;
    /**
     * Students of the last picked program, passed on to each action-mode callback.
     */
    List<Students> studentses;
    static TextView emptyView;

    /**
     * In question mode the action mode starts as soon as a session is picked and is restarted
     * rather than finished when the selection empties; MyAdapterStudent also skips restoring saved
     * selections then.
     */
    private boolean questionBound;

    /**
     * Because db is static, any instance that still queries after a newer adapter is built uses
     * the newer connection.
     */
    public MyAdapterPrograms(BaseProgramActivity programActivity, List<Programs> result,
                             RecyclerView mRecyclerVie, TextView emptyView,
                             Bundle savedInstanceStat, boolean questionBound) {
        this.result = result;
        this.programActivity = programActivity;
        mDrawableBuilder = TextDrawable.builder().round();
        this.mRecyclerVie = mRecyclerVie;
        // The customer_id from this store goes into each student request, as an empty string when
        // it was never saved.
        sharedpreferences = programActivity.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        this.emptyView = emptyView;
        this.savedInstanceStat = savedInstanceStat;
        LocalStorage helper =new LocalStorage(programActivity);
        // the connection opened by an earlier adapter is closed before it is replaced
        if (db != null) db.close();
        db = helper.getWritableDatabase();
        this.questionBound = questionBound;
    }

    /**
     * Inflates one program row without attaching it, since RecyclerView attaches it itself; the
     * last inflated row is also kept in the view field.
     */
    @Override
    public MyAdapterPrograms.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customers_view, parent , false);
        return new MyAdapterPrograms.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MyAdapterPrograms.ViewHolder holder, int position) {
        // The ID goes on a second line: a program named "Math" with ID "7" shows "Math" and, below
        // it, "ID 7".
        final Programs program = result.get(position);
        holder.txtHeader.setText(program.getProgram_name()+" " +"\nID" +" "+ program.getProgram_id());

        try {
            // A null or empty program name throws and leaves the row without an icon, so a
            // recycled row does not keep the one it last showed. The colour comes from the whole
            // name, so equal names get equal colours.
            TextDrawable drawable = mDrawableBuilder.build("" + String.valueOf(program.getProgram_name().charAt(0)), mColorGenerator.getColor(program.getProgram_name()));
            holder.icon.setImageDrawable(drawable);
        }catch (NullPointerException | IndexOutOfBoundsException e){
            holder.icon.setImageDrawable(null);
        }

        // The listener is set again on each bind, so a recycled row acts for the program now bound
        // to it, not the one it showed before.
        holder.custview.setOnClickListener(view -> {
            // Online, the students are fetched and cached; offline, the cached response for this
            // program is used instead.
            if(UtilClass.isConnected(programActivity)){
                try {
                    progress = ProgressDialog.show(programActivity, null, "loading...", true);
                    // Cancelling only closes the dialog; the request below keeps running and its
                    // handlers still run.
                    progress.setCancelable(true);

                    // Sent as a GET to the liveurls address, for example
                    // action=get_program_students, program_id=7 and the stored customer_id.
                    RequestParams mRequestParams = new RequestParams();
                    mRequestParams.put("action", "get_program_students");
                    mRequestParams.put("program_id", program.getProgram_id());
                    mRequestParams.put("customer_id", sharedpreferences.getString("customer_id", ""));

                    // Invoke RESTful Web Service with Http parameters
                    System.out.println("URL: " + programActivity.getString(R.string.liveurls));

                    AsyncHttpClient client = new AsyncHttpClient();
                    client.get(programActivity.getString(R.string.liveurls), mRequestParams, new AsyncHttpResponseHandler() {
                        // When Http response code is '200'
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // Hide Progress Dialog
                            progress.dismiss();
                            // The body is decoded with the platform default charset before it is
                            // checked and parsed.
                            String responseReturn = new String(responseBody);
                            Log.e("student_programs", responseReturn);
                            // A body that is not valid JSON gets the generic connection message
                            // rather than a parse attempt.
                            if(UtilClass.isJSONValid(responseReturn)){
                                Gson gson = new GsonBuilder().create();
                                try {
                                    StudentPojo studentPojo =gson.fromJson(responseReturn, StudentPojo.class);
                                    // Only response code "100" counts as success; any other code
                                    // shows the server's request status as the error text.
                                    if(studentPojo.getResponse_code().equals("100")){
                                        // cache the response for offline use
                                        Cursor studentP = programStudents(program);
                                        ContentValues values = new ContentValues();
                                        values.put("programs_id", program.getProgram_id());
                                        values.put("programs_values", responseReturn);
                                        if(studentP.getCount()==0){
                                            programActivity.getContentResolver().insert(DataProvider.CONTENT_URI_STUDENTS_PROGRAMS, values);
                                        }else{
                                            programActivity.getContentResolver().update(DataProvider.CONTENT_URI_STUDENTS_PROGRAMS, values,
                                                    "programs_id=?" , new String[]{program.getProgram_id()});
                                        }
                                        // The cursor is needed only for its count and is closed
                                        // before the session dialog opens.
                                        studentP.close();
                                        // Caching happens first, so a later offline tap sees the
                                        // response that was just used.
                                        loadStudentsSessions(studentPojo, program);

                                    }else{
                                        // Show Alert Message
                                        new LovelyInfoDialog(programActivity)
                                                .setTopColorRes(R.color.red_background)
                                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                .setSavedInstanceState(savedInstanceStat)
                                                .setTitle("Error Fetching ")
                                                .setMessage(""+studentPojo.getRequest_status())
                                                .show();
                                    }
                                } catch (JsonSyntaxException jsonSyntaxException) {
                                    // JSON that passed the validity check but does not fit
                                    // StudentPojo is shown to the user as the raw response text.
                                    jsonSyntaxException.printStackTrace();
                                    // Show Alert Message
                                    new LovelyInfoDialog(programActivity)
                                            .setTopColorRes(R.color.red_background)
                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                            .setSavedInstanceState(savedInstanceStat)
                                            .setTitle("Error Fetching ")
                                            .setMessage(responseReturn)
                                            .show();
                                }
                            }else{
                                // Show Alert Message
                                new LovelyInfoDialog(programActivity)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setSavedInstanceState(savedInstanceStat)
                                        .setTitle("Error Fetching ")
                                        .setMessage("Failed, check your connection, if the problem persist kindly contact support for help")
                                        .show();
                            }


                        }

                        // When Http response code other than 200
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            // If error.getMessage() is null, the concatenation makes the dialog
                            // text the word "null".
                            progress.dismiss();
                            // Show Alert Message
                            new LovelyInfoDialog(programActivity)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceStat)
                                    .setTitle("Error Fetching ")
                                    .setMessage(""+error.getMessage())
                                    .show();

                        }
                    });
                }catch (Exception e){
                    // Any exception while setting up the request gets a generic error dialog.
                    new LovelyInfoDialog(programActivity)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error")
                            .setMessage("Oops ")
                            .show();
                }
            }else{
                // Each cached row for this program is parsed and passed on in turn, so several
                // rows would open several session dialogs; no row means no offline data.
                Cursor studentCursor = programStudents(program);
                if(studentCursor.getCount()>0){
                    while (studentCursor.moveToNext()){
                        String values = studentCursor.getString(studentCursor.getColumnIndex("programs_values"));
                        loadStudentsSessions(new Gson().fromJson(values, StudentPojo.class), program);
                    }
                }else{
                    new LovelyInfoDialog(programActivity)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceStat)
                            .setTitle("Error Fetching ")
                            .setMessage("You are not connected to the internet")
                            .show();
                }
                // Closed on both branches, after every cached row has been handed to
                // loadStudentsSessions.
                studentCursor.close();
            }

        });
    }

    /**
     * Builds the list of sessions the user may pick for a program and, on a pick, shows that
     * program's students for the chosen session. An empty student list ends in a "No Students
     * Found" dialog instead.
     */
    final void loadStudentsSessions(StudentPojo studentPojo, Programs program){
        if(studentPojo.getStudents().size()>0){
            List<String> sesNams = new ArrayList<>();
            // sessions in the same order as the names shown in the dialog
            List<Program_sessions> availableSessions = new ArrayList<>();
            // For each of the program's sessions, STUDENTS_SESSIONS is queried for rows with that
            // session ID.
            for(Program_sessions program_session : program.getProgram_sessions()){
                String[] sess = {program_session.getSession_id()};
                Cursor studentS = db.query( "STUDENTS_SESSIONS", null , "SESSION_ID" + " = ?",
                        sess, null, null, null);
                // The cursor starts before its first row, so it is moved there before the
                // isAfterLast loop.
                studentS.moveToFirst();
                // A session with no rows is always offered. With rows, it is added once for each
                // row whose SESSION_ID text differs from the session's ID; names and sessions are
                // appended in pairs, so their indices stay aligned.
                if(studentS.getCount()>0){
                    while (!studentS.isAfterLast()){
                        String studentSess = studentS.getString(studentS.getColumnIndex("SESSION_ID"));
                        if(!program_session.getSession_id().equals(studentSess)){
                            sesNams.add("ID"+" "+program_session.getSession_id() +
                                    " \nDate" +" "+ program_session.getSession_date()+
                                    " \nSession#" +" "+program_session.getSession_number());
                            availableSessions.add(program_session);
                        }
                        studentS.moveToNext();
                    }
                }else{
                    sesNams.add("ID"+" "+program_session.getSession_id() +
                            " \nDate" +" "+ program_session.getSession_date()+
                            " \nSession#" +" "+program_session.getSession_number());
                    availableSessions.add(program_session);
                }
                // Each per-session cursor is closed before the next query.
                studentS.close();

            }
            // With no offerable session, no picker is shown and an error dialog appears instead.
            if(sesNams.size()>0){
                new MaterialDialog.Builder(programActivity)
                        .title("Available Sessions")
                        .items(sesNams)
                        .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                            try {
                                // The picked index reads the matching entry from
                                // availableSessions, because both lists were filled together.
                                Program_sessions program_session = availableSessions.get(which);
                                studentses = studentPojo.getStudents();
                                mRecyclerVie.setVisibility(View.VISIBLE);
                                // The touch listener is replaced before the new adapter is set;
                                // its handlers read mAdapter when a tap happens, so they act on
                                // the adapter assigned just below.
                                implementRecyclerViewClickListeners();
                                // This adapter is passed in so the student adapter can refer back
                                // to it, and the program and session IDs decide which saved
                                // statuses it looks up.
                                mAdapter = new MyAdapterStudent(programActivity,//initialize the adapter
                                        studentPojo.getStudents(), mRecyclerVie, savedInstanceStat,
                                        program_session.getSession_id(), program.getProgram_id(), this, questionBound,
                                        program.getProgram_name());
                                mRecyclerVie.setAdapter(mAdapter);//set adapter to displaying recycler view
                                // In question mode the toolbar starts at once; the new student
                                // adapter has no selection yet, so the title reads "0 selected",
                                // and it is set only if a mode was actually started.
                                if(questionBound){
                                    mActionMode =
                                            programActivity.startSupportActionMode(new Toolbar_ActionMode_Callback(programActivity,
                                                    mAdapter, mAdapter.sessionId(), studentses,
                                                    mAdapter.programId(), savedInstanceStat, this, questionBound,
                                                    mAdapter.getProg_name()));
                                    if (mActionMode != null) {
                                        mActionMode.setTitle(mAdapter.getSelectedCount() + " selected");
                                    }
                                }
                            }catch (Exception e){
                                new LovelyInfoDialog(programActivity)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setSavedInstanceState(savedInstanceStat)
                                        .setTitle("Error")
                                        .setMessage("Oops ")
                                        .show();
                            }
                            // Returning true lets the chosen item stand. An exception above is
                            // shown in an error dialog, and the dialog still closes.
                            return true;
                        })
                        .positiveText("Select Session")
                        .show();
            }else{

                new LovelyInfoDialog(programActivity)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setSavedInstanceState(savedInstanceStat)
                        .setTitle("Error")
                        .setMessage("No Available sessions ready")
                        .show();
            }
        }else{

            new LovelyInfoDialog(programActivity)
                    .setTopColorRes(R.color.red_background)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setSavedInstanceState(savedInstanceStat)
                    .setTitle("Error Fetching ")
                    .setMessage("No Students Found")
                    .show();
        }
    }

    /**
     * Looks up the cached student responses for one program in the content provider by
     * programs_id. The caller owns the returned cursor and must close it, as both callers here do.
     */
    final Cursor programStudents(Programs program){
        String[] columns = new String[]{"programs_id", "programs_values", "_id"};
        String[] val = new String[]{program.getProgram_id()};
        return programActivity.getContentResolver().query(
                DataProvider.CONTENT_URI_STUDENTS_PROGRAMS, columns, "programs_id" + "=?" , val , null);
    }

    private void implementRecyclerViewClickListeners() {
        // Each pick adds a listener, so the previous one is removed first; otherwise one tap would
        // toggle a student once per pick.
        mRecyclerVie.removeOnItemTouchListener(mTouchListener);
        // A plain tap toggles a student only while the action mode is active; a long press toggles
        // one at any time and can start the mode.
        mTouchListener = new RecyclerTouchListener(programActivity, mRecyclerVie, new RecyclerClick_Listener() {
            @Override
            public void onClick(View view, final int position) {
                if (mActionMode != null) {
                    onListItemSelect(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                onListItemSelect(position);
            }
        });
        mRecyclerVie.addOnItemTouchListener(mTouchListener);
    }

    /**
     * Toggles one student and then starts, restarts or finishes the action mode by the new
     * selection count. For example, outside question mode with nothing selected and no mode, a
     * long press on row 2 gives a count of 1, starts the mode and sets its title to "1 selected";
     * long-pressing row 2 again gives 0 and finishes the mode.
     */
    public void onListItemSelect(int position) {
        mAdapter.toggleSelection(position);//Toggle the selection
        boolean hasCheckedItems = mAdapter.getSelectedCount() > 0;//Check if any items are already selected or not, if there are any selected items hasCheckedItems will be true otherwise false
        // In question mode a selection never starts a mode here, since that mode is started when
        // the session is picked.
        if (hasCheckedItems && mActionMode == null && !questionBound) {
            // there are some selected items, start the actionMode
            mActionMode = programActivity.startSupportActionMode(new Toolbar_ActionMode_Callback(programActivity,
                    mAdapter, mAdapter.sessionId(), studentses, mAdapter.programId(), savedInstanceStat,
                    this, questionBound, mAdapter.getProg_name()));
        }
        else if (!hasCheckedItems && mActionMode != null) {
            // In question mode an emptied selection starts a new mode rather than ending the
            // current one, so the toolbar stays up.
            if(questionBound){
                mActionMode = programActivity.startSupportActionMode(new Toolbar_ActionMode_Callback(programActivity,
                        mAdapter, mAdapter.sessionId(), studentses, mAdapter.programId(), savedInstanceStat,
                        this, questionBound, mAdapter.getProg_name()));
            }else{
                // there no selected items, finish the actionMode
                mActionMode.finish();
            }
        }
        if (mActionMode != null) {
            mActionMode.setTitle(mAdapter.getSelectedCount() + " selected");//Set action mode title on item selection
        }
    }


    /**
     * Clearing the reference lets the next non-empty selection start a new action mode and stops
     * plain taps from toggling students.
     */
    public void setNullToActionMode() {
        if (mActionMode != null)
            mActionMode = null;
    }

    /**
     * Walks the selected positions from last to first, and each entry still marked true triggers a
     * full refresh of the student adapter; no student is removed from its list here. The action
     * mode is then finished, so it must be active when this is called.
     */
    public void deleteRows() {
        SparseBooleanArray selected = mAdapter.getSelectedIds();//Get selected ids

        //Loop all selected ids
        for (int i = (selected.size() - 1); i >= 0; i--) {
            if (selected.valueAt(i)) {
                mAdapter.notifyDataSetChanged();//notify adapter
            }
        }
        mActionMode.finish();//Finish action mode after use
    }

    @Override
    public int getItemCount() {
        // One row per program in the list given to the constructor.
        return result.size();
    }

    @Override
    public void onClick(View v) {

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class    ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtHeader;
        ImageView icon;
        LinearLayout custview;
        /**
         * The header uses the platform text1 ID, and custview is the part of the row that receives
         * the tap listener set in onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            txtHeader = (TextView) itemView.findViewById(android.R.id.text1);
            icon = (ImageView)itemView.findViewById(R.id.profpiccc);
            custview = itemView.findViewById(R.id.custview);
        }
    }
}
