/*
 * Collects next-of-kin, bank and schooling details and submits them, together with the applicant's
 * earlier form, as one "register_user" request. onCreate parses the earlier form from the JSON
 * intent extra "formOne", fills three spinners from fixed lists and wires the continue button. A
 * click checks the required fields, then builds one RequestParams set from the parsed form, this
 * screen's inputs and a stored customer id, and posts it with AsyncHttpClient. Both response
 * callbacks dismiss the shared progress dialog and show a green or red message.
 */
package com.alvatia.kyeop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.pojo.AddModel;
import com.alvatia.kyeop.pojo.FormOne;
import com.alvatia.kyeop.util.UtilClass;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class KinsDetails extends AppCompatActivity {
    Button cont;
    AutoCompleteTextView fullname,phone,emailadd,idnumber,bank_branch,account_name,account_number,lastyearinschool,yearcompleted,nameofschool;
    private Spinner bnks,interesttype,levelofedu;
    /**
     * Created anew on each valid click and dismissed by whichever callback runs; kept as a field
     * so the anonymous handler can reach it.
     */
    ProgressDialog progress;
    /**
     * Name of the preferences file that holds "customer_id", read when the request is built.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    private static final String IS_LOGIN = "IsLoggedIn";
    private int year;
    private int month;
    private int day;
    String balance,custId;
    String dobb;
    boolean selectpic;
    TextView dateob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kins_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String formOneStored = getIntent().getStringExtra("formOne");
        // Declared final so the click listener can read it; the first-step values are taken from
        // this object at submission rather than from any field on this screen.
        final FormOne formOne = gson.fromJson(formOneStored, FormOne.class);


        // Each spinner sends its selected entry's display text, so editing an entry here changes
        // the value the server receives. The first entry of each list is the default selection,
        // e.g. "KCB Bank", "Primary" and "Foundation Skills".
        List<String> bankeslist = new ArrayList<String>();
        bankeslist.add("KCB Bank");
        bankeslist.add("Equity Bank");
        bankeslist.add("First Community Bank");
        bankeslist.add("Chase Bank");
        bankeslist.add("DTB Bank");
        bankeslist.add("Cooperative Bank");
        bankeslist.add("National Bank");
        bankeslist.add("Barclays Bank");
        bankeslist.add("Standard Chartered Bank");


        List<String> interestypeslist = new ArrayList<String>();
        interestypeslist.add("Foundation Skills");
        interestypeslist.add("Apprenticeship");
        interestypeslist.add("Internship");
        interestypeslist.add("Self-Employment");

        List<String> levellist = new ArrayList<String>();
        levellist.add("Primary");
        levellist.add("Secondary");
        levellist.add("Tertiary");
        levellist.add("None");

        fullname=(AutoCompleteTextView)findViewById(R.id.fullname);
        emailadd=(AutoCompleteTextView)findViewById(R.id.emailadd);
        phone=(AutoCompleteTextView)findViewById(R.id.phone);
        idnumber=(AutoCompleteTextView)findViewById(R.id.idnumber);

        bank_branch=(AutoCompleteTextView)findViewById(R.id.bank_branch);
        account_name=(AutoCompleteTextView)findViewById(R.id.account_name);
        account_number=(AutoCompleteTextView)findViewById(R.id.account_number);

        lastyearinschool=(AutoCompleteTextView)findViewById(R.id.lastyearinschool);
        yearcompleted=(AutoCompleteTextView)findViewById(R.id.yearcompleted);
        nameofschool=(AutoCompleteTextView)findViewById(R.id.nameofschool);
        //spinners
        bnks=(Spinner)findViewById(R.id.banksselect);
        levelofedu=(Spinner)findViewById(R.id.levelofedu);
        interesttype=(Spinner)findViewById(R.id.interesttype);



        // simple_spinner_item renders the closed spinner and the dropdown resource renders the
        // open list; the same pattern repeats for the other two spinners.
        ArrayAdapter<String> dataAdapterBanks = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, bankeslist);
        dataAdapterBanks.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bnks.setAdapter(dataAdapterBanks);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, levellist);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelofedu.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapterInterests = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, interestypeslist);
        dataAdapterInterests.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interesttype.setAdapter(dataAdapterInterests);

        cont=findViewById(R.id.btn_continue);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every check runs instead of stopping at the first empty field, so each empty
                // field gets its own error. focusView ends up as the last empty field in check
                // order: if fullname and nameofschool are both empty, both show errors but
                // nameofschool gets focus.
                boolean cancel = false;
                View focusView = null;

                if (TextUtils.isEmpty(fullname.getText().toString())) {

                    fullname.setError("Field Required");
                    focusView = fullname;
                    cancel = true;
                }
                if (TextUtils.isEmpty(emailadd.getText().toString())) {

                    emailadd.setError("Field Required");
                    focusView = emailadd;
                    cancel = true;
                }

                if (TextUtils.isEmpty(phone.getText().toString())) {

                    phone.setError("Field Required");
                    focusView = phone;
                    cancel = true;
                }

                if (TextUtils.isEmpty(idnumber.getText().toString())) {

                    idnumber.setError("Field Required");
                    focusView = idnumber;
                    cancel = true;
                }
                if (TextUtils.isEmpty(bank_branch.getText().toString())) {

                    bank_branch.setError("Field Required");
                    focusView = bank_branch;
                    cancel = true;
                }
                if (TextUtils.isEmpty(account_name.getText().toString())) {

                    account_name.setError("Field Required");
                    focusView = account_name;
                    cancel = true;
                }
                if (TextUtils.isEmpty(account_number.getText().toString())) {

                    account_number.setError("Field Required");
                    focusView = account_number;
                    cancel = true;
                }
                // lastyearinschool has no matching check, so it can be sent as an empty string.
                if (TextUtils.isEmpty(yearcompleted.getText().toString())) {

                    yearcompleted.setError("Field Required");
                    focusView = yearcompleted;
                    cancel = true;
                }
                if (TextUtils.isEmpty(nameofschool.getText().toString())) {

                    nameofschool.setError("Field Required");
                    focusView = nameofschool;
                    cancel = true;
                }

                if (cancel) {
                    // focusView is not null here, because cancel is only set in the same block
                    // that assigns it.
                    focusView.requestFocus();
                }else{
                    // Indeterminate and cancellable with back; cancelling only hides the dialog
                    // and leaves the request running.
                    progress = ProgressDialog.show(KinsDetails.this, null, "loading...", true);
                    progress.setCancelable(true);
                    final RequestParams params = new RequestParams();

                    // "action" names the server operation; the parameter names below are the field
                    // names the endpoint reads.
                    params.put("action","register_user");
                    params.put("reg_fname",formOne.getFirstname());
                    params.put("reg_mname",formOne.getMiddlename());
                    params.put("reg_lname",formOne.getSurname());
                    params.put("reg_email",formOne.getEmailadd());
                    params.put("reg_idno",formOne.getIdnumber());
                    params.put("reg_phone",formOne.getPhone());
                    // The applicant's own bank details go under unprefixed names, while the kin's
                    // matching fields below use a "kin_" prefix.
                    params.put("bank_branch",formOne.getBank_branch());
                    params.put("account_name",formOne.getAccount_name());
                    params.put("account_number",formOne.getAccount_number());

                    params.put("kin_full_names",fullname.getText().toString());
                    params.put("kin_email",emailadd.getText().toString());
                    params.put("kin_idno",idnumber.getText().toString());
                    params.put("kin_phone",phone.getText().toString());
                    params.put("kin_bank_branch",bank_branch.getText().toString());
                    // getSelectedItem is read at click time, so whatever the user last picked is
                    // sent.
                    params.put("kin_bank",bnks.getSelectedItem().toString());
                    params.put("kin_account_name",account_name.getText().toString());
                    params.put("kin_account_number",account_number.getText().toString());


                    params.put("county",formOne.getCounty());
                    params.put("sub_county",formOne.getSubcounty());
                    // The applicant's bank goes under "banks" and the kin's bank, from the
                    // spinner, under "kin_bank".
                    params.put("banks",formOne.getBank());
                    params.put("level_of_education",levelofedu.getSelectedItem().toString());
                    params.put("name_of_school",nameofschool.getText().toString());

                    params.put("year_completed",yearcompleted.getText().toString());
                    params.put("last_year_in_school",lastyearinschool.getText().toString());
                    params.put("interest_type",interesttype.getSelectedItem().toString());
                    // Falls back to an empty string when no customer id has been stored.
                    params.put("customer_id",sharedpreferences.getString("customer_id",""));

                    // The endpoint comes from the string resource liveurls, so it can differ per
                    // build without code changes.
                    String requrl= KinsDetails.this.getString(R.string.liveurls);

                    AsyncHttpClient myClient = new AsyncHttpClient();
                    // A form POST, so every field, including account numbers, travels in the body,
                    // not in the URL. The handler's callbacks run on the thread that started the
                    // request, here the UI thread, which lets them dismiss the dialog and show
                    // messages.
                    myClient.post(requrl, params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            // Dismissed before any parsing so the dialog closes whatever the body
                            // contains.
                            progress.dismiss();
                            // Decodes with the platform's default charset.
                            String user_info = new String(responseBody);
                            Gson gsonObj = new GsonBuilder().create();
                            // Logs the whole raw body at error level under the tag "add_res".
                            Log.e("add_res",user_info);

                            // An empty or non-JSON body shows "Failed", as a failed request does.
                            if(!UtilClass.isJSONValid(user_info))
                            {
                                CroutonUtils.display(KinsDetails.this, "Failed", CroutonUtils.CoutonColor.RED);
                                return;
                            }
                            // Only JSON that passed the check above reaches Gson.
                            AddModel myJsonResp = gsonObj.fromJson(user_info, AddModel.class);

                            // Calling equals on the literal means a missing response_code, which
                            // Gson leaves null, falls to the red branch instead of throwing. Only
                            // "100" counts as success; any other code, e.g. "101", shows the
                            // server's text in red.
                            if("100".equals(myJsonResp.getresponse_code()))
                            {
                                CroutonUtils.display(KinsDetails.this, myJsonResp.getResponse_text(), CroutonUtils.CoutonColor.GREEN);

                            }else
                            {
                                CroutonUtils.display(KinsDetails.this, myJsonResp.getResponse_text(), CroutonUtils.CoutonColor.RED);

                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {

                            // Runs on a non-2xx status or a connection error; the error body and
                            // throwable are ignored and a fixed "Failed" message is shown.
                            progress.dismiss();
                            CroutonUtils.display(KinsDetails.this, "Failed", CroutonUtils.CoutonColor.RED);

                        }

                    });
                }
            }
        });

    }

}
