/*
 * Renders a questionnaire as an activity. A form description given as JSON selects which questions
 * to fetch from the server, or to read from the local content provider when offline, and each
 * question becomes a block holding either a text field or a radio group. Subclasses call
 * setQuestionare and the other setters after onCreate, then call loadUIData, which parses the
 * form, reads the device location once and starts loading. Checking a choice can hide the blocks
 * in its skip list and re-show blocks hidden by the question's earlier choices. Submitting stores
 * the answers in provider rows keyed by form, program, youth and optional class, then uploads
 * every matching row and marks those rows submitted when the server replies with success.
 */
package com.alvatia.kyeop;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alvatia.kyeop.pojo.AnswerModel;
import com.alvatia.kyeop.pojo.Form_questions;
import com.alvatia.kyeop.pojo.Forms;
import com.alvatia.kyeop.pojo.QuestionResponseModel;
import com.alvatia.kyeop.pojo.Question_choices;
import com.alvatia.kyeop.pojo.Questions;
import com.alvatia.kyeop.util.GpsTracker;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BaseQuestions extends AppCompatActivity {

    /**
     * Name of the private preferences file that supplies customer_id for each answer record, with
     * an empty string when the key is absent.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    private View mProgressView;
    public TextView emptyView;
    /**
     * A single LayoutParams instance, MATCH_PARENT wide with 10 px top and bottom margins, is
     * shared by every generated view.
     */
    LinearLayout.LayoutParams mRparams;
    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    private View mLoginFormView;
    Questions questionsData;
    /**
     * questionCount counts every question passed to loadUI, whatever its type, and is never reset;
     * the submit button depends on it being above zero.
     */
    int lastId, questionCount;
    Gson gson;
    SharedPreferences sharedpreferences;
    LinearLayout mRlayout;
    /**
     * allEds holds one field per Text question and allradioGroup holds one group per Choice
     * question, each in form order. The submit handler walks the same question list with one
     * counter per type, so index i of each list pairs with the i-th question of that type.
     */
    List<AutoCompleteTextView> allEds;
    AutoCompleteTextView currentInput;
    String service_account;
    String amount;
    String quantity = null;
    boolean other_d = false;
    /**
     * Set once in loadUIData. When the tracker cannot give a location, both stay 0.0 and every
     * answer carries "0.0" for them.
     */
    double latitude, longitude;
    private GpsTracker gpsTracker;
    String other_selected = null;
    int visibleCount = 0;
    String unitPrice = null;
    private List<RadioGroup> allradioGroup = new ArrayList<>();
    private List<RadioButton> allRadio = new ArrayList<>();
    /**
     * Ids of question blocks hidden by a checked choice. Ids are only ever added to this set.
     */
    private Set<Integer> skipList = new HashSet<>();
    private String program_id, youth_id, session_id, classes_is, date_on_site, questionare;
    /**
     * Maps a Choice question id to every choice checked for it since its first checked choice with
     * a non-empty skip list. updateSkipList uses it to re-show blocks hidden by earlier choices.
     */
    private HashMap<String, Set<Question_choices>> skipMap;
    /**
     * Parsed from the questionnaire JSON. Its form id keys every provider row this screen reads or
     * writes, and it is stored in the question_id column.
     */
    private Forms form;

    public String getProgram_id() {
        return program_id;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public String getYouth_id() {
        return youth_id;
    }

    public void setYouth_id(String youth_id) {
        this.youth_id = youth_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getClasses_is() {
        return classes_is;
    }

    public void setClasses_is(String classes_is) {
        this.classes_is = classes_is;
    }

    public String getDate_on_site() {
        return date_on_site;
    }

    public void setDate_on_site(String date_on_site) {
        this.date_on_site = date_on_site;
    }

    public String getQuestionare() {
        return questionare;
    }

    public void setQuestionare(String questionare) {
        this.questionare = questionare;
    }

    /**
     * Only sets up the layout and toolbar; nothing loads until a subclass supplies the
     * questionnaire JSON and calls loadUIData, which needs both that JSON and the views inflated
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_question);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Must run after setQuestionare. form is parsed first because the title, the provider lookups
     * and the server request all read it, and allEds and the layout fields are created before
     * loadQuestions because loadUI appends to them.
     */
    public void loadUIData() {
        String formdata = getQuestionare();
        form = new Gson().fromJson(formdata, Forms.class);
        getSupportActionBar().setTitle(form.getForm_name());
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        skipMap = new HashMap<>();
        gpsTracker = new GpsTracker(BaseQuestions.this);

        // The location is read only here, so answers saved later reuse these values even if the
        // device has moved.
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        } else {
            gpsTracker.showSettingsAlert();
        }
        spin_kit = findViewById(R.id.spin_kit);
        ldgBusiness = findViewById(R.id.ldgBusiness);
        // The spinner and loading label stay visible until a load path hides them; the offline
        // branch of loadQuestions hides them at once.
        spin_kit.setVisibility(View.VISIBLE);
        ldgBusiness.setVisibility(View.VISIBLE);
        ldgBusiness.setText("Loading List..");
        emptyView = findViewById(R.id.emptyView);
        mRlayout = findViewById(R.id.inputs_screen);
        mRparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRparams.setMargins(0, 10, 0, 10);
        allEds = new ArrayList<>();
        loadQuestions();
    }

    /**
     * Online, the questions come from the server through getQuestions. Offline, the stored copy
     * for this form id is used, and if no copy is stored an error dialog is the only result.
     */
    public void loadQuestions() {
        if (UtilClass.isConnected(getApplicationContext())) {
            getQuestions();
        } else {
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            /* Check offline questions */
            int i = 0;
            Cursor questionsCursor = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS,
                    new String[]{"question_id", "question_data", "question_answer", "_id"},
                    "question_id=?",
                    new String[]{form.getForm_id()},
                    null);
            // Any row keyed by this form id serves, whether getQuestions cached it or the submit
            // handler wrote it, since both store the whole Questions JSON in question_data.
            if (questionsCursor.getCount() > 0) {
                while (questionsCursor.moveToNext()) {
                    /* only the first stored form is loaded */
                    if (i > 0) {
                        continue;
                    }
                    Log.e("data", questionsCursor.getString(questionsCursor.getColumnIndex("question_data")));
                    questionsData = new Gson().fromJson(questionsCursor.getString(questionsCursor.getColumnIndex("question_data")), Questions.class);
                    loadUI(questionsData);
                    i++;
                }
                questionsCursor.close();
            } else {
                questionsCursor.close();
                new LovelyInfoDialog(BaseQuestions.this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content")
                        .show();
            }


        }
    }

    /**
     * Builds one vertical block per question and gives it the question id, parsed as an int, as
     * its view id so that skip lists can find it with findViewById. Text questions get an input
     * field and Choice questions get a radio group with one button per choice; other types add no
     * view but still count toward questionCount. A NullPointerException anywhere, such as a
     * missing question list, stops the build and shows an error dialog, and any blocks already
     * added stay on screen.
     */
    private void loadUI(Questions questionsData) {
        try {
            for (Form_questions question : questionsData.getForm_questions()) {
                if (question.getQuestion_type().equals("Text")) {
                    LinearLayout view = new LinearLayout(this);
                    view.setLayoutParams(mRparams);
                    view.setOrientation(LinearLayout.VERTICAL);
                    view.setId(Integer.parseInt(question.getQuestion_id()));
                    TextView questionText = new TextView(BaseQuestions.this);
                    questionText.setLayoutParams(mRparams);
                    questionText.setText(question.getQuestion_number() + ". " + question.getQuestion_text());
                    questionText.setTextColor(Color.parseColor("#CA1F27"));
                    questionText.setPadding(5, 5, 5, 5);
                    view.addView(questionText);
                    TextInputLayout inputLayout = new TextInputLayout(BaseQuestions.this);
                    currentInput = new AutoCompleteTextView(getApplicationContext());
                    // Appended in the order of the Text questions, so index j in the submit
                    // handler lines up with this field.
                    allEds.add(currentInput);
                    currentInput.setLayoutParams(mRparams);
                    currentInput.setHint(question.getQuestion_text());
                    currentInput.setTextColor(Color.BLACK);
                    currentInput.setBackgroundColor(Color.WHITE);
                    currentInput.setPadding(5, 5, 5, 5);
                    inputLayout.setLayoutParams(mRparams);
                    inputLayout.addView(currentInput, mRparams);
                    view.addView(inputLayout);
                    mRlayout.addView(view);

                }
                if (question.getQuestion_type().equals("Choice")) {
                    LinearLayout view = new LinearLayout(this);
                    view.setLayoutParams(mRparams);
                    view.setOrientation(LinearLayout.VERTICAL);
                    view.setId(Integer.parseInt(question.getQuestion_id()));
                    TextView questionText = new TextView(BaseQuestions.this);
                    questionText.setLayoutParams(mRparams);
                    questionText.setText(question.getQuestion_number() + ". " + question.getQuestion_text());
                    questionText.setTextColor(Color.parseColor("#CA1F27"));
                    questionText.setPadding(5, 5, 5, 5);
                    view.addView(questionText);
                    RadioGroup radioGroup = new RadioGroup(BaseQuestions.this);
                    // Appended in the order of the Choice questions, giving the index k or m used
                    // on submit.
                    allradioGroup.add(radioGroup);
                    view.addView(radioGroup, mRparams);
                    mRlayout.addView(view);

                    for (Question_choices options : question.getQuestion_choices()) {
                        RadioButton newRadio = new RadioButton(BaseQuestions.this);
                        // The listener fires for the newly checked button and again for the button
                        // the group unchecks; updateSkipList ignores the unchecked call.
                        newRadio.setOnCheckedChangeListener((buttonView, isChecked) ->
                                updateSkipList(question, options, isChecked));
                        allRadio.add(newRadio);
                        newRadio.setText(options.getChoice_text());
                        // Radio ids count down from -2 over the whole form, so no two choices share
                        // an id, none equals a (non-negative) question block id and none is the -1
                        // that means nothing is checked, whatever the question and choice ids are.
                        newRadio.setId(-1 - allRadio.size());

                        radioGroup.addView(newRadio, mRparams);
                    }
                }
                questionCount++;
            }
            // The button is only added when at least one question was processed, so an empty
            // question list leaves the screen with no submit button.
            if (questionCount > 0) {
                Button submitBtn = new Button(getApplicationContext());
                submitBtn.setLayoutParams(mRparams);
                mRlayout.addView(submitBtn);
                submitBtn.setText("Submit");
                submitBtn.setTextColor(Color.parseColor("#ffffff"));
                submitBtn.setBackgroundColor(Color.parseColor("#1C793B"));
                // On click, the handler marks empty fields, builds the answer list, saves it to
                // the provider and then uploads every saved row for the same form, program, youth
                // and class.
                submitBtn.setOnClickListener(v -> {
                    int j = 0, k = 0;
                    for (Form_questions question : questionsData.getForm_questions()) {
                        if (question.getQuestion_type().equals("Text")) {
                            // An empty text field gets the required-field error shown on it.
                            if (TextUtils.isEmpty(allEds.get(j).getText().toString())) {
                                allEds.get(j).setError(getString(R.string.error_field_required));
                                View focusView = allEds.get(j);
                            }
                            j++;
                        }
                        if (question.getQuestion_type().equals("Choice")) {
                            int selectedId = allradioGroup.get(k).getCheckedRadioButtonId();
                            k++;
                        }

                    }
                    // Text answers are always recorded, even when empty, while a Choice question
                    // with no checked button is left out of the list.
                    List<AnswerModel> answerModels = new ArrayList<>();
                    int m = 0, n = 0;
                    for (Form_questions question : questionsData.getForm_questions()) {

                        if (question.getQuestion_type().equals("Choice")) {
                            int selectedId = allradioGroup.get(m).getCheckedRadioButtonId();
                            // getCheckedRadioButtonId returns -1 when nothing is checked.
                            if (selectedId != -1) {
                                // findViewById searches the whole screen; the unique negative
                                // radio ids make it return this group's checked button.
                                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                                String selectedData = radioButton.getText().toString();
                                Log.e("Dzte", getDate_on_site());
                                // Each record carries the customer_id, form id, answer text and
                                // question details, plus the screen's program, youth, session and
                                // class ids, the location as strings and the on-site date.
                                answerModels.add(new AnswerModel(sharedpreferences.getString("customer_id", ""), form.getForm_id(), selectedData, question.getQuestion_type(), question.getQuestion_id() + "", question.getQuestion_text(), getProgram_id(), getYouth_id(), getSession_id(), getClasses_is(), latitude + "", longitude + "", getDate_on_site()));
                            }
                            m++;
                        }
                        if (question.getQuestion_type().equals("Text")) {
                            String textData = allEds.get(n).getText().toString();
                            Log.e("Dzte", getDate_on_site());
                            answerModels.add(new AnswerModel(sharedpreferences.getString("customer_id", ""), form.getForm_id(), textData, question.getQuestion_type(), question.getQuestion_id() + "", question.getQuestion_text(), getProgram_id(), getYouth_id(), getSession_id(), getClasses_is(), latitude + "", longitude + "", getDate_on_site()));
                            n++;
                        }

                    }
                    /* check if answers already exists */
                    String conditions = "question_id=? AND program_id=? AND youth_id=?";
                    String arguments[] = new String[]{form.getForm_id(), getProgram_id(), getYouth_id()};
                    // Without a class id the lookup ignores classes_is, so a row saved for any
                    // class of the same form, program and youth counts as existing. With a class
                    // id, the class must match too.
                    if (classes_is != null) {
                        conditions = "question_id=? AND program_id=? AND youth_id=? AND classes_is=?";
                        arguments = new String[]{form.getForm_id(), getProgram_id(), getYouth_id(), classes_is};
                    }
                    Cursor questionsCursor = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS,
                            new String[]{"question_id", "question_data", "question_answer", "program_id", "youth_id", "session_id", "classes_is", "_id"},
                            conditions,
                            arguments, null);

                    // Every matching row has its question_answer replaced by the new list. This
                    // includes a cached row that getQuestions inserted with the same ids.
                    if (questionsCursor.getCount() > 0) {/* if yes then update */
                        ContentValues values = new ContentValues();
                        values.put("question_answer", new Gson().toJson(answerModels));
                        getContentResolver().update(DataProvider.CONTENT_URI_QUESTIONS, values, conditions, arguments);
                    } else {/* if no then insert */
                        // A new row also stores the questions JSON, so the offline path in
                        // loadQuestions can later rebuild the form from it, and it starts with
                        // submited_status "0".
                        ContentValues values = new ContentValues();
                        values.put("question_id", form.getForm_id());
                        values.put("question_data", new Gson().toJson(questionsData));
                        values.put("question_answer", new Gson().toJson(answerModels));
                        values.put("program_id", getProgram_id());
                        values.put("youth_id", getYouth_id());
                        values.put("session_id", getSession_id());
                        values.put("classes_is", getClasses_is());
                        values.put("submited_status", "0");
                        getApplicationContext().getContentResolver().insert(DataProvider.CONTENT_URI_QUESTIONS, values);
                    }
                    questionsCursor.close();

                    spin_kit.setVisibility(View.GONE);
                    ldgBusiness.setVisibility(View.GONE);
                    /* Collect saved answers to submit */
                    conditions = "question_id=? AND program_id=? AND youth_id=?";
                    arguments = new String[]{form.getForm_id(), getProgram_id(), getYouth_id()};
                    if (classes_is != null) {
                        conditions = "question_id=? AND program_id=? AND youth_id=? AND classes_is=?";
                        arguments = new String[]{form.getForm_id(), getProgram_id(), getYouth_id(), getClasses_is()};
                    }
                    // Reads back every row for the same keys, whatever its submited_status, so
                    // rows already marked submitted are sent again.
                    Cursor submitCursor = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS,
                            new String[]{"question_id", "question_data", "question_answer", "_id"},
                            conditions,
                            arguments,
                            null);
                    List<String> answerModelSql = new ArrayList<>();
                    List<String> rowIds = new ArrayList<>();
                    if (submitCursor.getCount() > 0) {
                        while (submitCursor.moveToNext()) {
                            // The spinner is shown again for the upload; submitOfflineData hides
                            // it in every outcome.
                            spin_kit.setVisibility(View.VISIBLE);
                            ldgBusiness.setVisibility(View.VISIBLE);
                            // Each entry is hand-built JSON text, for example {"id": 7,
                            // "answer":[...]}, with the stored answer array inserted as is. The
                            // row id goes into rowIds at the same position.
                            answerModelSql.add("{\"id\": " + submitCursor.getInt(submitCursor.getColumnIndex("_id")) + ", \"answer\":" + submitCursor.getString(submitCursor.getColumnIndex("question_answer")) + "}");
                            // submitOfflineData marks these rows as submitted once the server
                            // accepts them.
                            rowIds.add(submitCursor.getInt(submitCursor.getColumnIndex("_id")) + "");
                        }
                    }
                    submitCursor.close();
                    // If no rows are found, nothing is uploaded and the spinner stays hidden.
                    if (answerModelSql.size() > 0) {
                        submitOfflineData(answerModelSql, rowIds);
                    }
                });
            }
        } catch (NullPointerException e) {
            new LovelyInfoDialog(BaseQuestions.this)
                    .setTopColorRes(R.color.red_background)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setTitle("Error Fetching ")
                    .setMessage("Failed, Kindly check data, if problem persist, contact support for help")
                    .show();
        }


    }

    /**
     * Returns false once a choice with a non-empty skip list has been checked for this question,
     * because only then does skipMap hold the question's id.
     */
    private boolean isQuestionValidated(Form_questions question) {
        String questionId = question.getQuestion_id();
        if (skipMap.containsKey(questionId)) {
            return false;
        }
        return true;
    }

    /**
     * Only checks are handled. Blocks hidden by the question's earlier choices are re-shown before
     * this choice's own skip list is hidden, so a block listed by both the old and the new choice
     * ends up hidden. For example, if choice A skips [12, 13] and B skips nothing, checking A
     * hides 12 and 13, checking B shows them again, and checking A again hides them once more. A
     * first checked choice with an empty skip list leaves skipMap untouched.
     */
    private void updateSkipList(Form_questions question, Question_choices choice, boolean checked) {
        if (checked) {
            int skipListCount = choice.getSkip_list().size();
            String currentQuestionId = question.getQuestion_id();

            if (!skipMap.containsKey(currentQuestionId)) {
                if (skipListCount > 0) {
                    skipMap.put(currentQuestionId, new HashSet<>(Collections.singletonList(choice)));
                }
            } else {
                Set<Question_choices> choices = skipMap.get(currentQuestionId);
                if (skipListCount == 0) {
                    for (Question_choices question_choices : choices) {
                        skiplistSetVisible(question_choices);
                    }
                } else {
                    // The current choice is left out of the re-show because its blocks are hidden
                    // again just below.
                    for (Question_choices question_choices : choices) {
                        if (!question_choices.equals(choice)) {
                            skiplistSetVisible(question_choices);
                        }
                    }
                }
                // Choices with empty skip lists are recorded as well; re-showing them later
                // changes nothing.
                if (!choices.contains(choice)) {
                    choices.add(choice);
                }
            }
            // Each skip id must be the view id of a question block built by loadUI, because the
            // result is cast to LinearLayout.
            for (Integer skipView : choice.getSkip_list()) {
                skipList.add(skipView);
                ((LinearLayout) findViewById(skipView))
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes every block listed by the given choice visible, even if another checked choice still
     * lists it; updateSkipList hides the current choice's blocks afterwards.
     */
    private void skiplistSetVisible(Question_choices question_choices) {
        for (Integer skipView : question_choices.getSkip_list()) {
            Log.e("Unskipping", skipView + "");
            ((LinearLayout) findViewById(skipView))
                    .setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the form JSON to the base URL plus get_form_details. A reply with status 100 is laid
     * out and is also cached in the provider, but only if no row exists yet for this form id and
     * the reply holds questions. Any other status shows the server's message, and invalid JSON or
     * a failed request shows an error dialog.
     */
    private void getQuestions() {
        if (UtilClass.isConnected(getApplicationContext())) {
            String url = getString(R.string.mneurls) + "get_form_details";
            Log.e("URL: ", url);
            AsyncHttpClient client = new AsyncHttpClient();
            try {
                // Building the StringEntity can throw UnsupportedEncodingException; the catch
                // below then hides the spinner and no request is sent.
                client.post(getApplicationContext(), url, new StringEntity(new Gson().toJson(form)), "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        spin_kit.setVisibility(View.GONE);
                        ldgBusiness.setVisibility(View.GONE);
                        String jasonResponse = new String(responseBody);
                        Log.e("posted", jasonResponse);
                        if (UtilClass.isJSONValid(jasonResponse)) {
                            System.out.println(jasonResponse);

                            questionsData = new Gson().fromJson(jasonResponse, Questions.class);
                            // Status 100 is the only value treated as success.
                            if (questionsData.getStatus() != 100) {
                                new LovelyInfoDialog(BaseQuestions.this)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setTitle("Error Fetching ")
                                        .setMessage("" + questionsData.getMessage())
                                        .show();
                            } else {
                                /* Add to local DB for offline use */
                                Cursor questionsCursor = getContentResolver().query(DataProvider.CONTENT_URI_QUESTIONS,
                                        new String[]{"question_id", "question_data", "_id"},
                                        "question_id=?",
                                        new String[]{form.getForm_id()},
                                        null);
                                if (questionsCursor.getCount() < 1) {/* if no then insert */
                                    if (questionsData.getForm_questions().size() > 0) {
                                        ContentValues values = new ContentValues();
                                        values.put("question_id", form.getForm_id());
                                        // The raw response text is stored, so later offline loads
                                        // parse exactly what the server sent.
                                        values.put("question_data", jasonResponse);
                                        // The current program, youth, session and class ids go
                                        // into the row as well, so a later submit with the same
                                        // ids finds this row and writes its answers into it.
                                        values.put("program_id", getProgram_id());
                                        values.put("youth_id", getYouth_id());
                                        values.put("session_id", getSession_id());
                                        values.put("classes_is", getClasses_is());
                                        values.put("submited_status", "0");
                                        getApplicationContext().getContentResolver().insert(DataProvider.CONTENT_URI_QUESTIONS, values);
                                    }
                                }
                                questionsCursor.close();


                                loadUI(questionsData);
                            }
                        } else {
                            new LovelyInfoDialog(BaseQuestions.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("Failed, Kindly check data, if problem persist, contact support for help")
                                    .show();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();

                        spin_kit.setVisibility(View.GONE);
                        ldgBusiness.setVisibility(View.GONE);
                        new LovelyInfoDialog(BaseQuestions.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error")
                                .setMessage("Failed, could not fetch your Questions,Check your internet connection")
                                .show();
                    }
                });
            } catch (UnsupportedEncodingException exception) {
                spin_kit.setVisibility(View.GONE);
                ldgBusiness.setVisibility(View.GONE);
                exception.printStackTrace();
            }
        }
    }

    /**
     * Offline, nothing is sent and the success dialog reports a local save. The rows written by
     * the submit handler remain the only copy. The rows with the given ids are marked as
     * submitted ("1") only when the server accepts the upload.
     */
    private void submitOfflineData(List<String> answerModels, List<String> rowIds) {
        if (UtilClass.isConnected(getApplicationContext())) {
            String url = getString(R.string.mneurls) + "upload_form";
            Log.e("ANS: ", answerModels.toString());
            AsyncHttpClient client = new AsyncHttpClient();
            try {
                // Gson encodes the list as a JSON array of strings, so each row's JSON text is
                // sent as an escaped string, posted to the base URL plus upload_form.
                client.post(getApplicationContext(), url, new StringEntity(new Gson().toJson(answerModels)), "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        spin_kit.setVisibility(View.GONE);
                        ldgBusiness.setVisibility(View.GONE);
                        String jasonResponse = new String(responseBody);
                        Log.e("questions", jasonResponse);
                        if (UtilClass.isJSONValid(jasonResponse)) {
                            QuestionResponseModel responseModel = new Gson().fromJson(jasonResponse, QuestionResponseModel.class);

                            // Only a message equal to "success" counts as success, and the HTTP
                            // status code is not checked; any other message is shown as the error
                            // text.
                            if (responseModel.getMessage().equals("success")) {
                                for (String rowId : rowIds) {
                                    /* mark this row as submitted */
                                    ContentValues values = new ContentValues();
                                    values.put("submited_status", "1");
                                    getApplicationContext().getContentResolver().update(DataProvider.CONTENT_URI_QUESTIONS, values, "_id=?", new String[]{rowId});
                                }
                                new LovelyInfoDialog(BaseQuestions.this)
                                        .setTopColorRes(R.color.green_success)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setTitle("Success")
                                        .setMessage("Data Submitted Successfully")
                                        .show();
                            } else {
                                new LovelyInfoDialog(BaseQuestions.this)
                                        .setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setTitle("Error")
                                        .setMessage(responseModel.getMessage())
                                        .show();
                            }
                        } else {
                            new LovelyInfoDialog(BaseQuestions.this)
                                    .setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setTitle("Error Fetching ")
                                    .setMessage("Failed, Kindly check data, if problem persist, contact support for help")
                                    .show();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        error.printStackTrace();

                        spin_kit.setVisibility(View.GONE);
                        ldgBusiness.setVisibility(View.GONE);
                        new LovelyInfoDialog(BaseQuestions.this)
                                .setTopColorRes(R.color.red_background)
                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                .setTitle("Error")
                                .setMessage("Failed, could not Submit your Questions,Check your internet connection")
                                .show();
                    }
                });
            } catch (UnsupportedEncodingException exception) {
                spin_kit.setVisibility(View.GONE);
                ldgBusiness.setVisibility(View.GONE);
                exception.printStackTrace();
            }
        } else {
            spin_kit.setVisibility(View.GONE);
            ldgBusiness.setVisibility(View.GONE);
            new LovelyInfoDialog(BaseQuestions.this)
                    .setTopColorRes(R.color.green_success)
                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                    .setTitle("Success")
                    .setMessage("Data Saved Offline Successfully")
                    .show();
        }
    }

    /**
     * Returns the first geocoder match, or null when there is none or the lookup throws an I/O
     * error.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // At most one result is requested, so the first element is the only candidate.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
