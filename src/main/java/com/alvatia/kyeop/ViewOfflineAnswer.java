/*
 * Shows the answers stored offline for one form and lets the user upload them. onCreate decodes
 * the form passed as JSON in the questionare extra. loadQuestions then reads every row of the
 * questions provider whose question_id equals the form's id and passes each row's stored answer
 * list to loadUI. loadUI adds question and answer text views to the inputs_screen layout and keeps
 * one Submit button at the end. Clicking Submit reads the same rows again and passes their raw
 * answer JSON strings to submitOfflineData, which posts them to the upload_form endpoint and shows
 * the outcome in a dialog.
 */
package com.alvatia.kyeop;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alvatia.kyeop.pojo.AnswerModel;
import com.alvatia.kyeop.pojo.Forms;
import com.alvatia.kyeop.pojo.QuestionResponseModel;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewOfflineAnswer extends AppCompatActivity {

    private String classes_is;
    private String session_id;
    private String youth_id;
    private String program_id;

    Gson gson;
    /**
     * Decoded in onCreate. Its form id is the key for both the display query and the upload query.
     */
    private Forms form;
    LinearLayout.LayoutParams mRparams;
    LinearLayout mRlayout;
    List<AutoCompleteTextView> allEds;
    AutoCompleteTextView ed;
    String amount;
    private List<RadioGroup> allradioGroup = new ArrayList<>();
    private List<RadioButton> allRadio = new ArrayList<>();

    boolean other_d=false;
    String other_selected;
    int v=0;
    /**
     * Total number of answers rendered across all loadUI calls. Nothing in this class resets it,
     * so it only grows while the activity lives.
     */
    int answerCount=0;
    /**
     * Holds the current Submit button, so a later loadUI call can remove it before adding a new
     * one.
     */
    Button submitButton;
    String unitPrice=null;
    String quantity=null;
    public TextView emptyView;
    /**
     * Holds the list decoded from the most recent row that loadQuestions rendered.
     */
    List<AnswerModel> answers;
    private View mProgressView;
    SharedPreferences sharedpreferences;
    private View mLoginFormView;
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * The loading spinner and its label are shown in onCreate and hidden when loadQuestions
     * starts. A Submit click that finds rows shows them again, and every upload outcome hides
     * them.
     */
    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    String service_account;
    int iddy;





    /**
     * The questionare extra must hold a Forms object as JSON. Gson returns null for a null string,
     * so the title line needs the extra to be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_offline_answer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab  = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        String extra = getIntent().getStringExtra("questionare");

        Gson gson = new Gson();
        form = gson.fromJson(extra, Forms.class);
        getSupportActionBar().setTitle(form.getForm_name());

        spin_kit = findViewById(R.id.spin_kit);
        ldgBusiness = (TextView) findViewById(R.id.ldgBusiness);
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");

        emptyView = (TextView) findViewById(R.id.emptyView);
        mRlayout= (LinearLayout) findViewById(R.id.inputs_screen);
        mRparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels: 10 above and 10 below each view. This one params object is
        // shared by every text view and by the button.
        mRparams.setMargins(0, 10, 0, 10);
        allEds = new ArrayList<>();
        // loadQuestions runs on the main thread within this call and hides the loading views
        // straight away.
        loadQuestions();

    }

    /**
     * Each stored row for this form is one saved set of answers. Each row gets its own loadUI
     * call, which adds that set below the previous one.
     */
    private void loadQuestions() {
        spin_kit.setVisibility(View.GONE);
        ldgBusiness.setVisibility(View.GONE);
        String[] arr = {
                "question_id",
                "question_data",
                "question_answer",
                "program_id",
                "youth_id",
                "session_id",
                "classes_is",
                "_id"
        };
        String[] whr = {form.getForm_id()};
        Cursor q = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS, arr, "question_id=?", whr, null);

        // The error dialog appears only when no row matches at all. If rows exist but every answer
        // is null, nothing is rendered and no dialog is shown.
        if (q.getCount() > 0) {
            while (q.moveToNext()){
                // The row cached when the form was opened has no answers yet.
                if (q.isNull(q.getColumnIndex("question_answer"))) {
                    continue;
                }
                Log.e("data",q.getString(q.getColumnIndex("question_answer")));
                // A TypeToken is needed because a List's element type is erased at runtime. With a
                // plain List class, Gson would build maps instead of AnswerModel objects.
                Type type = new TypeToken<List<AnswerModel>>(){}.getType();
                answers = new Gson().fromJson(q.getString(q.getColumnIndex("question_answer")),type);
                loadUI(answers);
            }
            q.close();
        } else {
            q.close();
            LovelyInfoDialog dialog1= new LovelyInfoDialog(this)
                    .setTopColorRes(R.color.red_background)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setTitle("Error")
                    .setMessage("Failed, No Offline saved answer yet");
            dialog1.show();
        }
    }

    /**
     * Adds two text views per answer, the numbered question in red and the answer in black. Counts
     * every rendered answer in answerCount.
     */
    private void loadUI(List<AnswerModel> answereds) {
        try{
            TextView tv;
            // Numbering starts again at 1 for each row, while answerCount keeps counting across
            // rows. Two rows of 3 answers show 1 to 3 twice and leave answerCount at 6.
            int i =1;
            for (AnswerModel item : answereds){
                tv = new TextView(this);
                tv.setLayoutParams(mRparams);
                tv.setText(i+". "+item.getQuestion());
                tv.setTextColor(Color.parseColor("#CA1F27"));
                tv.setPadding(5, 5, 5, 5);
                mRlayout.addView(tv);
                tv = new TextView(this);
                tv.setLayoutParams(mRparams);
                tv.setText(item.getAnswer());
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setPadding(5, 5, 5, 5);
                mRlayout.addView(tv);
                i++;
                answerCount++;
            }

            // answerCount keeps its value across calls, so the Submit button appears once any answer has
            // been rendered. It uploads every stored row, so the one added for an earlier row is
            // removed and a single button stays below the last row.
            if(answerCount>0) {
                if (submitButton != null) {
                    mRlayout.removeView(submitButton);
                }
                submitButton = new Button(getApplicationContext());
                submitButton.setLayoutParams(mRparams);
                mRlayout.addView(submitButton);
                submitButton.setText("Submit");
                submitButton.setTextColor(Color.parseColor("#ffffff"));
                submitButton.setBackgroundColor(Color.parseColor("#1C793B"));
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click reads the rows again instead of using the decoded answers, so
                        // it sends the stored JSON strings exactly as saved.
                        String[] arr = {
                                "question_id",
                                "question_data",
                                "question_answer",
                                "_id"
                        };
                        String[] whr = {form.getForm_id()};
                        Cursor q = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS, arr, "question_id=?", whr, null);
                        List<String> answered = new ArrayList<>();
                        if (q.getCount() > 0) {
                            while (q.moveToNext()){
                                // These calls run once per row found, so the loading views appear
                                // only when at least one row exists.
                                spin_kit.setVisibility(View.VISIBLE);
                                ldgBusiness.setVisibility(View.VISIBLE);
                                // Each row adds its stored text, including the cached row whose
                                // answer is null. Gson writes that element as null in the upload.
                                answered.add(q.getString(q.getColumnIndex("question_answer")));
                            }
                        }
                        q.close();
                        // With no rows found, no upload starts and the loading views stay hidden.
                        if (answered.size()>0){
                            submitOfflineData(answered);
                        }
                    }
                });
            }

        } catch (NullPointerException E){

        }
    }

    /**
     * The list is sent as a JSON array of strings, each element holding one row's answer JSON as
     * text. For two rows the body is an array of two strings, not an array of answer objects.
     */
    private void submitOfflineData(List<String> answered) {
        // When offline, no request is made: the loading views are hidden and an error dialog
        // explains why.
        if(UtilClass.isConnected(getApplicationContext())){
            // The resource value is joined directly to upload_form, so it must already end with
            // the path separator.
            String APIURl = getString(R.string.mneurls) + "upload_form";
            Log.e("URL: ",APIURl);
            AsyncHttpClient client = new AsyncHttpClient();
            try {
                // The StringEntity constructor declares UnsupportedEncodingException, which is why
                // this call sits in a try. The content type marks the body as JSON.
                client.post(getApplicationContext(), APIURl, new StringEntity(new Gson().toJson(answered)), "application/json", new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                spin_kit.setVisibility(View.GONE);
                                ldgBusiness.setVisibility(View.GONE);
                                // The body is decoded with the platform's default charset before
                                // it is checked as JSON.
                                String resp = new String(responseBody);
                                Log.e("questions", resp);
                                // The dialog shown depends on the reply body, not only on the
                                // HTTP status: as in BaseQuestions, only the message "success"
                                // counts as an accepted upload.
                                if(UtilClass.isJSONValid(resp) && "success".equals(new Gson().fromJson(resp, QuestionResponseModel.class).getMessage())){
                                    System.out.println(resp);
                                    LovelyInfoDialog dialog1= new LovelyInfoDialog(ViewOfflineAnswer.this)
                                            .setTopColorRes(R.color.green_success)
                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                            .setTitle("Success")
                                            .setMessage("Data Submitted Successfully");
                                    dialog1.show();

                                }
                                else {
                                    LovelyInfoDialog dialog1= new LovelyInfoDialog(ViewOfflineAnswer.this)
                                            .setTopColorRes(R.color.red_background)
                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                            .setTitle("Error Fetching ")
                                            .setMessage("Failed, Kindly check data, if problem persist, contact support for help");
                                    dialog1.show();

                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                error.printStackTrace();
                                spin_kit.setVisibility(View.GONE);
                                ldgBusiness.setVisibility(View.GONE);
                                LovelyInfoDialog dialog1 = new LovelyInfoDialog(ViewOfflineAnswer.this)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setTitle("Error")
                                        .setMessage("Failed, could not fetch your Questions,Check your internet connection");
                                dialog1.show();
                            }
                        });
            } catch (UnsupportedEncodingException e) {
                spin_kit.setVisibility(View.GONE);
                ldgBusiness.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        else{
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            LovelyInfoDialog dialog1= new LovelyInfoDialog(ViewOfflineAnswer.this)
                    .setTopColorRes(R.color.red_background)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setTitle("Error")
                    .setMessage("Failed, You need active internet connection to submit data");
            dialog1.show();

        }
    }
}
