/*
 * Exposes a SQLite database of three tables (registered users, complaints and login records)
 * through Android's ContentProvider interface. A static UriMatcher turns each incoming URI into
 * one of six codes, an all-rows and a single-row code per table, and every insert, query, update
 * and delete switches on that code to pick the table, rejecting unknown URIs with
 * IllegalArgumentException. Writes go through the writable database and then notify observers,
 * while query registers its cursor for those notifications, so open cursors learn of later writes
 * made through the provider. DbHelper owns the schema and creates all three tables the first time
 * the database is opened.
 */
package com.alvatia.kyeop;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class Dp extends ContentProvider {
    /**
     * Primary key column of all three tables; single-row URIs address a row by this value, which
     * SQLite assigns on insert and which insert appends to the URI it returns.
     */
    public static final String COL_ID = "_id";

    /**
     * Table name, also used as the path segment of CONTENT_URI_USER and of the matcher entries, so
     * changing it changes the public URI too. The constants after it are this table's column
     * names, used verbatim in DbHelper's CREATE TABLE statement and by callers building
     * ContentValues or projections.
     */
    public static final String TABLE_USER = "register_user";
    public static final String TABLE_USER_reg_fname = "reg_fname";
    public static final String TABLE_USER_reg_mname = "reg_mname";
    public static final String TABLE_USER_reg_lname = "reg_lname";
    public static final String TABLE_USER_reg_dob = "reg_dob";
    public static final String TABLE_USER_reg_email = "reg_email";
    public static final String TABLE_USER_reg_idno = "reg_idno";
    public static final String TABLE_USER_guardian_phone = "guardian_phone";
    public static final String TABLE_USER_guandian_names = "guandian_names";
    public static final String TABLE_USER_guardian_idnumber = "guardian_idnumber";
    public static final String TABLE_USER_birthcert = "birthcert";
    public static final String TABLE_USER_reg_phone = "reg_phone";
    public static final String TABLE_USER_physical_address = "physical_address";
    public static final String TABLE_USER_address_street = "address_street";
    public static final String TABLE_USER_postal_address = "postal_address";
    public static final String TABLE_USER_post_code = "post_code";
    public static final String TABLE_USER_gender = "gender";
    public static final String TABLE_USER_marital_status = "marital_status";
    public static final String TABLE_USER_kin_full_names = "kin_full_names";
    public static final String TABLE_USER_kin_email = "kin_email";
    public static final String TABLE_USER_kin_idno = "kin_idno";
    public static final String TABLE_USER_kin_phone = "kin_phone";
    public static final String TABLE_USER_user_kin_relation = "user_kin_relation";
    public static final String TABLE_USER_intake_id = "intake_id";
    public static final String TABLE_USER_sub_county = "sub_county";
    public static final String TABLE_USER_level_of_education = "level_of_education";

    public static final String TABLE_USER_occupation = "occupation";
    public static final String TABLE_USER_name_of_school = "name_of_school";
    public static final String TABLE_USER_year_completed = "year_completed";
    public static final String TABLE_USER_guardian_relation = "guardian_relation";
    public static final String TABLE_USER_employment_status = "employment_status";
    public static final String TABLE_USER_employment_contract = "employment_contract";
    public static final String TABLE_USER_in_business = "in_business";
    public static final String TABLE_USER_in_school = "in_school";
    public static final String TABLE_USER_interest_type = "interest_type";
    public static final String TABLE_USER_dissabilities = "dissabilities";
    public static final String TABLE_USER_customer_id = "customer_id";
    public static final String TABLE_USER_source = "source";
    public static final String TABLE_USER_origin_ward = "origin_ward";
    public static final String TABLE_USER_origin_county = "origin_county";
    public static final String TABLE_USER_origin_subcounty = "origin_subcounty";
    public static final String TABLE_USER_id_type = "id_type";
    public static final String TABLE_USER_status = "u_status";
    public static final String TABLE_USER_longitude = "longitude";
    public static final String TABLE_USER_latitude = "latitude";

    /**
     * Complaints table; as with the user table its name doubles as the URI path. intake_id,
     * sub_county and customer_id repeat user-table column names but belong to this separate table.
     */
    public static final String TABLE_COMPLAINTS = "register_complaint";
    public static final String TABLE_COMPLAINTS_source_names = "source_names";
    public static final String TABLE_COMPLAINTS_source_email = "source_email";
    public static final String TABLE_COMPLAINTS_source_phone = "source_phone";
    public static final String TABLE_COMPLAINTS_category_id = "category_id";
    public static final String TABLE_COMPLAINTS_description = "description";
    public static final String TABLE_COMPLAINTS_intake_id = "intake_id";
    public static final String TABLE_COMPLAINTS_sub_county = "sub_county";
    public static final String TABLE_COMPLAINTS_customer_id = "customer_id";
    public static final String TABLE_COMPLAINTS_status = "t_status";


    /**
     * Login table and its columns; every column, the balance included, is created as text, so
     * callers read strings back from the cursor.
     */
    public static final String TABLE_LOGIN = "login";
    public static final String TABLE_LOGIN_username = "username";
    public static final String TABLE_LOGIN_pass = "pass";
    public static final String TABLE_LOGIN_customer_id = "customer_id";
    public static final String TABLE_LOGIN_customer_phone = "customer_phone";
    public static final String TABLE_LOGIN_account_type = "account_type";
    public static final String TABLE_LOGIN_email = "email";
    public static final String TABLE_LOGIN_User_Balance = "User_Balance";
    public static final String TABLE_LOGIN_User_Barcode = "User_Barcode";
    public static final String TABLE_LOGIN_User_PhoneNo = "User_PhoneNo";

    /**
     * Create the constants used to differentiate between the different URI
     * requests.
     */
    private static final int TABLE_USER_ALLROWS = 1;
    /**
     * Odd codes select a whole table and even codes a single row by id; the switches in insert,
     * query, update and delete rely on these exact pairings.
     */
    private static final int TABLE_USER_SINGLE_ROW = 2;

    private static final int TABLE_COMPLAINTS_ALLROWS = 3;
    private static final int TABLE_COMPLAINTS_SINGLE_ROW = 4;

    private static final int TABLE_LOGIN_ALLROWS = 5;
    private static final int TABLE_LOGIN_SINGLE_ROW = 6;




    /**
     * Base URIs callers pass to the resolver; appending an id, for example with
     * ContentUris.withAppendedId, gives the single-row form matched below. The authority in these
     * strings must equal the one registered with the matcher, or nothing matches.
     */
    public static final Uri CONTENT_URI_USER = Uri
            .parse("content://com.alvatia.kyeop.provider/" + TABLE_USER);
    public static final Uri CONTENT_URI_COMPLAINTS = Uri
            .parse("content://com.alvatia.kyeop.provider/" + TABLE_COMPLAINTS);
    public static final Uri CONTENT_URI_LOGIN = Uri
            .parse("content://com.alvatia.kyeop.provider/" + TABLE_LOGIN);



    /**
     * Built once when the class loads and only read afterwards, by every request method.
     */
    private static final UriMatcher uriMatcher;
    static {
        // match returns NO_MATCH for any URI not added below, which sends each switch to its
        // default case.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_USER,
                TABLE_USER_ALLROWS);
        // '#' matches only a numeric segment, so register_user/7 maps to TABLE_USER_SINGLE_ROW
        // while register_user/abc matches nothing and is rejected.
        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_USER + "/#",
                TABLE_USER_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_COMPLAINTS,
                TABLE_COMPLAINTS_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_COMPLAINTS + "/#",
                TABLE_COMPLAINTS_SINGLE_ROW);


        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_LOGIN,
                TABLE_LOGIN_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", TABLE_LOGIN + "/#",
                TABLE_LOGIN_SINGLE_ROW);



    }




    /**
     * Set in onCreate; every request method dereferences it, so none may run before the provider
     * has been created.
     */
    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {

        // Constructing the helper does not open the database; the first getReadableDatabase or
        // getWritableDatabase call opens it and, if the file is new, runs DbHelper.onCreate.
        // Returning true reports a successful start.
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * Handles requests to insert a new row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // Fetched per call; SQLiteOpenHelper keeps the opened database, so repeated calls reuse
        // the same connection.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = 0;
        switch (uriMatcher.match(uri)) {
            case TABLE_USER_ALLROWS:
                // insertOrThrow throws SQLException on failure instead of returning -1, so a
                // failed insert leaves the method before any change notification is sent.
                id = db.insertOrThrow(TABLE_USER, null, values);
                break;
            case TABLE_COMPLAINTS_ALLROWS:
                id = db.insertOrThrow(TABLE_COMPLAINTS, null, values);
                break;
            case TABLE_LOGIN_ALLROWS:
                id = db.insertOrThrow(TABLE_LOGIN, null, values);
                break;
            // Single-row URIs also land here, so inserts must target a table URI such as
            // CONTENT_URI_USER.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Builds the new row's URI from the request URI and the generated key: an insert into the
        // user table that receives id 12 returns register_user/12, which callers can pass back to
        // query, update or delete that one row.
        Uri insertUri = ContentUris.withAppendedId(uri, id);
        // A cursor that query registered on the table URI also hears this, because cursor
        // notification URIs are observed together with their descendants.
        getContext().getContentResolver().notifyChange(insertUri, null);

        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;

        // Single-row cases delete only the row whose _id is the id in the URI (and which also meets
        // any selection given). In the all-rows cases a null selection removes every row in the
        // table.
        switch (uriMatcher.match(uri)) {

            case TABLE_USER_ALLROWS:
                count = db.delete(TABLE_USER, selection, selectionArgs);
                break;
            case TABLE_USER_SINGLE_ROW:
                count = db.delete(TABLE_USER, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_COMPLAINTS_ALLROWS:
                count = db.delete(TABLE_COMPLAINTS, selection, selectionArgs);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                count = db.delete(TABLE_COMPLAINTS, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_LOGIN_ALLROWS:
                count = db.delete(TABLE_LOGIN, selection, selectionArgs);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                count = db.delete(TABLE_LOGIN, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Sent after every delete that did not throw, even when count is 0, and on the request URI
        // rather than on per-row URIs.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public String getType(Uri uri) {

        // Reports no MIME type for any URI, matched or not.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A fresh builder per call, so the table set for one request cannot carry over to another.
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        // As with delete, single-row URIs add their id to the WHERE clause.
        switch (uriMatcher.match(uri)) {
            // In the all-rows cases only the table is set; selection and selectionArgs reach the
            // query unchanged.
            case TABLE_USER_ALLROWS:
                sqLiteQueryBuilder.setTables(TABLE_USER);
                break;
            case TABLE_USER_SINGLE_ROW:
                sqLiteQueryBuilder.setTables(TABLE_USER);
                // The parameters are overwritten in place, so the single query call after the
                // switch serves every case without per-case code.
                selection = DataProvider.rowSelection(selection);
                selectionArgs = DataProvider.rowSelectionArgs(uri, selectionArgs);
                break;
            case TABLE_COMPLAINTS_ALLROWS:
                sqLiteQueryBuilder.setTables(TABLE_COMPLAINTS);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                sqLiteQueryBuilder.setTables(TABLE_COMPLAINTS);
                selection = DataProvider.rowSelection(selection);
                selectionArgs = DataProvider.rowSelectionArgs(uri, selectionArgs);
                break;
            case TABLE_LOGIN_ALLROWS:
                sqLiteQueryBuilder.setTables(TABLE_LOGIN);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                sqLiteQueryBuilder.setTables(TABLE_LOGIN);
                selection = DataProvider.rowSelection(selection);
                selectionArgs = DataProvider.rowSelectionArgs(uri, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // groupBy and having are always null; a null projection returns every column and a null
        // sortOrder leaves row order to SQLite.
        Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Ties the cursor to the request URI so that notifyChange on that URI, or on a row URI
        // beneath it, reaches the cursor's observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;

        // Same table and row mapping as delete; values holds the new column values, and a null
        // selection on an all-rows URI updates every row of the table.
        switch (uriMatcher.match(uri)) {
            case TABLE_USER_ALLROWS:
                count = db.update(TABLE_USER, values, selection, selectionArgs);
                break;
            case TABLE_USER_SINGLE_ROW:
                count = db.update(TABLE_USER, values, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_COMPLAINTS_ALLROWS:
                count = db.update(TABLE_COMPLAINTS, values, selection, selectionArgs);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                count = db.update(TABLE_COMPLAINTS, values, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_LOGIN_ALLROWS:
                count = db.update(TABLE_LOGIN, values, selection, selectionArgs);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                count = db.update(TABLE_LOGIN, values, DataProvider.rowSelection(selection), DataProvider.rowSelectionArgs(uri, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // As in delete, the notification goes out on the request URI whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Helper class that actually creates and manages the provider's
     * underlying data repository.
     */
    private static class DbHelper  extends SQLiteOpenHelper{
        /**
         * File name inside the app's private databases directory; a different name opens a new,
         * empty database instead of the existing file.
         */
        private static final String DATABASE_NAME = "kyeopmwarning.db";
        /**
         * SQLiteOpenHelper compares this number with the one stored in the database file; a higher
         * value here makes it call onUpgrade.
         */
        private static final int DATABASE_VERSION = 1;

        public DbHelper(Context context) {
            // A null factory gives the default cursor type.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file is first created. Every column except _id is text,
            // and this order, not the order of the constants above, is the column order of SELECT
            // *: latitude comes before status and longitude, which matters to any caller reading
            // columns by index.
            db.execSQL("create table " + TABLE_USER + " (" + COL_ID
                    + " integer primary key autoincrement, "
                    + TABLE_USER_reg_fname + " text, "
                    + TABLE_USER_reg_mname + " text, "
                    + TABLE_USER_reg_lname + " text, "
                    + TABLE_USER_reg_dob + " text, "
                    + TABLE_USER_reg_email + " text, "
                    + TABLE_USER_reg_idno + " text, "
                    + TABLE_USER_guardian_phone + " text, "
                    + TABLE_USER_guandian_names + " text, "
                    + TABLE_USER_guardian_idnumber + " text, "
                    + TABLE_USER_birthcert + " text, "
                    + TABLE_USER_reg_phone + " text, "
                    + TABLE_USER_physical_address + " text, "
                    + TABLE_USER_address_street + " text, "
                    + TABLE_USER_postal_address + " text, "
                    + TABLE_USER_post_code + " text, "
                    + TABLE_USER_gender + " text, "
                    + TABLE_USER_marital_status + " text, "
                    + TABLE_USER_kin_full_names + " text, "
                    + TABLE_USER_kin_email + " text, "
                    + TABLE_USER_kin_idno + " text, "
                    + TABLE_USER_kin_phone + " text, "
                    + TABLE_USER_user_kin_relation + " text, "
                    + TABLE_USER_intake_id + " text, "
                    + TABLE_USER_sub_county + " text, "
                    + TABLE_USER_level_of_education + " text, "
                    + TABLE_USER_occupation + " text, "
                    + TABLE_USER_name_of_school + " text, "
                    + TABLE_USER_year_completed + " text, "
                    + TABLE_USER_guardian_relation + " text, "
                    + TABLE_USER_employment_status + " text, "
                    + TABLE_USER_employment_contract + " text, "
                    + TABLE_USER_in_business + " text, "
                    + TABLE_USER_in_school + " text, "
                    + TABLE_USER_interest_type + " text, "
                    + TABLE_USER_dissabilities + " text, "
                    + TABLE_USER_customer_id + " text, "
                    + TABLE_USER_source + " text, "
                    + TABLE_USER_origin_ward + " text, "
                    + TABLE_USER_origin_county + " text, "
                    + TABLE_USER_origin_subcounty + " text, "
                    + TABLE_USER_id_type + " text, "
                    + TABLE_USER_latitude + " text, "
                    + TABLE_USER_status + " text, "
                    + TABLE_USER_longitude + " text "
                    + ");");

            // _id plus nine text columns, in the same order as the constants.
            db.execSQL("create table " + TABLE_COMPLAINTS + " (" + COL_ID
                    + " integer primary key autoincrement, "
                    + TABLE_COMPLAINTS_source_names + " text, "
                    + TABLE_COMPLAINTS_source_email + " text, "
                    + TABLE_COMPLAINTS_source_phone + " text, "
                    + TABLE_COMPLAINTS_category_id + " text, "
                    + TABLE_COMPLAINTS_description + " text, "
                    + TABLE_COMPLAINTS_intake_id + " text, "
                    + TABLE_COMPLAINTS_sub_county + " text, "
                    + TABLE_COMPLAINTS_customer_id + " text, "
                    + TABLE_COMPLAINTS_status + " text"
                    + ");");

            // _id plus nine text columns; here customer_id and customer_phone precede username and
            // the barcode precedes the balance, unlike the order of the constants.
            db.execSQL("create table " + TABLE_LOGIN + " (" + COL_ID
                    + " integer primary key autoincrement, "
                    + TABLE_LOGIN_customer_id + " text, "
                    + TABLE_LOGIN_customer_phone + " text, "
                    + TABLE_LOGIN_username + " text, "
                    + TABLE_LOGIN_account_type + " text, "
                    + TABLE_LOGIN_email + " text, "
                    + TABLE_LOGIN_pass + " text, "
                    + TABLE_LOGIN_User_Barcode + " text, "
                    + TABLE_LOGIN_User_Balance + " text, "
                    + TABLE_LOGIN_User_PhoneNo + " text"
                    + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


}
