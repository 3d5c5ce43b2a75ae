package com.alvatia.kyeop;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.adapter.CountyAdapter;
import com.alvatia.kyeop.adapter.IntakesAdapter;
import com.alvatia.kyeop.adapter.LocationsAdapter;
import com.alvatia.kyeop.adapter.SubCountyAdapter;
import com.alvatia.kyeop.adapter.SublocationsAdapter;
import com.alvatia.kyeop.adapter.WardsAdapter;
import com.alvatia.kyeop.pojo.AddModel;
import com.alvatia.kyeop.pojo.CountiesRoot;
import com.alvatia.kyeop.pojo.Intakes;
import com.alvatia.kyeop.pojo.IntakesModel;
import com.alvatia.kyeop.pojo.ListData;
import com.alvatia.kyeop.pojo.Subcounties;
import com.alvatia.kyeop.pojo.Wards;
import com.alvatia.kyeop.util.GpsTracker;
import com.alvatia.kyeop.util.PermissionUtils;
import com.alvatia.kyeop.util.UtilClass;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own callback target for the Play services client, for PermissionUtils results and
 * for the date picker, so the callback methods near the end of the class are entered from those
 * components rather than from the form code.
 */
public class AddCustomer extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener , ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionResultCallback, DatePickerDialog.OnDateSetListener {
    /**
     * Becomes true only in PermissionGranted, which PermissionUtils calls after a full grant.
     * getLocation does nothing while it is false, so a partial grant or a denial leaves
     * mLastLocation unset.
     */
    boolean isPermissionGranted;

    private static final String TAG = AddCustomer.class.getSimpleName();

    /**
     * Built in buildGoogleApiClient only when checkPlayServices passes, so it stays null
     * otherwise; onDestroy checks for null before disconnecting.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Main-thread handler used by restartActivity to post the delayed restart; onDestroy removes
     * everything still queued on it.
     */
    private Handler mHandler = new Handler();
    private final static int PLAY_SERVICES_REQUEST = 1000;
    /**
     * Request code given to startResolutionForResult. onActivityResult matches it to retry
     * getLocation after the user answers the location settings dialog.
     */
    private final static int REQUEST_CHECK_SETTINGS = 2000;
    /**
     * County tree parsed from the cached "countylist" JSON in onCreate. loadScreen and the submit
     * handler index into its list for subcounties, wards, locations and sublocations, so it must
     * hold data before the form loads.
     */
    CountiesRoot countie;
    private Location mLastLocation;

    /**
     * Filled once in onCreate from GpsTracker and sent as text with every submission; when no fix
     * is available, both keep the default 0.0.
     */
    double latitude;
    double longitude;
    int minYear;
    private  int year,month,day;
    /**
     * Created on the first tap on the date-of-birth field and re-initialized on later taps, so a
     * single dialog instance is reused.
     */
    private DatePickerDialog dpd;
    // list of permissions

    ArrayList<String> permissions=new ArrayList<>();
    PermissionUtils permissionUtils;
    private Spinner location;
    public static final String MyPREFERENCES = "MyPrefs" ;
    private  GpsTracker gpsTracker;
    SharedPreferences sharedpreferences;
    /**
     * The spinner held in county is filled with intakes by loadScreen, and subcnty then lists the
     * subcounties of the county whose id matches the chosen intake. The origin spinners are filled
     * from countie directly.
     */
    private Spinner county,subcnty,sublocation,origincounties,originsubcounties;
    Spinner ward;
    private Spinner occupation;
    Spinner grade;

    private RadioGroup radioSmartphone;
    private RadioGroup radioPhonenumber;
    private RadioGroup radiownedbizz;
    AutoCompleteTextView bizzkind;
    /**
     * Position chosen in origincounties. The origin subcounty and location listeners and the
     * submit handler use it as the index into countie.getList().
     */
    int selected_ci_orig;
    private RadioButton yesownedbizz;
    private RadioButton noownedbizz;
    private RadioButton yestostartbizz;
    private RadioButton notostartbizz;
    /**
     * county_pos is the index in countie.getList() of the county whose id matched the chosen
     * intake's county id. The submit handler and the confirmation dialog read the intake subcounty
     * through it.
     */
    private int county_pos,county_pos_orig;
    /**
     * subcounty_pos indexes the subcounty list of the county at county_pos. subcounty_pos_orig
     * indexes the subcounty list of the county at selected_ci_orig and also selects the ward list.
     */
    private int subcounty_pos,subcounty_pos_orig;

    Button cont;
    private Spinner levelofedu;
    private TextView surnamez,firstnamez,middlenamez,national_idz,genderz,dobz,phonez,educationlevel,employeds,emailz;
    private Spinner interesttype;
    private Spinner howmany;
    private Spinner explainschool;
    private AutoCompleteTextView NCPWDNo;
    AutoCompleteTextView confidnumber;
    AutoCompleteTextView postaladdress;
    AutoCompleteTextView postcode;
    AutoCompleteTextView landmark;
    AutoCompleteTextView physical_street;
    AutoCompleteTextView monthsnoemployed;
    private AutoCompleteTextView yesdisexpval;
    AutoCompleteTextView confirmphone;
    private AutoCompleteTextView physical_address;

    AutoCompleteTextView dob;
    private TextView education;
    String date;
    ProgressDialog progress;
    /**
     * Positions in the ward, location and sublocation spinners. The submit handler resolves them
     * against the origin county at selected_ci_orig, so they must come from the lists built for
     * that county.
     */
    private int selected_ward;
    private int selected_location;
    int selected_subloc;

    /**
     * Position in the intake spinner, used to index intakeslist for the intake id and the intake
     * name at submit time.
     */
    int selected_ci;
    String id_type;
    private RadioGroup relationship;
    RadioButton separated;
    RadioButton single;
    RadioButton married;
    RadioButton male;
    RadioButton female;
    RadioButton employed;
    RadioButton notemployed;
    LinearLayout ifemployed;
    LinearLayout ifnotemployed;
    LinearLayout ifownedbizzbusiness;
    LinearLayout ifinbusiness;
    LinearLayout ifnobusiness;
    TextInputLayout lstt, yesofbizz;
    String agree_terms;

    private String u_4;
    private AutoCompleteTextView monthsrunbizz,yearrunbizz;
    AutoCompleteTextView otherowning;
    private RadioButton nopurchase,yespurchase;
    RadioButton permanent,casual,parttime,unpaid;
    private RadioButton yesbusinessregistered,nobusinessregistered;
    RadioButton inbusiness,notinbusiness;
    private RadioButton leassthan1year,between1and3,morethan3;
    private RadioButton yesinterested,nointersted;
    private RadioButton yesphone,nophone;
    LinearLayout interestedintraing;

    /**
     * Holds "", "Yes" or "No". The empty value blocks submission; otherwise the value is sent as
     * in_disability, or stored locally as disability.
     */
    private String any_disabillities = "";
    AutoCompleteTextView lastyearinschool;
    AutoCompleteTextView yearcompleted;
    AutoCompleteTextView nameofschool;
    LinearLayout ifyesread,ifyeswrite;
    AutoCompleteTextView emailadd;

    AutoCompleteTextView idnumber;
    AutoCompleteTextView firstname;
    AutoCompleteTextView surname;
    AutoCompleteTextView middlename;
    AutoCompleteTextView phone;
    AutoCompleteTextView guardian_phone;
    AutoCompleteTextView kin_fullname;
    AutoCompleteTextView kin_emailadd;
    AutoCompleteTextView kin_idnumber;
    AutoCompleteTextView kin_phone;
    private CheckBox switches_confirmphone;
    private CheckBox switches_read_english,switches_read_swahili,switches_write_english,switches_write_swahili;
    RadioButton yesread, noread;
    RadioButton yeswrite, nowrite;


    RadioButton notavailable, yesavailable;
    RadioButton noplans, yesiplan;

    LinearLayout childu4yes;
    LinearLayout cardnoo;
    LinearLayout last3;
    LinearLayout ifhavemobile;
    LinearLayout yesihavedissability;
    RadioButton under4,over4,nodis,yesdis,yescard,nocard,yesdissabled,nodissabled,yesschool,noschool,yesvocational,yescollage,yesuniversity;
    RadioButton switches_albinism,switches_epilepsy,switches_mental,switches_deaf_sign,switches_physical,switches_vision,switches_hearing,switches_other;
   LinearLayout beenschool;
    TextInputLayout NCPWD,othersd,othersexplain,othersbizzexplain;
    RadioButton inschool, notinschool;
    AutoCompleteTextView otherdisability;
/**
 * Fields rather than locals; they are recomputed at each submit from the employment buttons and
 * shown together in the confirmation dialog as status - contract.
 */
String  employmentstatus = "",employmentcontract="";
    /**
     * Disability label sent to the server and shown in the confirmation dialog.
     * disabilityTypeListener sets it, hasDisabilityListener clears it, and the submit handler
     * overwrites it with whichever disability switch is checked.
     */
    String dissabilities="";
    /**
     * Text of the checked education button, assigned at submit and sent as in_school; it is not
     * reset between submit attempts.
     */
    String  studied="";
    /**
     * Intake list parsed from a fresh response or from the cached copy. loadScreen reads it
     * without a null check, so every path into loadScreen sets it first.
     */
    IntakesModel intakesModel;
    LinearLayout selfemployed,intenttostartbizz;
  TextInputLayout yesdisexp;
    LinearLayout schoolexplain;

    /**
     * Binds the early form sections and their listeners first, then loads intakes. That load ends
     * in loadScreen, either right away from the cache or later from the HTTP callback. Fields
     * bound in loadScreen, such as surname or cont, stay null until then, and when neither source
     * is available the Continue button never gets its click handler. Permission checks and the
     * Play services client start after the intake request has been issued.
     */
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_customer);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        gpsTracker = new GpsTracker(AddCustomer.this);
        // When GpsTracker reports no provider, the settings prompt is shown and latitude and
        // longitude stay 0.0 for this activity instance, because they are not read again later.
        if (gpsTracker.canGetLocation()) {


             latitude = gpsTracker.getLatitude();
             longitude = gpsTracker.getLongitude();

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
        }
        // Same preferences file that holds the cached county and intake lists and the customer_id
        // sent with each request.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // loadScreen parses date only when it is non-empty; with this value it falls back to the
        // default birth date computed there.
        date = "";

        single = findViewById(R.id.single);
        married = findViewById(R.id.married);
        employed = findViewById(R.id.employed);
        notemployed = findViewById(R.id.notemployed);
        ifemployed = findViewById(R.id.ifemployed);
        ifnotemployed = findViewById(R.id.ifnotemployed);
        ifownedbizzbusiness = findViewById(R.id.ifownedbizzbusiness);
        ifinbusiness = findViewById(R.id.ifinbusiness);
        ifnobusiness = findViewById(R.id.ifnobusiness);
        yestostartbizz = findViewById(R.id.yestostartbizz);
        notostartbizz = findViewById(R.id.notostartbizz);
        bizzkind = findViewById(R.id.bizzkind);
        yesownedbizz = findViewById(R.id.yesownedbizz);
        noownedbizz = findViewById(R.id.noownedbizz);
        monthsnoemployed = findViewById(R.id.monthsnoemployed);
        yesihavedissability = findViewById(R.id.yesihavedissability);
        beenschool = findViewById(R.id.beenschool);
        ifyesread = findViewById(R.id.ifyesread);
        ifyeswrite = findViewById(R.id.ifyeswrite);
        permanent = findViewById(R.id.permanent);
        casual = findViewById(R.id.casual);
        parttime = findViewById(R.id.parttime);
        unpaid = findViewById(R.id.unpaid);
        yesphone= findViewById(R.id.yesphone);
        nophone= findViewById(R.id.nophone);
        physical_address= findViewById(R.id.village);
        yesinterested= findViewById(R.id.yesinterested);
        nointersted= findViewById(R.id.nointersted);
        interestedintraing= findViewById(R.id.interestedintraing);
        switches_confirmphone= findViewById(R.id.switches_confirmphone);

switches_read_english= findViewById(R.id.switches_read_english);
switches_read_swahili= findViewById(R.id.switches_read_swahili);
switches_write_english= findViewById(R.id.switches_write_english);
switches_write_swahili= findViewById(R.id.switches_write_swahili);
        yesofbizz= findViewById(R.id.yesofbizz);
        ifhavemobile= findViewById(R.id.ifhavemobile);
        intenttostartbizz= findViewById(R.id.intenttostartbizz);
        yearrunbizz= findViewById(R.id.yearrunbizz);
        monthsrunbizz= findViewById(R.id.monthsrunbizz);
        notinschool= findViewById(R.id.notinschool);
        inschool= findViewById(R.id.inschool);
        yesread= findViewById(R.id.yesread);
        noread= findViewById(R.id.noread);
        yeswrite= findViewById(R.id.yeswrite);
        nowrite= findViewById(R.id.nowrite);
        othersexplain= findViewById(R.id.othersexplain);
        cardnoo= findViewById(R.id.cardnoo);
        explainschool= findViewById(R.id.explainschool);
        lstt= findViewById(R.id.lstt);
        // Shared pattern for the button pairs below: when a button turns on, each sibling is set
        // to whether it is the source, so turning one on turns the other off. The nested
        // setChecked(false) re-enters this listener with b false, which skips the exclusivity
        // block and only refreshes visibility. Example: tapping inschool while notinschool is on
        // fires this listener for inschool and sets notinschool off; the nested call sees inschool
        // checked and shows beenschool. setChecked(true) on inschool itself then changes nothing.
        CompoundButton.OnCheckedChangeListener beenToSchoolListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    notinschool.setChecked(notinschool == compoundButton);
                    inschool.setChecked(inschool == compoundButton);

                }
               // Visibility is recomputed for both on and off callbacks, so it reflects the final
               // state after the nested call returns.
               if(inschool.isChecked()){
                    beenschool.setVisibility(View.VISIBLE);

                }else{
                    beenschool.setVisibility(View.GONE);
                }
            }
        };
        // Turning yesread off also clears both reading-language boxes, so the section starts empty
        // when it reopens. The submit handler reads the boxes only while yesread is checked.
        CompoundButton.OnCheckedChangeListener canReadListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    yesread.setChecked(yesread == compoundButton);
                    noread.setChecked(noread == compoundButton);

                }
                if(yesread.isChecked()){
                    ifyesread.setVisibility(View.VISIBLE);
                }else{
                    ifyesread.setVisibility(View.GONE);
                    switches_read_english.setChecked(false);
                    switches_read_swahili.setChecked(false);
                }
            }
        };

        // Same behaviour as canReadListener, applied to writing: the write-language boxes are
        // cleared whenever the section hides.
        CompoundButton.OnCheckedChangeListener canWriteListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    yeswrite.setChecked(yeswrite == compoundButton);
                    nowrite.setChecked(nowrite == compoundButton);

                }
                if(yeswrite.isChecked()){
                    ifyeswrite.setVisibility(View.VISIBLE);
                }else{
                    ifyeswrite.setVisibility(View.GONE);
                    switches_write_english.setChecked(false);
                    switches_write_swahili.setChecked(false);
                }
            }
        };

        yesread.setOnCheckedChangeListener(canReadListener);
        noread.setOnCheckedChangeListener(canReadListener);
        yeswrite.setOnCheckedChangeListener(canWriteListener);
        nowrite.setOnCheckedChangeListener(canWriteListener);
        // Only enforces exclusivity. The submit handler turns yesinterested into interest_training
        // unless the interest type is Training and internship.
        CompoundButton.OnCheckedChangeListener trainingInterestListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    yesinterested.setChecked(yesinterested == compoundButton);
                    nointersted.setChecked(nointersted == compoundButton);

                }

            }
        };



        yesinterested.setOnCheckedChangeListener(trainingInterestListener);
        nointersted.setOnCheckedChangeListener(trainingInterestListener);

        under4 = findViewById(R.id.under4);
        over4 = findViewById(R.id.over4);
        childu4yes = findViewById(R.id.childu4yes);
        selfemployed = findViewById(R.id.selfemployed);
        // Hidden until the children question is answered; childrenUnder4Listener then shows it whenever over4
        // is not checked.
        childu4yes.setVisibility(View.GONE);

        howmany = findViewById(R.id.howmany);

        // childu4yes is shown whenever over4 is off. The submit handler reads howmany only when
        // under4 is checked and sends an empty count otherwise.
        CompoundButton.OnCheckedChangeListener childrenUnder4Listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    under4.setChecked(under4 == compoundButton);
                    over4.setChecked(over4 == compoundButton);


                }
                    if (over4.isChecked()) {
                        childu4yes.setVisibility(View.GONE);

                    } else {
                        childu4yes.setVisibility(View.VISIBLE);

                    }
            }
        };
        // ifhavemobile is shown only while yesphone is checked; the phone confirmation check at
        // submit follows the same condition.
        CompoundButton.OnCheckedChangeListener hasPhoneListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    yesphone.setChecked(yesphone == compoundButton);
                    nophone.setChecked(nophone == compoundButton);

                }
                if(yesphone.isChecked()){

                    ifhavemobile.setVisibility(View.VISIBLE);

                }else{

                    ifhavemobile.setVisibility(View.GONE);
                }
            }
        };


        yesphone.setOnCheckedChangeListener(hasPhoneListener);
        nophone.setOnCheckedChangeListener(hasPhoneListener);

        // Fixed counts 1 to 5 for howmany; the chosen string is sent as children_number when
        // under4 is checked.
        List<String> items = new ArrayList<String>();
        items.add("1");
        items.add("2");
        items.add("3");
        items.add("4");
        items.add("5");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        howmany.setAdapter(dataAdapter);

        // Year choices for explainschool: "Never" first, then the current year counting down to
        // 1990 inclusive. For a current year Y the list has Y - 1990 + 2 entries, the extra one
        // being "Never".
        List<String> yr = new ArrayList<String>();
        yr.add("Never");
        Calendar cal1 = Calendar.getInstance();
// set the date of now
        cal1.setTime(new Date());

        int ye = cal1.get(Calendar.YEAR);
        int earliestYear = 1990;
        // years from the current one down to 1990
        while (ye >= earliestYear) {
            yr.add(ye+"");
            ye--;
        }
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, yr);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Read at submit as year_last_in_school only when noschool is checked; every other school
        // answer sends an empty year.
        explainschool.setAdapter(dataAdapter1);



        under4.setOnCheckedChangeListener(childrenUnder4Listener);
        over4.setOnCheckedChangeListener(childrenUnder4Listener);

        notinschool.setOnCheckedChangeListener(beenToSchoolListener);
        inschool.setOnCheckedChangeListener(beenToSchoolListener);

        notinbusiness= findViewById(R.id.notinbusiness);
        inbusiness= findViewById(R.id.inbusiness);

        // Unlike the other listeners, visibility here updates only on the checked callback.
        // ifnotemployed shows only when both "not in business" and "not employed" are checked.
        // This listener and employmentListener each test both, so the two questions can be answered in
        // either order.
        CompoundButton.OnCheckedChangeListener listenerbusiness = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    notinbusiness.setChecked(notinbusiness == compoundButton);
                    inbusiness.setChecked(inbusiness == compoundButton);
                    // Being in business also hides intenttostartbizz, which ownedBusinessListener shows when
                    // noownedbizz is checked; whichever listener ran last decides.
                    if(inbusiness.isChecked()){

                        ifinbusiness.setVisibility(View.VISIBLE);
                       ifnobusiness.setVisibility(View.GONE);
                        ifnotemployed.setVisibility(View.GONE);
                        intenttostartbizz.setVisibility(View.GONE);
                    }else if(notinbusiness.isChecked()){
                        // The outer else-if has already established notinbusiness, so only the
                        // employment answer decides whether the not-employed section appears. This
                        // branch only shows it and does not hide it.
                        if(notinbusiness.isChecked() && notemployed.isChecked()){
                            ifnotemployed.setVisibility(View.VISIBLE);
                        }
                        ifinbusiness.setVisibility(View.GONE);

                        ifnobusiness.setVisibility(View.VISIBLE);

                    }



                }

            }
        };
        notinbusiness.setOnCheckedChangeListener(listenerbusiness);
        inbusiness.setOnCheckedChangeListener(listenerbusiness);


        // Only enforces exclusivity. At submit, single maps to "Not married", and any other state,
        // including neither checked, maps to "Married".
        CompoundButton.OnCheckedChangeListener maritalStatusListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    single.setChecked(single == compoundButton);
                    married.setChecked(married == compoundButton);

                }

            }
        };
        // The else branch also runs on off callbacks, for example when employed is turned off
        // because notemployed was tapped, so it sees the final state. selfemployed is made visible
        // in both branches.
        CompoundButton.OnCheckedChangeListener employmentListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    employed.setChecked(employed == compoundButton);
                    notemployed.setChecked(notemployed == compoundButton);

                }

                if (employed.isChecked()) {
                    ifemployed.setVisibility(View.VISIBLE);
                    ifnotemployed.setVisibility(View.GONE);
                    selfemployed.setVisibility(View.VISIBLE);
                } else {
                    if (notinbusiness.isChecked() && notemployed.isChecked()) {
                        ifnotemployed.setVisibility(View.VISIBLE);
                    }
                    ifemployed.setVisibility(View.GONE);
                    selfemployed.setVisibility(View.VISIBLE);
                }
            }
        };
        // Enforces exclusivity between the two start-business answers. At submit, start_business
        // is "Yes" only when yestostartbizz is checked, so no answer is sent as "No".
        CompoundButton.OnCheckedChangeListener startBusinessListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    yestostartbizz.setChecked(yestostartbizz == compoundButton);
                    notostartbizz.setChecked(notostartbizz == compoundButton);

                }

                if (yestostartbizz.isChecked()) {

                    yesofbizz.setVisibility(View.GONE);
                } else {

                    yesofbizz.setVisibility(View.GONE);
                }
            }
        };

        // Shows the owned-business details for yes and the intent-to-start section otherwise. It
        // runs only on callbacks, so neither section changes until one of the two buttons is
        // tapped.
        CompoundButton.OnCheckedChangeListener ownedBusinessListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    yesownedbizz.setChecked(yesownedbizz == compoundButton);
                    noownedbizz.setChecked(noownedbizz == compoundButton);

                }

                if (yesownedbizz.isChecked()) {

                    ifownedbizzbusiness.setVisibility(View.VISIBLE);
                    intenttostartbizz.setVisibility(View.GONE);

                } else {
                    ifownedbizzbusiness.setVisibility(View.GONE);
                    intenttostartbizz.setVisibility(View.VISIBLE);
                }
            }
        };
        yestostartbizz.setOnCheckedChangeListener(startBusinessListener);
        notostartbizz.setOnCheckedChangeListener(startBusinessListener);

        yesownedbizz.setOnCheckedChangeListener(ownedBusinessListener);
        noownedbizz.setOnCheckedChangeListener(ownedBusinessListener);

        // Four-way exclusivity for the contract type. At submit, permanent, casual, parttime and
        // unpaid map to "Full Time", "Casual", "Part Time" and "Unpaid Family worker"; no choice
        // maps to an empty string.
        CompoundButton.OnCheckedChangeListener contractTypeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    permanent.setChecked(permanent == compoundButton);
                    casual.setChecked(casual == compoundButton);
                    parttime.setChecked(parttime == compoundButton);
                    unpaid.setChecked(unpaid == compoundButton);
                }

            }
        };

            permanent.setOnCheckedChangeListener(contractTypeListener);
            casual.setOnCheckedChangeListener(contractTypeListener);
            parttime.setOnCheckedChangeListener(contractTypeListener);
            unpaid.setOnCheckedChangeListener(contractTypeListener);

        employed.setOnCheckedChangeListener(employmentListener);
        notemployed.setOnCheckedChangeListener(employmentListener);
        single.setOnCheckedChangeListener(maritalStatusListener);
        married.setOnCheckedChangeListener(maritalStatusListener);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);

        // Exclusivity only. Validation requires male or female before the dialog opens, and the
        // gender conversion at submit relies on that.
        CompoundButton.OnCheckedChangeListener genderListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {


                    male.setChecked(male == compoundButton);
                    female.setChecked(female == compoundButton);

                }

            }
        };
        male.setOnCheckedChangeListener(genderListener);
        female.setOnCheckedChangeListener(genderListener);

        // The county tree is read only from this cache. Gson returns null for an empty string, so
        // without a saved list countie is null when loadScreen runs.
        String countylist = sharedpreferences.getString("countylist", "");

        countie = new Gson().fromJson(countylist, CountiesRoot.class);

        // api call to get the intakes, falling back to the cached list when offline
        if (UtilClass.isConnected(getApplicationContext())) {
            pullIntakes(savedInstanceState);
        } else {
            // intakelistpulled is set only by a successful pullIntakes reply, so when it is true
            // "intakelist" holds a response whose code was "100".
            if (sharedpreferences.getBoolean("intakelistpulled", false)) {
                String intakelist = sharedpreferences.getString("intakelist", "");
                intakesModel = new Gson().fromJson(intakelist, IntakesModel.class);
                loadScreen(savedInstanceState);
            } else {
                // With no cached intakes the form stays unloaded: loadScreen is not called, so the
                // spinners stay empty and Continue has no handler.
                LovelyInfoDialog dialog = new LovelyInfoDialog(this)
                        .setTopColorRes(R.color.red_background)
                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                        .setSavedInstanceState(savedInstanceState)
                        .setTitle("Error")
                        .setMessage("Failed, No internet connection to pull required form input content");

                dialog.show();
            }
        }
        // PermissionUtils reports back through PermissionGranted, PartialPermissionGranted,
        // PermissionDenied or NeverAskAgain, reached via onRequestPermissionsResult.
        permissionUtils = new PermissionUtils(AddCustomer.this);

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        permissionUtils.check_permission(permissions, "Need GPS permission for getting your location", 1);
        // The client is built only when Play services is usable; otherwise checkPlayServices has
        // already shown an error dialog or finished the activity.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }
    }
    /**
     * Fetches the intake list with a 10-second timeout behind a non-cancelable progress dialog. On
     * response code "100" the raw body is cached and the form is loaded. Any other code, a body
     * that is not JSON or a failed request falls back to the cached list, or shows an error when
     * none was ever saved.
     */
    public void pullIntakes(final Bundle savedInstanceState ) {
        // Cannot be canceled by the user and stays up until one of the two callbacks dismisses it.
        progress = ProgressDialog.show(AddCustomer.this, null, "loading...", true);


        RequestParams params = new RequestParams();
        params.put("action", "get_intakes");
        params.put("source", "mobile");
        // An empty customer_id is sent when none was saved.
        params.put("customer_id", sharedpreferences.getString("customer_id", ""));
        String url = getString(R.string.liveurls);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progress.dismiss();
                // Decoded with the platform default charset.
                String responsec = new String(responseBody);
                Log.e("intaks", responsec);
                // The JSON check keeps Gson from throwing on a non-JSON body, and "100".equals
                // tolerates a missing response code.
                intakesModel = UtilClass.isJSONValid(responsec) ? new Gson().fromJson(responsec, IntakesModel.class) : null;
                if (intakesModel != null && "100".equals(intakesModel.getResponse_code())) {

                    SharedPreferences.Editor editor = sharedpreferences.edit();

                    // The raw body is cached rather than the parsed model, so the offline path
                    // parses it again with the same class.
                    editor.putString("intakelist", responsec);
                    editor.putBoolean("intakelistpulled", true);
                    // commit writes synchronously, so the cache is on disk before the form loads.
                    editor.commit();
                    loadScreen(savedInstanceState);



                } else {
                    // Any other reply is handled as a failed request.
                    onFailure(statusCode, headers, responseBody, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // This handler is also called from onSuccess after that method has already
                // dismissed the dialog; Dialog.dismiss on a dialog that is no longer showing has
                // no effect.
                progress.dismiss();

                if (sharedpreferences.getBoolean("intakelistpulled", false)) {
                    String intakelist = sharedpreferences.getString("intakelist", "");
                    intakesModel = new Gson().fromJson(intakelist, IntakesModel.class);
                    loadScreen(savedInstanceState);
                } else {
                    LovelyInfoDialog dialog = new LovelyInfoDialog(AddCustomer.this)
                            .setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceState)
                            .setTitle("Error")
                            .setMessage("Failed, No internet connection to pull required form input content");

                    dialog.show();
                }
            }
        });
    }
    /**
     * Builds the rest of the form once intakesModel and countie are set. It fills the intake,
     * origin and education spinners, links the cascading location spinners, sets the birth-date
     * limits and attaches the Continue handler. The submit handler closes over intakeslist and
     * reads countie with the stored positions, so those positions must refer to the lists that fed
     * the spinners here.
     */
    public void loadScreen(final Bundle savedInstanceState) {
        List<Intakes> intakeslist = intakesModel.getIntakes();
        List<ListData> countys = countie.getList();
        List<String> intakeNames = new ArrayList<String>();

        // intakeNames collects the intake names; the intake spinner itself is fed intakeslist through
        // IntakesAdapter.
        for (Intakes key : intakeslist) {
            intakeNames.add(key.getName());
        }
        List<Subcounties> subcounties = new ArrayList<Subcounties>();
        List<Subcounties> origsubcounties = new ArrayList<Subcounties>();
        List<String> banks = new ArrayList<>();
        banks.add("KCB Bank");
        banks.add("Equity Bank");
        banks.add("First Community Bank");
        banks.add("Chase Bank");
        banks.add("DTB Bank");
        banks.add("Cooperative Bank");
        banks.add("National Bank");
        banks.add("Barclays Bank");
        banks.add("Standard Chartered Bank");

        List<String> redinesskeys = new ArrayList<String>();
        redinesskeys.add("--Please Select--");
        redinesskeys.add("Training and internship");
        redinesskeys.add("Support to start, run or expand your business");

        List<String> gradesk = new ArrayList<String>();
        gradesk.add("--Please Select--");
        gradesk.add("Degree Certificate");
        gradesk.add("University Student");
        gradesk.add("Diploma Certificate");
        gradesk.add("Diploma/Vocational Student");
        gradesk.add("Form 4 Certificate");
        gradesk.add("Secondary but did not reach Form 4");
        gradesk.add("Standard 8 Certificate");
        gradesk.add("Primary but did not reach standard 8");

        List<String> occupations = new ArrayList<>();
        occupations.add("--Please Select--");
        occupations.add("Business");
        occupations.add("Employment");
        occupations.add("Full-Time Studies");
        occupations.add("Seeking Employment");
        occupations.add("Incapacitated / Sick");
        occupations.add("Other (Explain)  If none of the above, please explain\n");

        county = findViewById(R.id.counties);
        subcnty = findViewById(R.id.subcounties);
        origincounties = findViewById(R.id.origincounties);
        originsubcounties = findViewById(R.id.originsubcounties);

        location = findViewById(R.id.location);
        sublocation = findViewById(R.id.sublocation);
        // The county spinner shows intakes, and its listener maps an intake to a county through
        // the intake's county id.
        IntakesAdapter intakesAdapter = new IntakesAdapter(getApplicationContext(), intakeslist);
        county.setAdapter(intakesAdapter);


        county.setPrompt("Select Intake County");

        ward = findViewById(R.id.ward);
        CountyAdapter originCountiesAdapter = new CountyAdapter(getApplicationContext(), countys);
        origincounties.setAdapter(originCountiesAdapter);
        // Origin cascade: a county change replaces the subcounty adapter, and when
        // originsubcounties then reports its selection, its listener rebuilds wards and locations
        // for the stored county index.
        origincounties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                origsubcounties.clear();
                selected_ci_orig = position;
                List<Subcounties> subcountiesl = countys.get(position).getSubcounties();
                SubCountyAdapter originSubcountiesAdapter= new SubCountyAdapter(getApplicationContext(), subcountiesl);
                originsubcounties.setAdapter(originSubcountiesAdapter);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Scans every county with a running index i. For the county whose id equals the intake's
        // county id, it loads that county's subcounties and records i in county_pos. Example: if
        // the match is the third county, i is 2 at that point and county_pos becomes 2. With no
        // match, subcnty and county_pos keep their previous values; with duplicate ids the last
        // match wins.
        county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subcounties.clear();
                selected_ci=position;
                 int i=0;
                for (ListData listData:countys
                     ) {
                    if(listData.getId().equals(intakeslist.get(position).getCounty_id()))
                    {

                        List<Subcounties> matchedSubcounties = listData.getSubcounties();


                    SubCountyAdapter subcountiesAdapter= new SubCountyAdapter(getApplicationContext(), matchedSubcounties);
                    subcnty.setAdapter(subcountiesAdapter);
                    county_pos=i;
                    }
                    i++;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Gives both subcounty spinners the first county's subcounties before any selection
        // arrives; only a NullPointerException is caught here.
        try{
            List<Subcounties> subcountiess = countys.get(0).getSubcounties();
            SubCountyAdapter subcountiesAdapter= new SubCountyAdapter(getApplicationContext(), subcountiess);
            subcnty.setAdapter(subcountiesAdapter);
            SubCountyAdapter originSubcountiesAdapter= new SubCountyAdapter(getApplicationContext(), subcountiess);
            originsubcounties.setAdapter(originSubcountiesAdapter);
        }catch (NullPointerException e){
                e.printStackTrace();
        }
        try{
            List<Subcounties> subcountiess = countys.get(0).getSubcounties();
        }catch (NullPointerException e){
            List<Subcounties> emptySubcounties = new ArrayList<>();
        }
        // subcounty_pos is read at submit against the county at county_pos, so the subcnty adapter
        // and county_pos must come from the same match.
        subcnty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subcounty_pos=position;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        originsubcounties.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subcounty_pos_orig=position;
                // The ward list depends on both county and subcounty, while the locations below
                // depend on the county alone; both are rebuilt on every subcounty change.
                List<Wards> wards = countie.getList().get(selected_ci_orig).getSubcounties().get(position).getWards();
                WardsAdapter wardsAdapter = new WardsAdapter(getApplicationContext(), wards);
                ward.setAdapter(wardsAdapter);
                LocationsAdapter locationsAdapter = new LocationsAdapter(getApplicationContext(), countie.getList().get(selected_ci_orig).getLocations());
                location.setAdapter(locationsAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_ward=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
// Spinner click listener
        location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sublocations come from the location at this position within the origin county,
                // so selected_location and selected_subloc together index one path in countie.
                selected_location=position;
                SublocationsAdapter sublocationsAdapter = new SublocationsAdapter(getApplicationContext(), countie.getList().get(selected_ci_orig).getLocations().get(position).getSublocations());
                sublocation.setAdapter(sublocationsAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Spinner click listener
        sublocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_subloc=position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });





        surname = findViewById(R.id.surname);
        firstname = findViewById(R.id.firstname);
        middlename = findViewById(R.id.middlename);
        emailadd = findViewById(R.id.emailadd);
        phone = findViewById(R.id.phone);
        confirmphone = findViewById(R.id.confirmphone);
        idnumber = findViewById(R.id.idnumber);
        confidnumber = findViewById(R.id.confidnumber);
        postaladdress = findViewById(R.id.postaladdress);
        postcode = findViewById(R.id.postcode);
        physical_street = findViewById(R.id.physical_street);
        landmark = findViewById(R.id.landmark);
        monthsnoemployed = findViewById(R.id.monthsnoemployed);
        dob = findViewById(R.id.dob);
        grade = findViewById(R.id.grade);


        Calendar newCal = Calendar.getInstance();
        newCal.get(Calendar.MONTH);
         minYear =  newCal.get(Calendar.YEAR)-45;
        newCal.get(Calendar.YEAR);
        // latest allowed birth date is 18 years back
        int minAgeYears =   -18  ;
        // earliest allowed birth date is 45 years back
        Calendar cal1 = Calendar.getInstance();
        cal1.add(Calendar.YEAR, -45 );
        // Format for the default birth date. onDateSet writes "dd MMM yyyy" instead, so the text
        // sent as reg_dob depends on whether the user picked a date.
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy");
        // newCal becomes today minus 18 years and cal1 today minus 45 years. They serve as the
        // picker's max and min dates, so chosen birth dates fall between 18 and 45 years back.
        newCal.add(Calendar.YEAR, minAgeYears);
        String formatted = sdf.format(newCal.getTime());
        // The field starts filled with the latest allowed birth date, so the required-field check
        // on dob passes unless the user clears it.
        dob.setText(formatted);
        if (!date.equals("")) {
            try {
                newCal.setTime(sdf.parse(date));
                day = newCal.get(Calendar.DAY_OF_MONTH);
                month = newCal.get(Calendar.MONTH);
                year = newCal.get(Calendar.YEAR);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {

            day = newCal.get(Calendar.DAY_OF_MONTH);
            month = newCal.get(Calendar.MONTH);
            year = newCal.get(Calendar.YEAR);
        }


        // On API 21 and later the field does not raise the keyboard on focus, so input comes from
        // the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            dob.setShowSoftInputOnFocus(false);

        }
        dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // calendar view for the current date
                final Calendar cldr = Calendar.getInstance();


                // The picker opens on today's date, with its range limited by newCal and cal1 as
                // they were captured when loadScreen ran.
                if (dpd == null) {
                    dpd = DatePickerDialog.newInstance(AddCustomer.this, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
                } else {
                    dpd.initialize(
                            AddCustomer.this,
                            cldr.get(Calendar.YEAR),
                            cldr.get(Calendar.MONTH),
                            cldr.get(Calendar.DAY_OF_MONTH)
                    );
                }
                dpd.setThemeDark(false);
                dpd.vibrate(true);
                // The dialog closes when the activity pauses instead of staying open across the
                // pause.
                dpd.dismissOnPause(true);
                dpd.showYearPickerFirst(false);
                dpd.setMaxDate(newCal);
                dpd.setMinDate(cal1);

                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
            }
        });

        kin_fullname = findViewById(R.id.kin_fullname);
        kin_emailadd = findViewById(R.id.kin_emailadd);
        kin_phone = findViewById(R.id.kin_phone);
        kin_idnumber = findViewById(R.id.kin_idnumber);
        lastyearinschool = findViewById(R.id.lastyearinschool);
        yearcompleted = findViewById(R.id.yearcompleted);
        nameofschool = findViewById(R.id.nameofschool);
        levelofedu = findViewById(R.id.levelofedu);
        interesttype = findViewById(R.id.interesttype);
        occupation = findViewById(R.id.occupation);
        relationship = findViewById(R.id.radioRelationship);
        radioSmartphone = findViewById(R.id.radioSmartphone);
        radioPhonenumber = findViewById(R.id.radioPhonenumber);
        radiownedbizz = findViewById(R.id.radiownedbizz);
        otherowning = (AutoCompleteTextView) findViewById(R.id.otherowning);
        othersbizzexplain = (TextInputLayout) findViewById(R.id.othersbizzexplain);
        // Shows the explanation field only when the checked button's text is exactly "Other",
        // compared case-sensitively. otherowning is sent as explain_stop_owning_other whether the
        // field is visible or not.
        radiownedbizz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radio_Button) {
                int radioId = group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(radioId);
                String s = radioButton.getText().toString();
                if(s.equals("Other")){
                    othersbizzexplain.setVisibility(View.VISIBLE);
                }else{
                    othersbizzexplain.setVisibility(View.GONE);

                }

            }
        });

        // The first entry is a placeholder; at submit it becomes an empty level_of_education.
        ArrayAdapter<String> dataAdapterlevel = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, gradesk);
        dataAdapterlevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelofedu.setAdapter(dataAdapterlevel);



        ArrayAdapter<String> dataAdapteri = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, redinesskeys);
        dataAdapteri.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        interesttype.setAdapter(dataAdapteri);

        // Position 2, the business-support option, shows interestedintraing, and positions 0 and 1
        // hide it. Validation rejects position 0, the placeholder.
        interesttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position!=1){
                    minYear = newCal.get(Calendar.YEAR)-29;
                }
                if(position==2){

                interestedintraing.setVisibility(View.VISIBLE);
                }else{
                    interestedintraing.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        ArrayAdapter<String> dataAdaptero = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, occupations);
        dataAdaptero.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        occupation.setAdapter(dataAdaptero);

        occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The last entry, at index occupations.size() - 1 = 6 for the seven entries, is
                // the explain option that shows othersexplain.
                if(position==occupations.size()-1){
                    othersexplain.setVisibility(View.VISIBLE);
                }else{
                    othersexplain.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // These eight switches share disabilityTypeListener, and the submit handler maps each of
        // them to a disability label.
        switches_albinism = findViewById(R.id.switches_albinism);
        switches_epilepsy = findViewById(R.id.switches_epilepsy);
        switches_mental = findViewById(R.id.switches_mental);
        switches_deaf_sign= findViewById(R.id.switches_deaf_sign);
        switches_physical = findViewById(R.id.switches_physical);
        switches_vision = findViewById(R.id.switches_vision);
        switches_hearing = findViewById(R.id.switches_hearing);
        switches_other = findViewById(R.id.switches_other);
        othersd = (TextInputLayout) findViewById(R.id.othersd);
        otherdisability = (AutoCompleteTextView) findViewById(R.id.otherdisability);
        last3 = findViewById(R.id.last3);

        // Keeps at most one of the eight disability switches on, as the pairs above do. A switch
        // labelled "None" also turns every switch off and records its own label, and those
        // setChecked(false) calls re-enter this listener through the else branch. cardnoo shows
        // for any other switch, last3 for physical, mental or other, and othersd only for other.
        CompoundButton.OnCheckedChangeListener disabilityTypeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    switches_epilepsy.setChecked(switches_epilepsy == compoundButton);
                    switches_albinism.setChecked(switches_albinism == compoundButton);
                    switches_mental.setChecked(switches_mental == compoundButton);
                    switches_deaf_sign.setChecked(switches_deaf_sign == compoundButton);
                    switches_physical.setChecked(switches_physical == compoundButton);
                    switches_vision.setChecked(switches_vision == compoundButton);
                    switches_hearing.setChecked(switches_hearing == compoundButton);
                    switches_other.setChecked(switches_other == compoundButton);
                    String value = compoundButton.getText().toString();
                    if (value.equals("None")) {

                        switches_epilepsy.setChecked(false);
                        switches_albinism.setChecked(false);
                        switches_mental.setChecked(false);
                        switches_physical.setChecked(false);
                        switches_vision.setChecked(false);
                        switches_hearing.setChecked(false);
                        switches_other.setChecked(false);
                        switches_deaf_sign.setChecked(false);
                        dissabilities = compoundButton.getText().toString();
                        cardnoo.setVisibility(View.GONE);
                        last3.setVisibility(View.GONE);
                    } else {

                        cardnoo.setVisibility(View.VISIBLE);
                    }
if(switches_physical.isChecked() || switches_mental.isChecked() || switches_other.isChecked() ){
    last3.setVisibility(View.VISIBLE);
}else{
    last3.setVisibility(View.GONE);
}
                    if (switches_other.isChecked()) {
                        othersd.setVisibility(View.VISIBLE);
                    } else {
                        othersd.setVisibility(View.GONE);
                    }


                } else {
                    // Off callbacks recompute the sections from the switches still on, so turning
                    // the last one off hides cardnoo and last3.
                    if (switches_epilepsy.isChecked() || switches_albinism.isChecked() || switches_mental.isChecked() || switches_physical.isChecked() || switches_vision.isChecked() || switches_hearing.isChecked() || switches_other.isChecked()) {
                        cardnoo.setVisibility(View.VISIBLE);
                    } else {
                        cardnoo.setVisibility(View.GONE);
                    }
                    if(switches_physical.isChecked() || switches_mental.isChecked() || switches_other.isChecked() ){
                        last3.setVisibility(View.VISIBLE);
                    }else{
                        last3.setVisibility(View.GONE);
                    }

                }
            }
        };

        switches_albinism.setOnCheckedChangeListener(disabilityTypeListener);
        switches_epilepsy.setOnCheckedChangeListener(disabilityTypeListener);
        switches_mental.setOnCheckedChangeListener(disabilityTypeListener);
        switches_deaf_sign.setOnCheckedChangeListener(disabilityTypeListener);
        switches_physical.setOnCheckedChangeListener(disabilityTypeListener);
        switches_vision.setOnCheckedChangeListener(disabilityTypeListener);
        switches_hearing.setOnCheckedChangeListener(disabilityTypeListener);
        switches_other.setOnCheckedChangeListener(disabilityTypeListener);


        yesdis = findViewById(R.id.yesdis);
        nodis = findViewById(R.id.nodis);
        yesdisexp = (TextInputLayout) findViewById(R.id.yesdisexp);
        yesdisexpval = (AutoCompleteTextView) findViewById(R.id.yesdisexpval);
        // yesdisexp is hidden only while nodis is checked, so it shows for yesdis; the explanation
        // text is sent as affect_how either way.
        CompoundButton.OnCheckedChangeListener scompc_dis = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    yesdis.setChecked(yesdis == compoundButton);
                    nodis.setChecked(nodis == compoundButton);
                }
                if (nodis.isChecked()) {
                    yesdisexp.setVisibility(View.GONE);
                } else {
                    yesdisexp.setVisibility(View.VISIBLE);
                }
            }

        };



        yesdis.setOnCheckedChangeListener(scompc_dis);
        nodis.setOnCheckedChangeListener(scompc_dis);

        yescard = findViewById(R.id.yescard);
        nocard = findViewById(R.id.nocard);
        NCPWD = (TextInputLayout) findViewById(R.id.NCPWD);
        NCPWDNo = (AutoCompleteTextView) findViewById(R.id.NCPWDNo);
        // The membership number field hides only for nocard; NCPWDNo is still sent as
        // disabilty_member_no whatever its visibility.
        CompoundButton.OnCheckedChangeListener scompc_card = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    yescard.setChecked(yescard == compoundButton);
                    nocard.setChecked(nocard == compoundButton);


                }
                if (nocard.isChecked()) {
                    NCPWD.setVisibility(View.GONE);
                } else {
                    NCPWD.setVisibility(View.VISIBLE);
                }

            }
        };

        yescard.setOnCheckedChangeListener(scompc_card);
        nocard.setOnCheckedChangeListener(scompc_card);
        yesschool = findViewById(R.id.yesschool);
        noschool = findViewById(R.id.noschool);

        yesvocational = findViewById(R.id.yesvocational);
        yescollage = findViewById(R.id.yescollage);
        yesuniversity = findViewById(R.id.yesuniversity);

        yesdissabled = findViewById(R.id.yesdissabled);
        nodissabled = findViewById(R.id.nodissabled);
        schoolexplain = findViewById(R.id.schoolexplain);


        // Five-way exclusivity over the education answers. schoolexplain shows only when none of
        // the four study options is checked, which after a tap means noschool is on.
        CompoundButton.OnCheckedChangeListener currentSchoolListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yesschool.setChecked(yesschool == compoundButton);
                    noschool.setChecked(noschool == compoundButton);
                    yesvocational.setChecked(yesvocational == compoundButton);
                    yescollage.setChecked(yescollage == compoundButton);
                    yesuniversity.setChecked(yesuniversity == compoundButton);

                }
                if (yesschool.isChecked() || yesvocational.isChecked() || yescollage.isChecked() || yesuniversity.isChecked()) {

                    schoolexplain.setVisibility(View.GONE);

                } else {
                    schoolexplain.setVisibility(View.VISIBLE);

                }
            }
        };
        yesschool.setOnCheckedChangeListener(currentSchoolListener);
        noschool.setOnCheckedChangeListener(currentSchoolListener);
        yesvocational.setOnCheckedChangeListener(currentSchoolListener);
        yescollage.setOnCheckedChangeListener(currentSchoolListener);
        yesuniversity.setOnCheckedChangeListener(currentSchoolListener);

        // This listener is the only place that sets any_disabillities. Answering "No" also
        // clears the disability type and unchecks every disability switch, so hidden selections
        // are not submitted.
        CompoundButton.OnCheckedChangeListener hasDisabilityListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yesdissabled.setChecked(yesdissabled == compoundButton);
                    nodissabled.setChecked(nodissabled == compoundButton);

                }
                if (yesdissabled.isChecked()) {

                    yesihavedissability.setVisibility(View.VISIBLE);

                    any_disabillities = "Yes";
                } else {
                    yesihavedissability.setVisibility(View.GONE);
                    any_disabillities = "No";
                    dissabilities = "";
                    switches_epilepsy.setChecked(false);
                    switches_albinism.setChecked(false);
                    switches_mental.setChecked(false);
                    switches_physical.setChecked(false);
                    switches_vision.setChecked(false);
                    switches_hearing.setChecked(false);
                    switches_other.setChecked(false);
                    switches_deaf_sign.setChecked(false);
                }
            }
        };
        yesdissabled.setOnCheckedChangeListener(hasDisabilityListener);
        nodissabled.setOnCheckedChangeListener(hasDisabilityListener);


        yesavailable = findViewById(R.id.yesavailable);
        notavailable = findViewById(R.id.notavailable);

        // Exclusivity only. training_available is "Yes" only when yesavailable is checked and "No"
        // otherwise, including when there is no answer.
        CompoundButton.OnCheckedChangeListener trainingAvailabilityListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    yesavailable.setChecked(yesavailable == compoundButton);
                    notavailable.setChecked(notavailable == compoundButton);

                }
            }
        };

        yesavailable.setOnCheckedChangeListener(trainingAvailabilityListener);
        notavailable.setOnCheckedChangeListener(trainingAvailabilityListener);

        yesiplan = findViewById(R.id.yesiplan);
        noplans = findViewById(R.id.noplans);

        // Exclusivity only. join_college is "Yes" only when yesiplan is checked and "No"
        // otherwise, including when there is no answer.
        CompoundButton.OnCheckedChangeListener collegePlansListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    yesiplan.setChecked(yesiplan == compoundButton);
                    noplans.setChecked(noplans == compoundButton);

                }
            }
        };

        yesiplan.setOnCheckedChangeListener(collegePlansListener);
        noplans.setOnCheckedChangeListener(collegePlansListener);


        leassthan1year = findViewById(R.id.leassthan1year);
        between1and3 = findViewById(R.id.between1and3);
        morethan3 = findViewById(R.id.morethan3);
        yesbusinessregistered = findViewById(R.id.yesbusinessregistered);
        nobusinessregistered = findViewById(R.id.nobusinessregistered);
        yespurchase = findViewById(R.id.yespurchase);
        nopurchase = findViewById(R.id.nopurchase);
        // Three-way exclusivity for how long the business has run. At submit the choices map to
        // "Less Than 1", "Between 1 and 3" or "More Than 3", and no choice maps to an empty
        // string.
        CompoundButton.OnCheckedChangeListener listenerdur = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    leassthan1year.setChecked(leassthan1year == compoundButton);
                    between1and3.setChecked(between1and3 == compoundButton);
                    morethan3.setChecked(morethan3 == compoundButton);


                }
            }
        };

        // business_registered becomes "Yes", "No", or an empty string when neither is checked.
        CompoundButton.OnCheckedChangeListener listenerbizreg = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yesbusinessregistered.setChecked(yesbusinessregistered == compoundButton);
                    nobusinessregistered.setChecked(nobusinessregistered == compoundButton);


                }
            }
        };
        // Unlike registration, no answer on record keeping is sent as "No".
        CompoundButton.OnCheckedChangeListener listenerpurrec = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yespurchase.setChecked(yespurchase == compoundButton);
                    nopurchase.setChecked(nopurchase == compoundButton);


                }
            }
        };
        leassthan1year.setOnCheckedChangeListener(listenerdur);
        between1and3.setOnCheckedChangeListener(listenerdur);
        morethan3.setOnCheckedChangeListener(listenerdur);

        yesbusinessregistered.setOnCheckedChangeListener(listenerbizreg);
        nobusinessregistered.setOnCheckedChangeListener(listenerbizreg);

        yespurchase.setOnCheckedChangeListener(listenerpurrec);
        nopurchase.setOnCheckedChangeListener(listenerpurrec);
        // Continue button; its handler below is the only entry into validation and submission.
        cont = (Button) findViewById(R.id.btn_continue);



        // Validation runs every check even after one fails, so all errors show at once. Each
        // failure overwrites focusView, so focus lands on the last failing check. Example: with
        // surname, landmark and the children question all unanswered, surname and landmark get
        // error text, and focus ends on kin_fullname, the target of the later children check.
        cont.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // disabilityTypeListener keeps at most one of these eight switches checked, so at most one branch
                // below assigns. If none is checked, dissabilities keeps its earlier value: "" at
                // start or after the no-disability answer, or the label stored by disabilityTypeListener when the
                // "None" switch was tapped.
                if(switches_albinism.isChecked()){

                    dissabilities = "Speech";
                }
                if(switches_epilepsy.isChecked()){
                    dissabilities = "Epilepsy";
                }
                if(switches_mental.isChecked()){
                    dissabilities = "Mental";
                }
                if(switches_physical.isChecked()){
                    dissabilities = "Physical";
                }
                if(switches_vision.isChecked()){
                    dissabilities = "Vision";
                }
                // The hearing and deaf-sign labels are taken from the switch text with a leading
                // space, while the other switches use fixed strings.
                if(switches_hearing.isChecked()){
                    dissabilities = " "+switches_hearing.getText().toString();
                }
                if(switches_deaf_sign.isChecked()){
                    dissabilities = " "+ switches_deaf_sign.getText().toString();
                }
                if(switches_other.isChecked()){
                    // The other-disability text is appended after "Other, ", so typing "back pain"
                    // gives "Other, back pain".
                    dissabilities = "Other, "+otherdisability.getText().toString() ;
                }

                boolean cancel = false;
                View focusView = null;

                if (TextUtils.isEmpty(surname.getText().toString())) {
                    surname.setError("Field Required");
                    focusView = surname;
                    cancel = true;
                }


                // The ID number itself is optional; the confirmation must match only once an ID
                // has been entered.
                if (idnumber.getText().toString().length()>0 && !idnumber.getText().toString().equals(confidnumber.getText().toString())) {
                    confidnumber.setError("Data Not Matching");
                    focusView = confidnumber;
                    cancel = true;
                }


                if (TextUtils.isEmpty(firstname.getText().toString())) {
                    firstname.setError("Field Required");
                    focusView = firstname;
                    cancel = true;
                }

                // Check for a phone number.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    phone.setError("Field Required");
                    focusView = phone;
                    cancel = true;
                }
                // The confirmation field is compared only when yesphone is checked, matching
                // hasPhoneListener, which shows ifhavemobile only in that case.
                if (yesphone.isChecked()) {
                    if (!phone.getText().toString().equals(confirmphone.getText().toString())) {
                        confirmphone.setError("Field Should match");
                        focusView = confirmphone;
                        cancel = true;
                    }

                }

                if (TextUtils.isEmpty(dob.getText().toString())) {
                    dob.setError("Field Required");
                    focusView = dob;
                    cancel = true;
                }


                if (TextUtils.isEmpty(kin_fullname.getText().toString())) {
                    kin_fullname.setError("Field Required");
                    focusView = kin_fullname;
                    cancel = true;
                }

                // When both numbers are blank they compare equal, so this check trips too; the
                // empty check after it then replaces the message with "Field Required".
                if (phone.getText().toString().equals(kin_phone.getText().toString())) {
                    kin_phone.setError("Your phone number and alternate contacts phone numbers should not match");
                    focusView = kin_phone;
                    cancel = true;
                }
                if (TextUtils.isEmpty(kin_phone.getText().toString())) {
                    kin_phone.setError("Field Required");
                    focusView = kin_phone;
                    cancel = true;
                }


                if ((!male.isChecked() && !female.isChecked())) {

                    Toast.makeText(getApplicationContext(), "Sex Fields Required", Toast.LENGTH_SHORT).show();
                    focusView = kin_fullname;
                    cancel = true;

                }

                // interesttype has an item selected from the start, its placeholder at position 0,
                // which this comparison rejects.
                String intretedtrain = interesttype.getSelectedItem().toString();

                    if(intretedtrain.equals("--Please Select--")) {
                        Toast.makeText(getApplicationContext(), "You have not selected Your Interest type", Toast.LENGTH_SHORT).show();
                        focusView = kin_fullname;
                        cancel = true;
                    }
                             // any_disabillities starts as "" and becomes "Yes" or "No" only
                             // through hasDisabilityListener, so the question must be answered before submitting.
                             if (any_disabillities.equals("") ) {

                    Toast.makeText(getApplicationContext(), "Disabilities not filled", Toast.LENGTH_SHORT).show();
                    focusView = kin_fullname;
                    cancel = true;

                }

                if (TextUtils.isEmpty(landmark.getText().toString())) {
                    landmark.setError("Field Required");
                    focusView = landmark;
                    cancel = true;
                }

                if (TextUtils.isEmpty(physical_street.getText().toString())) {
                    physical_street.setError("Field Required");
                    focusView = physical_street;
                    cancel = true;
                }

                if ((!under4.isChecked() && !over4.isChecked())) {

                    Toast.makeText(getApplicationContext(), "You have not selected if you have children above or under 4 years", Toast.LENGTH_SHORT).show();
                    focusView = kin_fullname;
                    cancel = true;

                }


                // focusView is non-null here, because every check that sets cancel also sets it.
                if (cancel) {
                    focusView.requestFocus();
                } else {


                    String finalInschoolss;
                    String finalLast_yeat_school;
                    String finalNo_ofkids;
                    String finalLong_in_self_bizz;
                    String finalBusiness_registered;
                    String start_business;
                    String finalTrain_int;
                    String interest_training;
                    String finalJoin_college;
                    String finalCard_disability;
                    String finalAffect_ability_work;
                    String finalComm;
                    String finalHasSmartphone;
                    String finalKeep_purchase_sales_records;
                    String finalWhy_stopped_owning_business;
                    String finalLevel_ed;
                    String if_read;
                    String if_write;
                    // Maps the education buttons: yesschool and the three study options send no
                    // year, and noschool sends the explainschool year. Example: noschool with
                    // "Never" picked gives studied equal to noschool's label and
                    // year_last_in_school equal to "Never".
                    if(yesschool.isChecked()){
                        finalLast_yeat_school = "";
                        studied = yesschool.getText().toString();
                    }else {
                        if(noschool.isChecked()){
                            finalLast_yeat_school = explainschool.getSelectedItem().toString();
                            studied = noschool.getText().toString();
                        }else{
                            finalLast_yeat_school = "";
                            if(yesvocational.isChecked()){
                                studied = yesvocational.getText().toString();
                            }else if(yescollage.isChecked()){
                                studied = yescollage.getText().toString();
                            }else if(yesuniversity.isChecked()){
                                studied = yesuniversity.getText().toString();
                            }

                        }


                    }
                    // been_to_school is "Yes", "No", or an empty string when neither school button
                    // is checked.
                    if(inschool.isChecked()){

                        finalInschoolss = "Yes";


                    }else if(notinschool.isChecked()){
                        finalInschoolss = "No";



                    }else{

                        finalInschoolss = "";
                    }

                    String maritastatus = "";
                    if (single.isChecked()) {
                        maritastatus = "Not married";
                    } else   {
                        maritastatus = "Married";
                    }


                    // Validation guaranteed that one of the two is checked, so not male means
                    // female.
                    String gender = male.isChecked() ? "male" : "female";


                    // employment_status is "Yes", "No", or empty when neither employment button is
                    // checked.
                    if(employed.isChecked()){
                        employmentstatus = "Yes";
                    }else if(notemployed.isChecked()){
                        employmentstatus = "No";
                    }else{
                        employmentstatus = "";
                    }

                    if(permanent.isChecked()){
                        employmentcontract = "Full Time";
                    }else if(casual.isChecked()){
                        employmentcontract = "Casual";
                    }else if(parttime.isChecked()){
                        employmentcontract = "Part Time";
                    }else if(unpaid.isChecked()){
                        employmentcontract = "Unpaid Family worker";
                    }else{
                        employmentcontract = "";
                    }

                    // This local shadows the selfemployed layout field for the rest of the handler
                    // and holds lowercase "yes" or "no", unlike the capitalised answers elsewhere.
                    String selfemployed = inbusiness.isChecked() ? "yes" : "no";

                    if(yesbusinessregistered.isChecked()){
                       finalBusiness_registered = "Yes";
                    }else if(nobusinessregistered.isChecked()){
                        finalBusiness_registered = "No";
                    }else{
                        finalBusiness_registered = "";
                    }



                    if(yespurchase.isChecked()){
                        finalKeep_purchase_sales_records = "Yes";

                    }else{
                        finalKeep_purchase_sales_records = "No";
                    }

                    // getCheckedRadioButtonId returns -1 when nothing is checked, findViewById(-1)
                    // gives null, and the caught NullPointerException leaves the empty default.
                    // The three lookups after this one use the same pattern.
                    int id = relationship.getCheckedRadioButtonId();
                    RadioButton  rb = (RadioButton) findViewById(id);
                    String relationshipText = "";
                    try {
                         relationshipText = rb.getText().toString();
                    }
                    catch(NullPointerException e){

                    }
                    String finalRelationship = relationshipText;

                    int smartphoneId = radioSmartphone.getCheckedRadioButtonId();
                    RadioButton   rbSmartphone =  (RadioButton) findViewById(smartphoneId);
                    String finalPhone_status= "";
                    try {
                         finalPhone_status = rbSmartphone.getText().toString();
                    }
                    catch(NullPointerException e){

                    }
                    finalHasSmartphone = finalPhone_status;
                    int ownedBusinessId = radiownedbizz.getCheckedRadioButtonId();
                    RadioButton   rbownedbizz =  (RadioButton) findViewById(ownedBusinessId);
                    String finalWhy_stopped_owned_business= "";
                    try {
                        finalWhy_stopped_owned_business = rbownedbizz.getText().toString();
                    }
                    catch(NullPointerException e){

                    }
                    finalWhy_stopped_owning_business = finalWhy_stopped_owned_business;
                    int phoneNumberId = radioPhonenumber.getCheckedRadioButtonId();
                    RadioButton  rbPhones = (RadioButton) findViewById(phoneNumberId);
                    String phoneNumberText= "";
                    try {
                      phoneNumberText = rbPhones.getText().toString();

                    }
                    catch(NullPointerException e){

                    }
                    String finalPhone_number = phoneNumberText;
                    // Turns the stored positions into ids. These lookups assume each index came
                    // from an adapter built on the same list; an index past the end of a list
                    // throws IndexOutOfBoundsException here.
                    String finalCounty_id =  intakeslist.get(selected_ci).getId();
                    String finalSub_county_id =  countie.getList().get(county_pos).getSubcounties().get(subcounty_pos).getId();
                    String finalOrigin_countie_id =  countie.getList().get(selected_ci_orig).getId();
                    String finalOrigin_subcounty_id =  countie.getList().get(selected_ci_orig).getSubcounties().get(subcounty_pos_orig).getId();
                    // Ward, location and sublocation are all resolved under the origin county and
                    // subcounty, not under the intake county.
                    String finalward = countie.getList().get(selected_ci_orig).getSubcounties().get(subcounty_pos_orig).getWards().get(selected_ward).getId();
                    String finallocation =  countie.getList().get(selected_ci_orig).getLocations().get(selected_location).getId();
                    String finalsublocation =  countie.getList().get( selected_ci_orig).getLocations().get(selected_location).getSublocations().get(selected_subloc).getId();


                    String finalMaritastatus = maritastatus;
                    String no_ofkids;
                    // children_under_4 is "Yes" together with the howmany count when under4 is
                    // checked; otherwise it is "No" with an empty count.
                    if(under4.isChecked()){
                        no_ofkids = howmany.getSelectedItem().toString();
                        finalNo_ofkids = "Yes";
                    }else{
                        no_ofkids = "";
                        finalNo_ofkids = "No";
                    }
                    String longinbizz = "";
                    if(leassthan1year.isChecked()){
                        longinbizz = "Less Than 1";
                    }else{
                        if(between1and3.isChecked()){
                            longinbizz = "Between 1 and 3";
                        }else if(morethan3.isChecked()){
                            longinbizz = "More Than 3";
                        }else{
                            longinbizz = "";
                        }


                    }
                    finalLong_in_self_bizz = longinbizz;
                    if(yestostartbizz.isChecked()){
                        start_business = "Yes";
                    }else{
                        start_business = "No";
                    }

                    String ownedbiz;
                    if(yesownedbizz.isChecked()){
                        ownedbiz = "Yes";
                    }else{
                        ownedbiz = "No";
                    }
                    String finalOwnedbizz1 = ownedbiz;

                    String interesored;
                    if(yesavailable.isChecked()){
                        interesored = "Yes";
                    }else{
                        interesored = "No";
                    }
                    interest_training = interesored;

                    String joincollage;
                    if(yesiplan.isChecked()){
                        joincollage = "Yes";
                    }else{
                        joincollage = "No";
                    }

                    finalJoin_college = joincollage;

                    // card_disability and affect_ability_work each take three states: "Yes", "No",
                    // or an empty string when neither button is checked.
                    String has_card_disability;
                    if (yescard.isChecked()) {
                        has_card_disability = "Yes";
                    } else if(nocard.isChecked()){
                        has_card_disability = "No";
                    } else{
                        has_card_disability = "";
                    }
                    finalCard_disability = has_card_disability;

                    String affect_ability;
                    if (yesdis.isChecked()) {
                        affect_ability = "Yes";
                    } else if(nodis.isChecked()){
                        affect_ability = "No";
                    } else{
                        affect_ability = "";
                    }


                    finalAffect_ability_work = affect_ability;

                // kyeop_communicate comes from the confirm-phone checkbox as "Yes" or "No".
                finalComm = switches_confirmphone.isChecked() ? "Yes" : "No";

                // The placeholder entry becomes an empty level, and any real choice is sent as its
                // text.
                if(!levelofedu.getSelectedItem().toString().equals("--Please Select--")){
                        finalLevel_ed =    levelofedu.getSelectedItem().toString();
                    }else{
                        finalLevel_ed =   "";
                    }
                // Training and internship switches the interest question off and sends an empty
                // interest_training. Any other type sends "Yes" when yesinterested is checked and
                // "No" otherwise.
                boolean trainingQuestionApplies = true;
                if(interesttype.getSelectedItem().toString().equals("Training and internship")){

                    trainingQuestionApplies = false;
                }
                finalTrain_int = trainingQuestionApplies?yesinterested.isChecked() ? "Yes" : "No":"";

                    // Language lists are built by concatenation: both boxes give
                    // "English,Swahili", English alone gives "English," and Swahili alone gives
                    // "Swahili".
                    String write_value = "";
                    if (yeswrite.isChecked()) {
                        if (switches_write_english.isChecked()) {
                            write_value = write_value + "English,";
                        }

                        if (switches_write_swahili.isChecked()) {
                            write_value = write_value + "Swahili";
                        }
                        if_write = "Yes";
                    } else {
                        write_value = "";
                        if_write = "No";

                    }
                    String finalIf_write_value = write_value;

                    String read_value = "";
                    if (yesread.isChecked()) {
                        if (switches_read_english.isChecked()) {
                            read_value = read_value + "English,";
                        }

                        if (switches_read_swahili.isChecked()) {
                            read_value = read_value + "Swahili";
                        }

                        if_read = "Yes";
                    } else {
                        read_value = "";
                        if_read = "No";

                    }
                    String finalIf_read_value = read_value;

                    // Business years and months are free text and are sent as typed, with no
                    // number check.
                    final String finalhowlongrunbizzyears = yearrunbizz.getText().toString();
                    final String finalHow_long_run_business_months1 = monthsrunbizz.getText().toString();


                  // The confirmation dialog holds the actual send: nothing leaves the device until
                  // Proceed is pressed, and cancel closes the dialog with the form intact.
                  final  MaterialDialog.Builder builder = new MaterialDialog.Builder(AddCustomer.this)
                            .title("Confirm Details")
                            .customView(R.layout.dialog_confirm, true)
                            .positiveText("Proceed")
                            .negativeText(android.R.string.cancel);

                    MaterialDialog dialog = builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(final MaterialDialog dialog, DialogAction which) {

                            // Connectivity is checked again when Proceed is pressed rather than
                            // reused from the check made for intakes.
                            if (UtilClass.isConnected(getApplicationContext())) {
                                progress = ProgressDialog.show(AddCustomer.this, null, "loading...", true);
                                // Cancelable, unlike the intake loader; canceling only hides the
                                // dialog, and the request keeps running.
                                progress.setCancelable(true);

                                // Text fields are read from the widgets again here, while the
                                // converted answers were fixed when Continue was pressed.
                                RequestParams params = new RequestParams();
                                params.put("action", "register_user");
                                params.put("reg_fname", firstname.getText().toString());
                                params.put("reg_mname", middlename.getText().toString());
                                params.put("reg_lname", surname.getText().toString());
                                params.put("reg_dob", dob.getText().toString());

                                params.put("reg_email", emailadd.getText().toString());
                                params.put("reg_idno", idnumber.getText().toString());
                                // idno_confirm and phone_confirm carry the main field values; the
                                // confirmation fields are compared only during validation.
                                params.put("idno_confirm", idnumber.getText().toString());
                                params.put("reg_phone", phone.getText().toString());
                                params.put("children_under_4", finalNo_ofkids);
                                params.put("children_number", no_ofkids);
                                params.put("phone", phone.getText().toString());
                                params.put("phone_confirm", phone.getText().toString());
                                params.put("postal_address", postaladdress.getText().toString());
                                params.put("postal_code", postcode.getText().toString());
                                params.put("landmark", landmark.getText().toString());
                                params.put("physical_street", physical_street.getText().toString());
                                params.put("physical_address", physical_address.getText().toString());
                                params.put("has_smart_phone", finalHasSmartphone);
                                params.put("gender", gender);
                                params.put("marital_status", finalMaritastatus);

                                params.put("kin_full_names", kin_fullname.getText().toString());
                                params.put("kin_email", kin_emailadd.getText().toString());
                                params.put("kin_idno", kin_idnumber.getText().toString());
                                params.put("kin_phone", kin_phone.getText().toString());
                                params.put("user_kin_relation", finalRelationship);
                                params.put("intake_id", finalCounty_id);
                                params.put("sub_county", finalSub_county_id);
                                params.put("level_of_education", finalLevel_ed);
                                params.put("employment_status", employmentstatus);
                                params.put("employment_nature", employmentcontract);
                                params.put("self_employed", selfemployed);
                                params.put("in_school", studied);
                                params.put("months_in_employment", monthsnoemployed.getText().toString());
                                params.put("self_employed_how_long", finalLong_in_self_bizz);
                                params.put("business_registered", finalBusiness_registered);
                                params.put("start_business", start_business);
                                params.put("interest_training", finalTrain_int);
                                params.put("been_to_school", finalInschoolss);
                                params.put("year_last_in_school", finalLast_yeat_school);
                                params.put("training_available", interest_training);
                                params.put("join_college", finalJoin_college);
                                params.put("interest_type", interesttype.getSelectedItem().toString());
                                params.put("in_disability", any_disabillities);
                                params.put("dissabilities", dissabilities);
                                params.put("card_disability", finalCard_disability);
                                params.put("disabilty_member_no", NCPWDNo.getText().toString());
                                params.put("affect_ability_work", finalAffect_ability_work);
                                params.put("affect_how", yesdisexpval.getText().toString());
                                params.put("business_kind", bizzkind.getText().toString());
                                params.put("customer_id", sharedpreferences.getString("customer_id", ""));
                                params.put("source", "mobile");
                                params.put("origin_ward", finalward);
                                params.put("location_id", finallocation);
                                params.put("sub_location_id", finalsublocation);
                                params.put("origin_county", finalOrigin_countie_id);
                                params.put("origin_subcounty", finalOrigin_subcounty_id);
                                params.put("id_type", id_type);
                                // Here kyeop_communicate is "Yes"/"No", as both local inserts
                                // store it under the same key.
                                params.put("kyeop_communicate", "" + finalComm);
                                params.put("own_mobile_phone", finalPhone_number);
                                params.put("business_records", finalKeep_purchase_sales_records);
                                params.put("run_own_business", finalOwnedbizz1);
                                params.put("own_business_years", finalhowlongrunbizzyears);
                                params.put("own_business_months",finalHow_long_run_business_months1 );
                                params.put("own_business_why_stop", finalWhy_stopped_owning_business);
                                params.put("explain_stop_owning_other", otherowning.getText().toString());
                                params.put("cycle", "3");
                                params.put("if_write", if_write);
                                params.put("if_read", if_read);
                                params.put("if_write_value", finalIf_write_value);
                                params.put("if_read_value", finalIf_read_value);
                                // Coordinates go as decimal strings, "0.0" when GpsTracker had no
                                // fix.
                                params.put("latitude", latitude + "");
                                params.put("longitude", longitude + "");
                                Log.e("params", "register_user");
                                String url = getString(R.string.liveurls);

                                AsyncHttpClient client = new AsyncHttpClient();
                                client.setTimeout(10000);
                                // All fields travel as GET query parameters on the same endpoint
                                // used for intakes, and the action parameter selects registration.
                                client.get(url, params, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        // Dismissed before any parsing, so every outcome below
                                        // leaves the progress dialog closed.
                                        progress.dismiss();
                                        String responsec = new String(responseBody);
                                        final Gson gson = new GsonBuilder().create();
                                        // check if  valid json is returned
                                        if (UtilClass.isJSONValid(responsec)) {
                                            Log.e("add_res", responsec);
                                            try {

                                                AddModel addModel = gson.fromJson(responsec, AddModel.class);
                                                // Only response code "100" counts as success: the
                                                // main text fields and some toggles are cleared, the
                                                // server's text is shown and the activity restarts.
                                                // Any other code shows the server's text and keeps
                                                // the form as entered for correction.
                                                if (addModel.getresponse_code().equals("100")) {
                                                    kin_fullname.setText("");
                                                    kin_emailadd.setText("");
                                                    kin_phone.setText("");
                                                    kin_idnumber.setText("");
                                                    lastyearinschool.setText("");
                                                    yearcompleted.setText("");
                                                    nameofschool.setText("");
                                                    surname.setText("");
                                                    firstname.setText("");
                                                    middlename.setText("");
                                                    emailadd.setText("");
                                                    phone.setText("");
                                                    idnumber.setText("");
                                                    postaladdress.setText("");
                                                    postcode.setText("");
                                                    dob.setText("");
                                                    switches_albinism.setChecked(false);
                                                    switches_mental.setChecked(false);
                                                    switches_physical.setChecked(false);
                                                    switches_vision.setChecked(false);
                                                    switches_hearing.setChecked(false);
                                                    single.setChecked(false);
                                                    married.setChecked(false);
                                                    male.setChecked(false);
                                                    female.setChecked(false);
                                                    LovelyInfoDialog dialogr = new LovelyInfoDialog(AddCustomer.this)
                                                            .setTopColorRes(R.color.green_success)
                                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                            .setSavedInstanceState(savedInstanceState)
                                                            .setTitle("Success")
                                                            .setMessage(addModel.getResponse_text());

                                                    Dialog shown = dialogr.show();
                                                    restartActivity(shown);
                                                } else {
                                                    LovelyInfoDialog dialogr = new LovelyInfoDialog(AddCustomer.this)
                                                            .setTopColorRes(R.color.red_background)
                                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                            .setSavedInstanceState(savedInstanceState)
                                                            .setTitle("Error Adding Youth")
                                                            .setMessage(addModel.getResponse_text());

                                                    dialogr.show();
                                                }
                                            } catch (Exception e) {

                                            }

                                        } else {
                                            // A non-JSON body is treated as a server error and,
                                            // unlike onFailure, does not fall back to local
                                            // storage.
                                            LovelyInfoDialog dialog = new LovelyInfoDialog(AddCustomer.this)
                                                    .setTopColorRes(R.color.red_background)
                                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                    .setSavedInstanceState(savedInstanceState)
                                                    .setTitle("Error")
                                                    .setMessage("Failed,Server error, Contact support for help");

                                            dialog.show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        progress.dismiss();

                                        // responseBody can be null on timeouts or connection
                                        // errors, so the logging is wrapped to keep the local save
                                        // below from being skipped.
                                        try {
                                            String errr = new String(responseBody);
                                            Log.e("errr", errr);
                                        } catch (Exception e) {
                                        }

                                        // the request failed, so the user is stored for a later upload
                                        ContentValues values = new ContentValues();

                                        values.put("firstname", firstname.getText().toString());
                                        values.put("middlename", middlename.getText().toString());
                                        values.put("surname", surname.getText().toString());
                                        values.put("dob", dob.getText().toString());
                                        values.put("email", emailadd.getText().toString());
                                        values.put("national_id_number", idnumber.getText().toString());
                                        values.put("mobile_phone", phone.getText().toString());
                                        values.put("other_reason_not_owning", otherowning.getText().toString());
                                        values.put("children_under_4", finalNo_ofkids);
                                        values.put("children_number", no_ofkids);
                                        values.put("phone", phone.getText().toString());
                                        values.put("postal_address", postaladdress.getText().toString());
                                        values.put("postal_code", postcode.getText().toString());
                                        values.put("landmark", landmark.getText().toString());
                                        values.put("physical_street", physical_street.getText().toString());
                                        values.put("physical_address", physical_address.getText().toString());
                                        values.put("has_smart_phone", finalHasSmartphone);
                                        values.put("gender", gender);
                                        values.put("marital_status", finalMaritastatus);
                                        values.put("next_of_kin", kin_fullname.getText().toString());
                                        values.put("cemail", kin_emailadd.getText().toString());
                                        values.put("kin_idno", kin_idnumber.getText().toString());
                                        values.put("next_of_kin_phone", kin_phone.getText().toString());
                                        values.put("relationship", finalRelationship);
                                        values.put("intake_id", finalCounty_id);
                                        values.put("sub_county", finalSub_county_id);
                                        values.put("edu_level", finalLevel_ed);
                                        values.put("in_employment", employmentstatus);
                                        values.put("employment_nature", employmentcontract);
                                        values.put("self_employed", selfemployed);
                                        values.put("in_school", studied);
                                        values.put("months_in_employment", monthsnoemployed.getText().toString());
                                        values.put("self_employed_how_long", finalLong_in_self_bizz);
                                        values.put("business_registered", finalBusiness_registered);
                                        values.put("start_business", start_business);
                                        values.put("interest_training", finalTrain_int);
                                        values.put("kyeop_communicate_alternate_contact", "" + "Yes");
                                        values.put("edu_in_school", finalInschoolss);
                                        values.put("year_last_in_school", finalLast_yeat_school);
                                        values.put("training_available", interest_training);
                                        values.put("join_college", finalJoin_college);
                                        values.put("interest_type", interesttype.getSelectedItem().toString());
                                        values.put("disability", any_disabillities);
                                        values.put("disability_type", dissabilities);
                                        values.put("card_disability", finalCard_disability);
                                        values.put("disabilty_member_no", NCPWDNo.getText().toString());
                                        values.put("affect_ability_work", finalAffect_ability_work);
                                        values.put("affect_how", yesdisexpval.getText().toString());
                                        values.put("business_kind", bizzkind.getText().toString());
                                        values.put("customer_id", sharedpreferences.getString("customer_id", ""));
                                        values.put("source", "mobile");
                                        values.put("ward", finalward);
                                        values.put("location", finallocation);
                                        values.put("sub_location", finalsublocation);
                                        values.put("origincounty", finalOrigin_countie_id);
                                        values.put("originsubcounty", finalOrigin_subcounty_id);
                                        values.put("id_type", id_type);
                                        values.put("kyeop_communicate", "" + finalComm);
                                        values.put("keep_purchase_sales_records", finalKeep_purchase_sales_records);
                                        values.put("ever_owned_business", finalOwnedbizz1);
                                        values.put("how_long_run_business_years", finalhowlongrunbizzyears);
                                        values.put("how_long_run_business_months", finalHow_long_run_business_months1);
                                        values.put("why_stopped_owning_business", finalWhy_stopped_owning_business);
                                        values.put("latitude", latitude + "");
                                        values.put("longitude", longitude + "");
                                        values.put("if_write", if_write);
                                        values.put("if_read", if_read);
                                        values.put("if_write_value", finalIf_write_value);
                                        values.put("if_read_value", finalIf_read_value);
                                        // Every row stored here starts with t_status "0".
                                        values.put("t_status", "0");
                                        // Inserted through the provider at
                                        // DataProvider.CONTENT_URI_USER; the success dialog below
                                        // follows the insert.
                                        AddCustomer.this.getApplicationContext().getContentResolver().insert(
                                                DataProvider.CONTENT_URI_USER, values);

                                        kin_fullname.setText("");
                                        kin_emailadd.setText("");
                                        kin_phone.setText("");
                                        kin_idnumber.setText("");
                                        lastyearinschool.setText("");
                                        yearcompleted.setText("");
                                        nameofschool.setText("");
                                        surname.setText("");
                                        firstname.setText("");
                                        middlename.setText("");
                                        emailadd.setText("");
                                        phone.setText("");
                                        idnumber.setText("");
                                        postaladdress.setText("");
                                        postcode.setText("");
                                        dob.setText("");
                                        switches_albinism.setChecked(false);
                                        switches_mental.setChecked(false);
                                        switches_physical.setChecked(false);
                                        switches_vision.setChecked(false);
                                        switches_hearing.setChecked(false);
                                        switches_other.setChecked(false);
                                        single.setChecked(false);
                                        married.setChecked(false);
                                        male.setChecked(false);
                                        female.setChecked(false);
                                        LovelyInfoDialog dialogr = new LovelyInfoDialog(AddCustomer.this)
                                                .setTopColorRes(R.color.green_success)
                                                .setIcon(R.drawable.ic_info_outline_white_36dp)
                                                .setSavedInstanceState(savedInstanceState)
                                                .setTitle("Success")
                                                .setMessage("User Saved Offline, it will be submitted when there is internet connection");

                                        // The restart rebuilds the form, so the clearing above
                                        // only matters for the two seconds the dialog is visible.
                                        Dialog shown = dialogr.show();
                                        restartActivity(shown);


                                    }
                                });
                            } else {
                                // Offline when Proceed is pressed: the same record is stored
                                // directly without a request, using the same keys as the failure
                                // path.
                                Log.e("complaints", "offline inserted");

                                ContentValues values = new ContentValues();

                                values.put("firstname", firstname.getText().toString());
                                values.put("middlename", middlename.getText().toString());
                                values.put("surname", surname.getText().toString());
                                values.put("dob", dob.getText().toString());
                                values.put("email", emailadd.getText().toString());
                                values.put("national_id_number", idnumber.getText().toString());
                                values.put("mobile_phone", phone.getText().toString());
                                values.put("children_under_4", finalNo_ofkids);
                                values.put("children_number", no_ofkids);
                                values.put("phone", phone.getText().toString());
                                values.put("postal_address", postaladdress.getText().toString());
                                values.put("postal_code", postcode.getText().toString());
                                values.put("landmark", landmark.getText().toString());
                                values.put("physical_street", physical_street.getText().toString());
                                values.put("physical_address", physical_address.getText().toString());
                                values.put("business_kind", bizzkind.getText().toString());


                                values.put("other_reason_not_owning", otherowning.getText().toString());
                                values.put("kyeop_communicate_alternate_contact", "" + "Yes");

                                values.put("has_smart_phone", finalHasSmartphone);
                                values.put("gender", gender);
                                values.put("marital_status", finalMaritastatus);
                                values.put("next_of_kin", kin_fullname.getText().toString());
                                values.put("cemail", kin_emailadd.getText().toString());
                                values.put("kin_idno", kin_idnumber.getText().toString());
                                values.put("next_of_kin_phone", kin_phone.getText().toString());
                                values.put("relationship", finalRelationship);
                                values.put("intake_id", finalCounty_id);
                                values.put("sub_county", finalSub_county_id);
                                values.put("edu_level", finalLevel_ed);
                                values.put("in_employment", employmentstatus);
                                values.put("employment_nature", employmentcontract);
                                values.put("self_employed", selfemployed);
                                values.put("in_school", studied);
                                values.put("months_in_employment", monthsnoemployed.getText().toString());
                                values.put("self_employed_how_long", finalLong_in_self_bizz);
                                values.put("business_registered", finalBusiness_registered);
                                values.put("start_business", start_business);
                                values.put("interest_training", finalTrain_int);
                                values.put("edu_in_school", finalInschoolss);
                                values.put("year_last_in_school", finalLast_yeat_school);
                                values.put("training_available", interest_training);
                                values.put("join_college", finalJoin_college);
                                values.put("interest_type", interesttype.getSelectedItem().toString());
                                values.put("disability", any_disabillities);
                                values.put("disability_type", dissabilities);
                                values.put("card_disability", finalCard_disability);
                                values.put("disabilty_member_no", NCPWDNo.getText().toString());
                                values.put("affect_ability_work", finalAffect_ability_work);
                                values.put("affect_how", yesdisexpval.getText().toString());

                                values.put("customer_id", sharedpreferences.getString("customer_id", ""));
                                values.put("source", "mobile");
                                values.put("ward", finalward);
                                values.put("location", finallocation);
                                values.put("sub_location", finalsublocation);
                                values.put("origincounty", finalOrigin_countie_id);
                                values.put("originsubcounty", finalOrigin_subcounty_id);
                                values.put("id_type", id_type);
                                values.put("kyeop_communicate", "" + finalComm);
                                values.put("keep_purchase_sales_records", finalKeep_purchase_sales_records);
                                values.put("ever_owned_business", finalOwnedbizz1);
                                values.put("how_long_run_business_years", finalhowlongrunbizzyears);
                                values.put("how_long_run_business_months", finalHow_long_run_business_months1);
                                values.put("why_stopped_owning_business", finalWhy_stopped_owning_business);
                                values.put("latitude", latitude + "");
                                values.put("longitude", longitude + "");
                                values.put("t_status", "0");
                                values.put("if_write", if_write);
                                values.put("if_read", if_read);
                                values.put("if_write_value", finalIf_write_value);
                                values.put("if_read_value", finalIf_read_value);
                                AddCustomer.this.getApplicationContext().getContentResolver().insert(
                                        DataProvider.CONTENT_URI_USER, values);

                                kin_fullname.setText("");
                                kin_emailadd.setText("");
                                kin_phone.setText("");
                                kin_idnumber.setText("");
                                lastyearinschool.setText("");
                                yearcompleted.setText("");
                                nameofschool.setText("");
                                surname.setText("");
                                firstname.setText("");
                                middlename.setText("");
                                emailadd.setText("");
                                phone.setText("");
                                idnumber.setText("");
                                postaladdress.setText("");
                                postcode.setText("");
                                dob.setText("");
                                switches_albinism.setChecked(false);
                                switches_mental.setChecked(false);
                                switches_physical.setChecked(false);
                                switches_vision.setChecked(false);
                                switches_hearing.setChecked(false);
                                switches_other.setChecked(false);
                                single.setChecked(false);
                                married.setChecked(false);
                                male.setChecked(false);
                                female.setChecked(false);
                                LovelyInfoDialog dialogr = new LovelyInfoDialog(AddCustomer.this)
                                        .setTopColorRes(R.color.green_success)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setSavedInstanceState(savedInstanceState)
                                        .setTitle("Success")
                                        .setMessage("User Saved Offline, it will be submitted when there is internet connection");

                                Dialog shown = dialogr.show();
                                restartActivity(shown);

                            }

                        }

                    }).build();


                    // The custom view's text fields are looked up after show and filled from the
                    // converted values, so the summary reflects what Proceed will send.
                    dialog.show();
                     surnamez = (TextView) dialog.findViewById(R.id.surname);
                     firstnamez = (TextView) dialog.findViewById(R.id.firstname);
                     middlenamez = (TextView) dialog.findViewById(R.id.middlename);
                     national_idz = (TextView) dialog.findViewById(R.id.national_id);
                     genderz = (TextView) dialog.findViewById(R.id.gender);
                     dobz = (TextView) dialog.findViewById(R.id.dob);
                     phonez = (TextView) dialog.findViewById(R.id.phone);
                     educationlevel = (TextView) dialog.findViewById(R.id.educationlevel);

                     employeds = (TextView) dialog.findViewById(R.id.employeds);
                    education = (TextView) dialog.findViewById(R.id.education);
                    surnamez.setText(surname.getText().toString());
                    firstnamez.setText(firstname.getText().toString());
                    middlenamez.setText(middlename.getText().toString());
                    national_idz.setText(idnumber.getText().toString());
                    genderz.setText(gender);
                    dobz.setText(dob.getText().toString());
                    phonez.setText(phone.getText().toString());
                    if(!levelofedu.getSelectedItem().toString().equals("")){
                        educationlevel.setText(finalLevel_ed);
                    }else{
                        educationlevel.setText(finalLevel_ed);
                    }

                    employeds.setText(employmentstatus+" - "+employmentcontract);
                    education.setText(studied);
                    // The intake name and subcounty name come from the same indices that produce
                    // intake_id and sub_county.
                    TextView intakecounty = (TextView) dialog.findViewById(R.id.intakecounty);
                    TextView intakesubcounty = (TextView) dialog.findViewById(R.id.intakesubcounty);
                    TextView intt = (TextView) dialog.findViewById(R.id.interesttype);
                    TextView currs = (TextView) dialog.findViewById(R.id.currentlyselfemployed);
                    TextView disabs = (TextView) dialog.findViewById(R.id.dissabilitystatus);
                    intt.setText(interesttype.getSelectedItem().toString());
                    currs.setText(selfemployed);
                    disabs.setText(dissabilities);
                    intakecounty.setText(intakeslist.get(selected_ci).getName());
                    intakesubcounty.setText( countie.getList().get(county_pos).getSubcounties().get(subcounty_pos).getName());


                }


            }

        });

    }
    /**
     * Reads the last known location once the permission is granted
     * */
    private void getLocation() {
        if (isPermissionGranted) {
            // The catch covers a permission that is revoked at call time; the result is kept in
            // mLastLocation.
            try {
                mLastLocation = LocationServices.FusedLocationApi
                        .getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * Returns the first geocoder match for the coordinates, or null when the lookup throws
     * IOException.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());


        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            return addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Getting current location address
     */
    public void getAddress() {
        Address locationAddress = getAddress(latitude,longitude);

        if(locationAddress!= null) {
            String address = locationAddress.getAddressLine(0);
            String address1 = locationAddress.getAddressLine(1);
            String city = locationAddress.getLocality();
            String state = locationAddress.getAdminArea();
            String country = locationAddress.getCountryName();
            String postalCode = locationAddress.getPostalCode();

            String currentLocation;
            if (!TextUtils.isEmpty(address)) {
                currentLocation = address;

                if (!TextUtils.isEmpty(address1))
                    currentLocation += "\n" + address1;

                if (!TextUtils.isEmpty(city)) {
                    currentLocation += "\n" + city;

                    if (!TextUtils.isEmpty(postalCode))
                        currentLocation += " - " + postalCode;
                } else {
                    if (!TextUtils.isEmpty(postalCode))
                        currentLocation += "\n" + postalCode;
                }

                if (!TextUtils.isEmpty(state))
                    currentLocation += "\n" + state;

            }
        }

    }

    /**
     * Creating google api client object
     * */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();



        // connect is asynchronous; onConnected calls getLocation once it completes.
        mGoogleApiClient.connect();

        LocationRequest mLocationRequest = new LocationRequest();
        // High-accuracy request with a 10000 ms interval and a 5000 ms fastest interval, used here
        // only to ask whether the device settings satisfy it.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {

                final Status status = locationSettingsResult.getStatus();

                // SUCCESS reads the location immediately. RESOLUTION_REQUIRED opens the system
                // dialog, whose answer arrives in onActivityResult. Other status codes are
                // ignored.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:

                        getLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(AddCustomer.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                }
            }
        });
    }
    /**
     * Method to verify google play services on the device
     * */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        // Resolvable problems show the Play services dialog and keep the activity open; other
        // problems show a toast and finish it. Both paths return false, so onCreate skips building
        // the client.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only an accepted settings change retries getLocation.
                if (resultCode == RESULT_OK) {

                    getLocation();

                }
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the Play services check on every resume, so a device that loses support is
        // finished here; the client is not rebuilt.
        checkPlayServices();
    }

    /**
     * Drops a restart still pending and disconnects the API client, which holds this activity as
     * its callbacks.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = "
                + result.getErrorCode());
    }

    @Override
    public void onConnected(Bundle arg0) {

        // Once connected with google api, get the location
        getLocation();


    }
    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects after a suspension, and onConnected then reads the location again.
        mGoogleApiClient.connect();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Hands the raw result to PermissionUtils, which calls one of the four callbacks below.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void PermissionGranted(int request_code) {
        Log.i("PERMISSION", "GRANTED");
        // The only place where the permission state changes; the other three callbacks only log.
        isPermissionGranted = true;

    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        Log.i("PERMISSION PARTIALLY", "GRANTED");
    }

    @Override
    public void PermissionDenied(int request_code) {
        Log.i("PERMISSION", "DENIED");
    }

    @Override
    public void NeverAskAgain(int request_code) {

        Log.i("PERMISSION", "NEVER ASK AGAIN");
    }
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance keeps the current time of day, and only the date parts change.
        // monthOfYear is zero-based like Calendar, so in an English locale picking day 5 of month
        // index 2 gives "05 Mar" followed by the year.
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String selectedDate = sdf.format(cal.getTime());
        dob.setText(selectedDate);
    }
    /**
     * Leaves the result dialog on screen for 2000 ms, then closes it, finishes and starts this
     * activity with the same intent. The new instance loads an empty form and fetches intakes
     * again when online.
     */
    private void restartActivity(final Dialog shown) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before finish, so its window is gone before the activity
                // is torn down.
                shown.dismiss();
                // getIntent returns the intent that started this instance, so the restart reuses
                // its extras; finish runs first so the old instance leaves the back stack.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }, 2000);
    }
}
