/*
 * Every five minutes while the device is online, this service collects the user and complaint rows
 * not yet sent from the app's content provider, posts them together as one batch, and marks them
 * sent once the server accepts the request. onCreate starts a Timer whose task fires at once and
 * then at a fixed rate. Each tick posts its work to mHandler, so the queries, the Gson encoding
 * and the start of the request run on the handler's thread, not the timer's. The status columns
 * carry state from one tick to the next: a row stays at "0" until the success callback sets it to
 * "1". That one flag decides what every later tick sends.
 */
package com.alvatia.kyeop;

import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.pojo.ComplaintsBatch;
import com.alvatia.kyeop.pojo.ProcessbatchRequest;
import com.alvatia.kyeop.pojo.UsersBatch;
import com.alvatia.kyeop.util.UtilClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SyncService extends Service {

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * service. Every tick's work runs there, one tick after another, in the order the ticks fire.
     */
    private Handler mHandler = new Handler();

    /**
     * Period between ticks in milliseconds: 1000 * 60 * 5 = 300000, which is five minutes.
     */
    public static final long NOTIFY_INTERVAL = 1000 * 60 * 5;

    /**
     * One Timer and its single background thread drive all ticks. It is created in onCreate and
     * cancelled in onDestroy.
     */
    private Timer mTimer = null;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file that each tick opens in private mode.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    public SyncService() {
    }

    /**
     * Binding is not offered: a bind request throws UnsupportedOperationException. The sync runs
     * only from the timer that onCreate schedules.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The task is scheduled with delay 0 and period NOTIFY_INTERVAL, so the first sync runs as
     * soon as the service is created and later ones follow every five minutes. scheduleAtFixedRate
     * measures each period from the planned start, not from when the last run ended, so a late
     * tick is followed by closer ones that catch up.
     */
    @Override
    public void onCreate() {
        if(mTimer != null) {
            mTimer.cancel();
        } else {
            // On a new instance mTimer is null, so this branch creates the Timer that the task is
            // scheduled on.
            mTimer = new Timer();
        }
        mTimer.scheduleAtFixedRate(new SyncService.TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // the timer's thread would go on syncing after the service ends
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * run executes on the Timer's background thread and does no syncing itself. Because each tick
     * only posts a Runnable, two ticks never run their query-and-send steps at the same time on
     * the handler's thread.
     */
    private class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // hand the work over to the handler's thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Connectivity is checked on each tick. When offline, the tick does nothing
                    // and the pending rows wait for the next tick, five minutes later.
                    if(UtilClass.isConnected(getApplicationContext())){
                        Log.e("sync", "doing sync");
                        //do actual work now
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        // One default Gson per tick turns the whole ProcessbatchRequest, both
                        // lists included, into the single string sent as the data parameter.
                        Gson gson= new GsonBuilder().create();
                        // Every column read through getColumnIndex below must be named here. A
                        // missing name gives index -1 and the read fails. "_id" is needed to flag
                        // each row once it is sent.
                        String[] arr = {
                                "firstname",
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
                                "keep_purchase_sales_records",
                                "ever_owned_business",
                                "how_long_run_business_years",
                                "how_long_run_business_months",
                                "why_stopped_owning_business",
                                "other_reason_not_owning",
                                "kyeop_communicate_alternate_contact",
                                "has_smart_phone",
                                "if_read",
                                "if_read_value",
                                "if_write",
                                "if_write_value",
                                "_id"
                        };


                        // Status "0" marks a user row not yet sent by a sync. Rows are switched to
                        // "1" only once the request below succeeds, so a failed request leaves them
                        // for a later tick.
                        String where =  DataProvider.TABLE_USER_status + "=?";

                        // The selection has one placeholder, so it takes exactly one argument. The
                        // query then returns only rows whose status is "0".
                        String[] where_arg = new String[1];
                        where_arg[0] =  "0";
                        // Rows stay at "0" while a request is still waiting for its reply, so a
                        // tick that fires before that reply selects and sends those rows again.
                        Cursor r = getContentResolver().query(DataProvider.CONTENT_URI_USER, arr, where, where_arg, null);
                        List<UsersBatch> usersBatches = new ArrayList<>();
                        // Each pending row becomes one UsersBatch. Its _id is kept on the object,
                        // so onSuccess flags exactly the rows that went into this request, not
                        // rows added after the query.
                        while (r.moveToNext()) {
                            UsersBatch users = new UsersBatch();
                            // Only _id is read with getInt; every other column is read with
                            // getString, so numeric fields reach the batch as text.
                            users.set_id(r.getInt(r.getColumnIndex("_id")));
                            users.setReg_fname(r.getString(r.getColumnIndex("firstname")));
                            users.setReg_mname(r.getString(r.getColumnIndex("middlename")));
                            users.setReg_lname(r.getString(r.getColumnIndex("surname")));
                            users.setReg_dob(r.getString(r.getColumnIndex("dob")));
                            users.setReg_email(r.getString(r.getColumnIndex("email")));
                            users.setReg_idno(r.getString(r.getColumnIndex("national_id_number")));
                            users.setPassport(r.getString(r.getColumnIndex("passport")));
                            users.setReg_phone(r.getString(r.getColumnIndex("mobile_phone")));
                            users.setChildren_under_4(r.getString(r.getColumnIndex("children_under_4")));
                            users.setChildren_number(r.getString(r.getColumnIndex("children_number")));
                            users.setPhysical_address(r.getString(r.getColumnIndex("physical_address")));
                            users.setPostal_address(r.getString(r.getColumnIndex("postal_address")));
                            users.setPost_code(r.getString(r.getColumnIndex("postal_code")));
                            users.setLandmark(r.getString(r.getColumnIndex("landmark")));
                            users.setPhysical_street(r.getString(r.getColumnIndex("physical_street")));
                            users.setGender(r.getString(r.getColumnIndex("gender")));
                            users.setMarital_status(r.getString(r.getColumnIndex("marital_status")));
                            // From here on, column names and setter names differ: next_of_kin
                            // fills the kin full names, cemail the kin email and relationship the
                            // kin relation.
                            users.setKin_full_names(r.getString(r.getColumnIndex("next_of_kin")));
                            users.setKin_email(r.getString(r.getColumnIndex("cemail")));
                            users.setKin_phone(r.getString(r.getColumnIndex("next_of_kin_phone")));
                            users.setUser_kin_relation(r.getString(r.getColumnIndex("relationship")));
                            users.setIntake_id(r.getString(r.getColumnIndex("intake_id")));
                            users.setSub_county(r.getString(r.getColumnIndex("sub_county")));
                            users.setLevel_of_education(r.getString(r.getColumnIndex("edu_level")));
                            users.setEmployment_status(r.getString(r.getColumnIndex("in_employment")));
                            users.setEmployment_contract(r.getString(r.getColumnIndex("employment_nature")));
                            users.setSelf_employed(r.getString(r.getColumnIndex("self_employed")));
                            users.setIn_school(r.getString(r.getColumnIndex("in_school")));
                            users.setMonths_in_employment(r.getString(r.getColumnIndex("months_in_employment")));
                            users.setSelf_employed_how_long(r.getString(r.getColumnIndex("self_employed_how_long")));
                            users.setBusiness_registered(r.getString(r.getColumnIndex("business_registered")));
                            users.setStart_business(r.getString(r.getColumnIndex("start_business")));
                            users.setInterest_training(r.getString(r.getColumnIndex("interest_training")));
                            users.setBeen_to_school(r.getString(r.getColumnIndex("edu_in_school")));
                            users.setYear_last_in_school(r.getString(r.getColumnIndex("year_last_in_school")));
                            users.setTraining_available(r.getString(r.getColumnIndex("training_available")));
                            users.setJoin_college(r.getString(r.getColumnIndex("join_college")));
                            users.setInterest_type(r.getString(r.getColumnIndex("interest_type")));
                            users.setIn_disability(r.getString(r.getColumnIndex("disability")));
                            users.setDissabilities(r.getString(r.getColumnIndex("disability_type")));
                            users.setCard_disability(r.getString(r.getColumnIndex("card_disability")));
                            users.setDisabilty_member_no(r.getString(r.getColumnIndex("disabilty_member_no")));
                            users.setAffect_ability_work(r.getString(r.getColumnIndex("affect_ability_work")));
                            users.setAffect_how(r.getString(r.getColumnIndex("affect_how")));
                            users.setCustomer_id(r.getString(r.getColumnIndex("customer_id")));
                            users.setSource(r.getString(r.getColumnIndex("source")));
                            users.setOrigin_ward(r.getString(r.getColumnIndex("ward")));
                            users.setLocation_id(r.getString(r.getColumnIndex("location")));
                            users.setSub_location_id(r.getString(r.getColumnIndex("sub_location")));
                            users.setOrigin_county(r.getString(r.getColumnIndex("origincounty")));
                            users.setOrigin_subcounty(r.getString(r.getColumnIndex("originsubcounty")));
                            users.setKyeop_communicate(r.getString(r.getColumnIndex("kyeop_communicate")));
                            users.setLatitude(r.getString(r.getColumnIndex("latitude")));
                            users.setLongitude(r.getString(r.getColumnIndex("longitude")));
                            users.setBusiness_records(r.getString(r.getColumnIndex("keep_purchase_sales_records")));
                            users.setOwn_business_years(r.getString(r.getColumnIndex("how_long_run_business_years")));
                            users.setOwn_business_months(r.getString(r.getColumnIndex("how_long_run_business_months")));
                            users.setOwn_business_why_stop(r.getString(r.getColumnIndex("why_stopped_owning_business")));
                            users.setExplain_stop_owning_other(r.getString(r.getColumnIndex("other_reason_not_owning")));
                            users.setKyeop_communicate_alternate_contact(r.getString(r.getColumnIndex("kyeop_communicate_alternate_contact")));
                            users.setMobile_phone_is_smart(r.getString(r.getColumnIndex("has_smart_phone")));
                            users.setIf_read(r.getString(r.getColumnIndex("if_read")));
                            users.setIf_read_value(r.getString(r.getColumnIndex("if_read_value")));
                            users.setIf_write(r.getString(r.getColumnIndex("if_write")));
                            users.setIf_write_value(r.getString(r.getColumnIndex("if_write_value")));
                            usersBatches.add(users);

                        }
                        // The cursor is closed before the complaints query, so only one cursor is
                        // open at a time. The UsersBatch objects already hold copies of the
                        // strings they need.
                        r.close();

                        // Complaints follow the same scheme with their own status column,
                        // t_status: "0" is pending and "1" is sent.
                        String[] arr_s = {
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


                        // Same pattern as the users query: one placeholder, one argument "0".
                        String where_s =  "t_status=?";

                        String[] where_arg_s = new String[1];
                        where_arg_s[0] =  "0";
                        Cursor q_s = getContentResolver().query(DataProvider.CONTENT_URI_COMPLAINTS, arr_s, where_s, where_arg_s, null);
                        List<ComplaintsBatch> complaintsBatches = new ArrayList<>();
                        // Declared final because the onSuccess callback reads it. No _id is set on
                        // ComplaintsBatch, so the ids are gathered in this list in the same order
                        // as complaintsBatches.
                        final List<String> complaints_ids = new ArrayList<>();
                        while (q_s.moveToNext()){
                            ComplaintsBatch complaintsBatch = new ComplaintsBatch();
                                    complaintsBatch.setCustomer_id(q_s.getString(q_s.getColumnIndex("customer_id")));
                            complaintsBatch.setSub_county(q_s.getString(q_s.getColumnIndex("sub_county")));
                            complaintsBatch.setCategory_id(q_s.getString(q_s.getColumnIndex("category_id")));
                            complaintsBatch.setDescription(q_s.getString(q_s.getColumnIndex("description")));
                            complaintsBatch.setIntake_id(q_s.getString(q_s.getColumnIndex("intake_id")));
                            complaintsBatch.setSource_email(q_s.getString(q_s.getColumnIndex("source_email")));
                            complaintsBatch.setSource_names(q_s.getString(q_s.getColumnIndex("source_names")));
                            complaintsBatch.setSource_phone(q_s.getString(q_s.getColumnIndex("source_phone")));
                            complaintsBatches.add(complaintsBatch);
                            // _id is read as a String, which is already the form the update's
                            // selection argument needs.
                            complaints_ids.add(q_s.getString(q_s.getColumnIndex("_id")));

                        }
                        // Both cursors are closed before any network call, so nothing from the
                        // provider stays open while the request waits.
                        q_s.close();
                        // A request is sent when at least one list has entries. With 2 pending
                        // users and 0 complaints it still posts, and the complaints list goes out
                        // empty. With both lists empty, the tick ends without a network call.
                        if(usersBatches.size()>0 || complaintsBatches.size()>0){
                            // Both lists go into one request object, so they succeed or fail
                            // together.
                            ProcessbatchRequest processbatchRequest = new ProcessbatchRequest();
                            processbatchRequest.setComplaintsBatch(complaintsBatches);
                            processbatchRequest.setUsersBatch(usersBatches);
                            //send data
                            Log.e("data", usersBatches.size() + " users, " + complaintsBatches.size() + " complaints");
                            // The server receives form fields, not a JSON body: the whole batch is
                            // one string field, data, alongside rest_action and source.
                            RequestParams params = new RequestParams();
                            params.put("rest_action","sync_data");
                            params.put("data",gson.toJson(processbatchRequest));
                            params.put("source", "mobile");
                            // The endpoint comes from the liveurls string resource, so pointing
                            // the sync at another server means changing that resource.
                            String APIURl = getString(R.string.liveurls);
                            // A new client is made on each tick. post returns at once, and the
                            // result arrives later in one of the two callbacks below.
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.post(APIURl, params, new AsyncHttpResponseHandler() {
                                // The library calls onSuccess for a 2xx status. The rows are
                                // flagged without looking at the response body, which is only
                                // logged.
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // Flag the rows sent with status "1" so later ticks no longer
                                    // select them, users by their _id and complaints by theirs.
                                    ContentValues contentValues = new ContentValues();
                                    // One ContentValues serves every user update, since each
                                    // update sets the same column to the same value.
                                    contentValues.put(DataProvider.TABLE_USER_status,"1");
                                    // For a batch with users whose _id values are 4 and 9, this
                                    // runs two updates, with selection arguments "4" and "9".
                                    for (UsersBatch sent : usersBatches) {
                                        // The selection argument must be a String, so the
                                        // numeric _id is passed as text.
                                        String[] whr_arg = {String.valueOf(sent.get_id())};
                                        getContentResolver().update(DataProvider.CONTENT_URI_USER,contentValues,"_id=?", whr_arg);
                                    }
                                    ContentValues complaintValues = new ContentValues();
                                    complaintValues.put("t_status","1");
                                    // Each stored complaint id gets its own update. The ids follow
                                    // the order the cursor returned them in.
                                    for (String id : complaints_ids) {
                                        String[] whr_arg = {id};
                                        getContentResolver().update(DataProvider.CONTENT_URI_COMPLAINTS,complaintValues,"_id=?", whr_arg);
                                    }
                                    // new String decodes the body with the platform's default
                                    // charset. The text is written to the log only.
                                    Log.e("out",new String(responseBody));
                                }

                                // A failed request leaves the rows at status "0", so the next
                                // tick sends them again.
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                }
                            });
                        }
                    }

                }
            });
        }
    }
}
