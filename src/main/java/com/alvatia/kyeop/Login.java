/*
 * Signs a user in by checking the typed username and PIN against a remote login API, or against a
 * locally cached copy when there is no connection. The form fields drive perfomLogin, which posts
 * the credentials, the device identifier and the last known coordinates. On a success code it
 * picks a role, stores the session in the MyPrefs SharedPreferences, caches a salted PIN hash
 * through the content provider and opens Dashboard. If the device is offline or the request fails,
 * it looks up that cached row instead. onCreate requests permissions and starts a Google Play
 * services location client. latitude and longitude stay 0.0 until permission has been granted and
 * a last location has been read.
 */
package com.alvatia.kyeop;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alvatia.kyeop.pojo.LoginPojo;
import com.alvatia.kyeop.util.PermissionUtils;
import com.alvatia.kyeop.util.UtilClass;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the login screen and is also its own callback target for the location client, the
 * runtime permission results and PermissionUtils. The Play services client, the permission flag
 * and the coordinates are fields, so these callbacks and the login request share them.
 */
public class Login extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback, PermissionUtils.PermissionResultCallback {

    //Declare variables
    SharedPreferences sharedpreferences;
    /**
     * Name of the private SharedPreferences file. It holds the session written after a login and
     * the per-install salt read by hashPass, so clearing it also changes every hash hashPass
     * produces from then on.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    //Location Manager
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startResolutionForResult for the location settings dialog.
     * onActivityResult matches on this value to fetch the location once the user accepts.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2000;
    /**
     * Request code for the Play services error dialog. The shown onActivityResult only handles
     * REQUEST_CHECK_SETTINGS, so a result carrying this code takes no action.
     */
    private static final int PLAY_SERVICES_REQUEST = 1000;
    private Location mLastLocation;
    /**
     * Set only by the PermissionGranted callback. getLocation reads nothing until it is true, so a
     * partial grant or a denial leaves the coordinates at 0.0.
     */
    boolean isPermissionGranted;
    // Permission check.
    PermissionUtils permissionUtils;
    //list of permissions
    ArrayList<String> permissions = new ArrayList<>();
    /**
     * Default to 0.0 and are overwritten only when getLocation obtains a non-null last location. A
     * login made before a fix therefore sends "0.0" for both values.
     */
    double latitude;
    double longitude;

    //set tag
    private static final String TAG = Login.class.getSimpleName();

    //Declare widgets
    AutoCompleteTextView username;
    AutoCompleteTextView pass;
    Button login;
    ProgressDialog progress;
    /**
     * Device identifier sent as the "imei" form field. It stays null when onCreate returns early
     * for a missing READ_PHONE_STATE grant, and otherwise holds the read value or a fixed
     * fallback.
     */
    String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //initialize shared preference
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        //Instantiate variables
        username = findViewById(R.id.txtemail);
        pass = findViewById(R.id.txtPassword);

        // Only the GO action from the keyboard submits the form. Returning false lets the IME
        // handle the action as usual. The savedInstanceState captured from onCreate is passed
        // along so the error dialogs can be built with it.
        pass.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                //Check if username and password entered
                perfomLogin(savedInstanceState);
            }
            return false;
        });

        login = findViewById(R.id.login);

        // The button and the GO key both end in the same perfomLogin call, so validation and the
        // request behave the same from either path.
        login.setOnClickListener(view -> perfomLogin(savedInstanceState));

        // Initializing permission class.
        permissionUtils = new PermissionUtils(Login.this);
        // All three permissions go in one request. PermissionGranted fires for request code 1, but
        // isPermissionGranted is only set through that callback, so location stays off unless it
        // runs.
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissionUtils.check_permission(permissions, "Need GPS permission for getting your location", 1);

        // The location client is built only when Play services is available. Otherwise
        // mGoogleApiClient stays null and every later location call depends on that check having
        // passed.
        if (checkPlayServices()) {
            buildGoogleApiClient();
        }
        //retrieve imei
        TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        // From API 26 (O) the identifier comes from getImei, and below that from getDeviceId.
        // Either call can throw, for example a SecurityException, and that is caught to set the
        // fallback.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(Login.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // On API 26 and above, a missing READ_PHONE_STATE grant ends onCreate here. imei
                // keeps its default null, and the rest of the screen is already set up above this
                // point.
                return;
            }
            try {
                imei = telephonyManager.getImei();
            } catch (Exception e) {
                // Any exception from the telephony call is caught and replaced by a fixed string,
                // so the request still carries an imei value.
                imei = "0011";
            }
        } else {
            try {
                imei = telephonyManager.getDeviceId();
            } catch (Exception e) {
                imei = "0011";
            }
        }
    }

    /**
     * Copies the last known position into latitude and longitude. It is called from onConnected,
     * from a settings check that reports SUCCESS and from an accepted settings dialog. It does
     * nothing while isPermissionGranted is false.
     */
    private void getLocation() {
        if (isPermissionGranted) {
            try {
                // getLastLocation can return null when no fix is cached, and the previous
                // coordinates are then kept. A SecurityException from a revoked grant is caught
                // and only printed.
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (mLastLocation != null) {
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to get the Address from lat and lng
     */
    public Address getAddress(double lat, double lng) {
        // Asks the geocoder for at most one match in the default locale and returns it. An
        // IOException, for example with no network backend, is printed and null is returned.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            return addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the complete address from the lat lng
     */
    public void getAddress() {
        //get address
        Address address = getAddress(latitude, longitude);

        // check for null
        if (address != null) {
            // Reads the pieces of the geocoded address. An empty first line skips all formatting,
            // because every other piece is appended onto that line.
            String name = address.getAddressLine(0);
            String location = address.getAddressLine(1);
            String locality = address.getLocality();
            String city = address.getAdminArea();
            String country = address.getCountryName();
            String postalCode = address.getPostalCode();

            // Builds one newline-separated string. For example, name "1 Main St", locality "Town",
            // postal code "00100" and country "Kenya" give "1 Main St\nTown - 00100\nKenya". When
            // locality is empty, the postal code goes on its own line instead.
            if (!TextUtils.isEmpty(name)) {
                // Append all the address lines (if any)
                String currentLocation = name;
                if (!TextUtils.isEmpty(location))
                    currentLocation += "\n" + location;

                // Append other details if any
                if (!TextUtils.isEmpty(locality)) {
                    currentLocation += "\n" + locality;
                    if (!TextUtils.isEmpty(postalCode))
                        currentLocation += " - " + postalCode;
                } else if (!TextUtils.isEmpty(postalCode))
                    currentLocation += "\n" + postalCode;

                if (!TextUtils.isEmpty(city))
                    currentLocation += "\n" + city;

                if (!TextUtils.isEmpty(country))
                    currentLocation += "\n" + country;
            }
        }
    }

    /**
     * Creating google api client object
     */
    protected synchronized void buildGoogleApiClient() {
        // connect() is asynchronous: onConnected or onConnectionFailed fires later. The settings
        // check below is queued on the same client and its callback runs once a result arrives.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        LocationRequest mLocationRequest = new LocationRequest();
        // Asks for updates every 10 s (fastest 5 s) at high accuracy. In the shown code this
        // request is only passed to the settings check, to ask whether the device settings can
        // meet it.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // The result callback branches on the status code. SUCCESS reads the location straight
        // away, RESOLUTION_REQUIRED shows the system dialog and SETTINGS_CHANGE_UNAVAILABLE does
        // nothing.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                    getLocation();
                    break;
                // startResolutionForResult shows the settings dialog, and its outcome returns
                // through onActivityResult with REQUEST_CHECK_SETTINGS. If the intent cannot be
                // sent, the exception is swallowed and no location is read from this path.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(Login.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;
                // No dialog can fix these settings, so no location read is started from here.
                // onConnected can still call getLocation independently.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings so we won't show the dialog.
                    break;
            }
        });

    }

    /**
     * Returns true only when Play services reports SUCCESS. On a user-fixable error it shows the
     * library's dialog with PLAY_SERVICES_REQUEST. Otherwise it shows a toast and closes the
     * activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        PLAY_SERVICES_REQUEST).show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG)
                        .show();
                // Closes the login screen on devices that cannot run Play services. The method
                // still returns false to its caller.
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Handles only the location settings dialog. A RESULT_OK answer means location is now enabled,
     * so the last location is read. Any exception thrown while reading the result intent ends the
     * method silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            final LocationSettingsStates state = LocationSettingsStates.fromIntent(data);
            switch (requestCode) {
                case REQUEST_CHECK_SETTINGS:
                    if (resultCode == RESULT_OK) {
                        getLocation();
                    }
                    break;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the availability check each time the screen returns to the foreground, so the
        // error dialog or toast can reappear. It does not build the location client.
        checkPlayServices();
    }

    /**
     * Validates both fields. It then sends an online login when UtilClass reports a connection,
     * and otherwise goes straight to the cached-credential lookup. The network request's onFailure
     * uses that same lookup.
     */
    private void perfomLogin(Bundle savedInstanceState) {
        // Store values at the time of the login attempt.
        String usernameStr = username.getText().toString();
        String passwordStr = pass.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a username.
        if (TextUtils.isEmpty(usernameStr)) {
            username.setError("Field Required");
            focusView = username;
            // Both fields are checked before stopping. When both are empty, focusView ends on the
            // password field because its check runs last.
            cancel = true;
        }

        // Check for a password.
        if (TextUtils.isEmpty(passwordStr)) {
            pass.setError("Field Required");
            // cancel is true whenever focusView was set, so the requestFocus call below never sees
            // null.
            focusView = pass;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView.requestFocus();
        } else {
            //Check for internet connection and run the method accordingly
            //If true then check online else check locally
            if (UtilClass.isConnected(Login.this.getApplicationContext())) {
                //Display progress Dialog
                progress = ProgressDialog.show(Login.this, null, "loading...", true);

                // Create HttpClient and send Params
                RequestParams params = new RequestParams();
                // Form fields for the login action. The values are read from the text fields again
                // here, the PIN goes as plain text in the POST body and the coordinates are
                // converted to strings.
                params.put("action", "login");
                params.put("customer_username", username.getText().toString());
                params.put("customer_password", pass.getText().toString());
                params.put("login_type", "MOBILE");
                params.put("imei", imei);
                // Appending "" turns the double into text, for example 0.0 becomes "0.0" when no
                // fix has been read.
                params.put("latitude", latitude + "");
                params.put("longitude", longitude + "");


                //Call Api url
                String url = getString(R.string.liveurls);

                AsyncHttpClient client = new AsyncHttpClient();
                // A 10 000 ms timeout. When it expires, onFailure runs and falls back to the
                // cached-credential lookup.
                client.setTimeout(10 * 1000);

                // A form POST, so the credentials travel in the body, not in the URL.
                client.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        //Dismiss Progress dialog
                        progress.dismiss();
                        //convert response byte to string
                        String s = new String(responseBody);
                        //Pojo object to parse the json string
                        LoginPojo loginPojo;

                        // The body is parsed only after UtilClass.isJSONValid accepts it. Anything
                        // else gets the connection/administrator dialog.
                        Gson gson = new GsonBuilder().create();
                        Log.e(TAG, s);
                        if (UtilClass.isJSONValid(s)) {
                            loginPojo = gson.fromJson(s, LoginPojo.class);
                            // "100" is the success code. The display name then joins username,
                            // middle name and first name with single spaces, so "jdoe", "K" and
                            // "John" become "jdoe K John".
                            if (loginPojo.getResponse_code().equals("100")) {
                                //Concatenate the response fro username
                                String user_name = loginPojo.getCustomerInfo().getUsername() + " " + loginPojo.getCustomerInfo().getMiddlename() + " " + loginPojo.getCustomerInfo().getFirstname();
                                //Remaning variables to pass to the inetnt
                                String user_id = loginPojo.getCustomerInfo().getCustomer_id();
                                String user_email = loginPojo.getCustomerInfo().getEmail();
                                String user_barcode = loginPojo.getCustomerInfo().getPassport();
                                String user_balance = loginPojo.getCustomerInfo().getBalance();
                                String user_phoneno = loginPojo.getCustomerInfo().getPhone();

                                // Agent role is tested first. A user flagged as both agent and
                                // customer is stored as "agent", and a user with neither flag gets
                                // the "Not Agent" dialog.
                                if (loginPojo.getCustomerInfo().getAgentRole().equals("1")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("customer_id", loginPojo.getCustomerInfo().getCustomer_id());
                                    editor.putString("customer_phone", loginPojo.getCustomerInfo().getPhone());
                                    editor.putString("username", user_name);
                                    editor.putString("firstname", loginPojo.getCustomerInfo().getFirstname());
                                    editor.putString("account_type", "agent");
                                    editor.putString("email", loginPojo.getCustomerInfo().getEmail());
                                    // Only the salted hash from hashPass is kept, never the typed
                                    // PIN. The offline lookups compare against this same form.
                                    editor.putString("pass", hashPass(pass.getText().toString()));
                                    editor.putString("User_Barcode", loginPojo.getCustomerInfo().getPassport());
                                    editor.putString("User_Balance", loginPojo.getCustomerInfo().getBalance());
                                    // In the agent branch this preference holds the phone from the
                                    // server. The customer branch stores the typed username here
                                    // instead.
                                    editor.putString("User_PhoneNo", loginPojo.getCustomerInfo().getPhone());
                                    editor.putString("county_name", loginPojo.getCustomerInfo().getCounty_name());
                                    editor.putString("sub_county_name", loginPojo.getCustomerInfo().getSub_county_name());
                                    // commit() writes synchronously, so Dashboard can read these
                                    // values as soon as it starts.
                                    editor.commit();


                                    // The key fields are passed as extras as well as stored in
                                    // preferences. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                    // Dashboard in the task and removes the activities above it.
                                    Intent i = new Intent(Login.this, Dashboard.class);
                                    i.putExtra("User_ID", user_id);
                                    i.putExtra("User_Name", user_name);
                                    i.putExtra("User_Email", user_email);
                                    i.putExtra("User_Barcode", user_barcode);
                                    i.putExtra("User_Balance", user_balance);
                                    i.putExtra("User_PhoneNo", user_phoneno);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    // finish() only schedules the close, so the cache writes below
                                    // still run inside this callback after Dashboard has been
                                    // started.
                                    finish();
                                    //Save username and a hash of the passsword locally on phone if the customer is not stored yet
                                    final String[] columns1 = {"customer_id"};
                                    final String selection1 = "customer_id = ?";
                                    final String[] selectionArgs1 = {String.valueOf(loginPojo.getCustomerInfo().getCustomer_id())};
                                    // Looks for a cached row for this customer_id, so a user
                                    // logging in again on this device does not create a second
                                    // row.
                                    final Cursor cursor1 = getContentResolver().query(DataProvider.CONTENT_URI_LOGIN, columns1, selection1, selectionArgs1, null);
                                    // A new row stores the typed username as User_PhoneNo because
                                    // the offline lookup matches User_PhoneNo against what is
                                    // typed. County fields are not stored in this agent branch.
                                    if (cursor1.getCount() < 1) {
                                        ContentValues values = new ContentValues();
                                        values.put("customer_id", loginPojo.getCustomerInfo().getCustomer_id());
                                        values.put("customer_phone", loginPojo.getCustomerInfo().getPhone());
                                        values.put("username", user_name);
                                        values.put("account_type", "agent");
                                        values.put("email", loginPojo.getCustomerInfo().getEmail());
                                        values.put("pass", hashPass(pass.getText().toString()));
                                        values.put("User_Barcode", loginPojo.getCustomerInfo().getPassport());
                                        values.put("User_Balance", loginPojo.getCustomerInfo().getBalance());
                                        values.put("User_PhoneNo", username.getText().toString());
                                        getApplicationContext().getContentResolver().insert(DataProvider.CONTENT_URI_LOGIN, values);
                                    } else {
                                        //Keep the stored PIN hash current (the PIN may have changed since)
                                        ContentValues values = new ContentValues();
                                        values.put("pass", hashPass(pass.getText().toString()));
                                        // An existing row only has its hash replaced, so a changed
                                        // PIN works offline after one successful online login. Its
                                        // other columns keep their first cached values.
                                        getApplicationContext().getContentResolver().update(DataProvider.CONTENT_URI_LOGIN, values, selection1, selectionArgs1);
                                    }
                                    // Closed only after the insert or update has been chosen from
                                    // its count.
                                    cursor1.close();
                                } else if (loginPojo.getCustomerInfo().getCustomerRole().equals("1")) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("customer_id", loginPojo.getCustomerInfo().getCustomer_id());
                                    editor.putString("customer_phone", loginPojo.getCustomerInfo().getPhone());
                                    editor.putString("username", user_name);
                                    editor.putString("firstname", loginPojo.getCustomerInfo().getFirstname());
                                    // Same sequence as the agent branch, but tagged
                                    // "service_provider". The offline lookup later copies this tag
                                    // back into preferences.
                                    editor.putString("account_type", "service_provider");
                                    editor.putString("email", loginPojo.getCustomerInfo().getEmail());
                                    editor.putString("pass", hashPass(pass.getText().toString()));
                                    editor.putString("User_Barcode", loginPojo.getCustomerInfo().getPassport());
                                    editor.putString("User_Balance", loginPojo.getCustomerInfo().getBalance());
                                    // The typed username is stored here rather than the server
                                    // phone, matching what the cached row holds.
                                    editor.putString("User_PhoneNo", username.getText().toString());
                                    editor.putString("county_name", loginPojo.getCustomerInfo().getCounty_name());
                                    editor.putString("sub_county_name", loginPojo.getCustomerInfo().getSub_county_name());
                                    editor.commit();


                                    Intent i = new Intent(Login.this, Dashboard.class);
                                    i.putExtra("User_ID", user_id);
                                    i.putExtra("User_Name", user_name);
                                    i.putExtra("User_Email", user_email);
                                    i.putExtra("User_Barcode", user_barcode);
                                    i.putExtra("User_Balance", user_balance);
                                    i.putExtra("User_PhoneNo", user_phoneno);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    //Save username and a hash of the passsword locally on phone if the customer is not stored yet
                                    final String[] columns1 = {"customer_id"};
                                    final String selection1 = "customer_id = ?";
                                    final String[] selectionArgs1 = {String.valueOf(loginPojo.getCustomerInfo().getCustomer_id())};
                                    final Cursor cursor1 = getContentResolver().query(DataProvider.CONTENT_URI_LOGIN, columns1, selection1, selectionArgs1, null);
                                    if (cursor1.getCount() < 1) {
                                        ContentValues values = new ContentValues();
                                        values.put("customer_id", loginPojo.getCustomerInfo().getCustomer_id());
                                        values.put("customer_phone", loginPojo.getCustomerInfo().getPhone());
                                        values.put("username", user_name);
                                        values.put("account_type", "service_provider");
                                        values.put("email", loginPojo.getCustomerInfo().getEmail());
                                        values.put("pass", hashPass(pass.getText().toString()));
                                        values.put("User_Barcode", loginPojo.getCustomerInfo().getPassport());
                                        values.put("User_Balance", loginPojo.getCustomerInfo().getBalance());
                                        // Unlike the agent branch, this insert also caches the
                                        // county names. The offline lookups do not read them back.
                                        values.put("county_name", loginPojo.getCustomerInfo().getCounty_name());
                                        values.put("sub_county_name", loginPojo.getCustomerInfo().getSub_county_name());
                                        values.put("User_PhoneNo", username.getText().toString());

                                        getApplicationContext().getContentResolver().insert(DataProvider.CONTENT_URI_LOGIN, values);
                                    } else {
                                        //Keep the stored PIN hash current (the PIN may have changed since)
                                        ContentValues values = new ContentValues();
                                        values.put("pass", hashPass(pass.getText().toString()));
                                        getApplicationContext().getContentResolver().update(DataProvider.CONTENT_URI_LOGIN, values, selection1, selectionArgs1);
                                    }
                                    cursor1.close();
                                } else {
                                    // Reached when neither role flag equals "1". The PIN was
                                    // accepted by the server, but nothing is stored and no screen
                                    // is opened.
                                    final LovelyInfoDialog notAgent = new LovelyInfoDialog(Login.this);
                                    notAgent.setTopColorRes(R.color.red_background)
                                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                                            .setSavedInstanceState(savedInstanceState)
                                            .setTitle("Error Login")
                                            .setMessage("You are Not Agent!")
                                            .show();
                                }

                            } else {
                                // Any response code other than "100" is reported as a wrong
                                // username/PIN pair.
                                final LovelyInfoDialog invaliduserpass = new LovelyInfoDialog(Login.this);
                                invaliduserpass.setTopColorRes(R.color.red_background)
                                        .setIcon(R.drawable.ic_info_outline_white_36dp)
                                        .setSavedInstanceState(savedInstanceState)
                                        .setTitle("Error Login")
                                        .setMessage("Invalid Username/Password combination")
                                        .show();
                            }
                        } else {
                            // A body that is not valid JSON, such as an HTML error page, gets this
                            // generic message.
                            final LovelyInfoDialog invaliduserpass = new LovelyInfoDialog(Login.this);
                            invaliduserpass.setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceState)
                                    .setTitle("Error Login")
                                    .setMessage("Check your Internet connection or Contact Administrator of assistance")
                                    .show();
                        }

                    }

                    // Runs on HTTP errors, timeouts and refused connections. It dismisses the
                    // progress dialog and then tries the local cache, so a server outage still
                    // lets cached users in.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        progress.dismiss();
                        Log.e("Err", error.getLocalizedMessage());

                        //No  Internet Connectivity
                        //Check the database for username aand password
                        final String[] columns = {"customer_id", "customer_phone", "username", "account_type", "email", "pass", "User_Barcode", "User_Balance", "User_PhoneNo", BaseColumns._ID};
                        // A match needs both the typed username and the salted hash of the typed
                        // PIN. For example, typing "0712" with PIN "1234" matches only a row with
                        // User_PhoneNo "0712" and the hash of salt+"1234".
                        final String selection = "User_PhoneNo=? AND pass=?";
                        final String[] selectionArgs = {username.getText().toString(), hashPass(pass.getText().toString())};
                        final Cursor cursor = getContentResolver().query(DataProvider.CONTENT_URI_LOGIN, columns, selection, selectionArgs, null);

                        // Only the first matching row is used. If several cached rows share the
                        // same phone and hash, the earliest one the provider returns wins.
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                String user_name = cursor.getString(cursor.getColumnIndex("username"));
                                String user_id = cursor.getString(cursor.getColumnIndex("customer_id"));
                                String user_email = cursor.getString(cursor.getColumnIndex("email"));
                                String user_barcode = cursor.getString(cursor.getColumnIndex("User_Barcode"));
                                String user_balance = cursor.getString(cursor.getColumnIndex("User_Balance"));
                                String user_phoneno = cursor.getString(cursor.getColumnIndex("User_PhoneNo"));

                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                editor.putString("customer_id", cursor.getString(cursor.getColumnIndex("customer_id")));
                                editor.putString("customer_phone", cursor.getString(cursor.getColumnIndex("customer_phone")));
                                editor.putString("username", user_name);
                                editor.putString("account_type", cursor.getString(cursor.getColumnIndex("account_type")));
                                editor.putString("email", cursor.getString(cursor.getColumnIndex("email")));
                                // The hash is recomputed from the typed PIN. It matches the row's
                                // stored value because the query only succeeded when the two were
                                // equal.
                                editor.putString("pass", hashPass(pass.getText().toString()));
                                editor.putString("User_Barcode", user_barcode);
                                editor.putString("User_Balance", user_balance);
                                editor.putString("User_PhoneNo", user_phoneno);
                                editor.commit();

                                Intent i = new Intent(Login.this, Dashboard.class);
                                i.putExtra("User_ID", user_id);
                                i.putExtra("User_Name", user_name);
                                i.putExtra("User_Email", user_email);
                                i.putExtra("User_Barcode", user_barcode);
                                i.putExtra("User_Balance", user_balance);
                                i.putExtra("User_PhoneNo", user_phoneno);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        } else {
                            // With no cached match, the message reports missing connectivity even
                            // when the server was reached but returned an error status.
                            final LovelyInfoDialog nointernet = new LovelyInfoDialog(Login.this);
                            nointernet.setTopColorRes(R.color.red_background)
                                    .setIcon(R.drawable.ic_info_outline_white_36dp)
                                    .setSavedInstanceState(savedInstanceState)
                                    .setTitle("Error")
                                    .setMessage("No Internet Connection")
                                    .show();
                        }
                        // Closed on both the match and no-match paths, after the Dashboard intent,
                        // if any, has been started.
                        cursor.close();
                    }
                });
            } else {
                //No  Internet Connectivity
                //Check the database for username aand password
                final String[] columns = {"customer_id", "customer_phone", "username", "account_type", "email", "pass", "User_Barcode", "User_Balance", "User_PhoneNo", BaseColumns._ID};
                // Offline path. The same lookup as in onFailure, run without any network attempt.
                final String selection = "User_PhoneNo=? AND pass=?";
                final String[] selectionArgs = {username.getText().toString(), hashPass(pass.getText().toString())};
                // Matches require an earlier successful online login on this install, because both
                // the cached row and the salt behind the hash are local.
                final Cursor cursor = getContentResolver().query(DataProvider.CONTENT_URI_LOGIN, columns, selection, selectionArgs, null);
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String user_name = cursor.getString(cursor.getColumnIndex("username"));
                        String user_id = cursor.getString(cursor.getColumnIndex("customer_id"));
                        String user_email = cursor.getString(cursor.getColumnIndex("email"));
                        String user_barcode = cursor.getString(cursor.getColumnIndex("User_Barcode"));
                        String user_balance = cursor.getString(cursor.getColumnIndex("User_Balance"));
                        String user_phoneno = cursor.getString(cursor.getColumnIndex("User_PhoneNo"));

                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("customer_id", cursor.getString(cursor.getColumnIndex("customer_id")));
                        editor.putString("customer_phone", cursor.getString(cursor.getColumnIndex("customer_phone")));
                        editor.putString("username", user_name);
                        editor.putString("account_type", cursor.getString(cursor.getColumnIndex("account_type")));
                        editor.putString("email", cursor.getString(cursor.getColumnIndex("email")));
                        editor.putString("pass", hashPass(pass.getText().toString()));
                        editor.putString("User_Barcode", user_barcode);
                        editor.putString("User_Balance", user_balance);
                        editor.putString("User_PhoneNo", user_phoneno);
                        editor.commit();

                        Intent i = new Intent(Login.this, Dashboard.class);
                        i.putExtra("User_ID", user_id);
                        i.putExtra("User_Name", user_name);
                        i.putExtra("User_Email", user_email);
                        i.putExtra("User_Barcode", user_barcode);
                        i.putExtra("User_Balance", user_balance);
                        i.putExtra("User_PhoneNo", user_phoneno);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                } else {
                    final LovelyInfoDialog nointernet = new LovelyInfoDialog(Login.this);
                    nointernet.setTopColorRes(R.color.red_background)
                            .setIcon(R.drawable.ic_info_outline_white_36dp)
                            .setSavedInstanceState(savedInstanceState)
                            .setTitle("Error")
                            .setMessage("No Internet Connectivity")
                            .show();
                }
                // Closed whether or not a row matched.
                cursor.close();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error code. The location stays at its current values and no retry is made
        // here.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

    }

    @Override
    public void onConnected(Bundle bundle) {
        // The client is now usable, so the cached last location can be read. This only has an
        // effect once isPermissionGranted is true.
        getLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Starts a new connection attempt on the same client, and onConnected will read the
        // location again when it succeeds.
        mGoogleApiClient.connect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionUtils, which in turn calls back one of the four
        // methods below.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void PermissionGranted(int request_code) {
        Log.i("PERMISSION", "GRANTED");
        // The only callback that enables location reads. The location client may already be
        // connected by the time it runs.
        isPermissionGranted = true;

    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {
        // Only logs. A partial grant does not set isPermissionGranted, so coordinates stay at 0.0.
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

    /**
     * SHA-256 (hex) over this install's random salt and the PIN: what is stored, and compared for
     * offline login, in place of the PIN itself. The salt is made once and kept in MyPrefs.
     */
    private String hashPass(String password) {
        // The salt is created once per install and reused by every later call. If MyPrefs loses
        // it, a new salt is made and previously cached hashes stop matching.
        String salt = sharedpreferences.getString("pass_salt", null);
        if (salt == null) {
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            // 16 random bytes as unsigned hex without leading zeros, so the salt is at most 32
            // characters and can be shorter when the high bytes are zero.
            salt = new BigInteger(1, seed).toString(16);
            sharedpreferences.edit().putString("pass_salt", salt).commit();
        }
        try {
            // Hashes the salt text immediately followed by the PIN, in UTF-8. For example, salt
            // "9f3a" and PIN "1234" hash the string "9f3a1234".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            // %064x zero-pads the 256-bit value to exactly 64 hex characters, so equal inputs
            // always produce strings of the same length for the SQL equality match.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Custom message method
     *
     * @param message the message
     */
    public void showToast(String message) {
        // Shows a short toast using this activity as its context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
