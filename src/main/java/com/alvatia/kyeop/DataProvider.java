/*
 * Exposes a local SQLite database of six tables (register_user, register_complaint, login,
 * questions, students and students_programs) to other components through content URIs, using
 * ContentProvider's query, insert, delete and update entry points. Each entry point asks
 * uriMatcher for a code, picks the table for that code, and for a URI ending in "/<number>" adds
 * an "_id = ?" condition through rowSelection and rowSelectionArgs. The nested DbHelper creates
 * the schema the first time the database file is opened, and the one helper instance is shared by
 * every call. Writes send a change notification on the URI they touched, and query attaches the
 * request URI to its cursor so observers of that URI learn of later writes.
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


/**
 * The system calls onCreate before any query, insert, delete or update, so dbHelper is set by the
 * time those run.
 */
public class DataProvider extends ContentProvider {

    /**
     * Each path segment is the name of the table it reaches, and the same authority and paths are
     * registered in uriMatcher below; appending "/<id>", as in ".../register_complaint/5",
     * addresses a single row.
     */
    public static final Uri CONTENT_URI_COMPLAINTS = Uri.parse("content://com.alvatia.kyeop.provider/register_complaint");
    public static final Uri CONTENT_URI_LOGIN = Uri.parse("content://com.alvatia.kyeop.provider/login");
    public static final Uri CONTENT_URI_USER = Uri.parse("content://com.alvatia.kyeop.provider/register_user");
    public static final Uri CONTENT_URI_QUESTIONS = Uri.parse("content://com.alvatia.kyeop.provider/questions");
    public static final Uri CONTENT_URI_STUDENTS = Uri.parse("content://com.alvatia.kyeop.provider/students");
    public static final Uri CONTENT_URI_STUDENTS_PROGRAMS = Uri.parse("content://com.alvatia.kyeop.provider/students_programs");

    /**
     * Created once in onCreate and used by every CRUD method; SQLiteOpenHelper keeps the database
     * it opens and hands the same object back on later getReadableDatabase or getWritableDatabase
     * calls.
     */
    private DbHelper dbHelper;

    /**
     * Primary key of every table created in DbHelper.onCreate, declared "integer primary key
     * autoincrement", and the column rowSelection compares against the id taken from a single-row
     * URI.
     */
    public static final String COL_ID = "_id";

    /**
     * Match codes returned by uriMatcher; all twelve differ from one another and from
     * UriMatcher.NO_MATCH (-1), so a switch on the result can tell every registered path apart
     * from an unknown one.
     */
    private static final int TABLE_COMPLAINTS_ALLROWS = 3;
    private static final int TABLE_COMPLAINTS_SINGLE_ROW = 4;
    private static final int TABLE_QUESTIONS_ALLROWS = 7;
    private static final int TABLE_QUESTIONS_SINGLE_ROW = 8;
    private static final int TABLE_STUDENTS_ALLROWS = 9;
    private static final int TABLE_STUDENTS_SINGLE_ROW = 10;
    private static final int TABLE_STUDENTS_PROGRAMS_ALLROWS = 11;
    private static final int TABLE_STUDENTS_PROGRAMS_SINGLE_ROW = 12;
    private static final int TABLE_LOGIN_ALLROWS = 5;
    private static final int TABLE_LOGIN_SINGLE_ROW = 6;
    private static final int TABLE_USER_ALLROWS = 1;
    private static final int TABLE_USER_SINGLE_ROW = 2;

    /**
     * Table and column names shared by the CREATE statements in DbHelper and by callers building
     * ContentValues or selections; the string value, not the constant name, is what lands in SQL.
     */
    public static final String TABLE_STUDENTS = "students";
    public static final String TABLE_STUDENTS_STATUS = "student_status";
    public static final String TABLE_STUDENTS_NAMES = "names";
    public static final String TABLE_STUDENTS_ADM_NO = "adm_no";
    public static final String TABLE_STUDENTS_MF_ID = "mf_id";
    public static final String TABLE_STUDENTS_PROGRAM_ID = "program_id";
    public static final String TABLE_STUDENTS_PROGRAMS = "students_programs";
    public static final String TABLE_STUDENTS_PROGRAMS_ID = "programs_id";
    public static final String TABLE_STUDENTS_PROGRAMS_VALUE = "programs_values";
    /**
     * Holds the same column name "session_id" as TABLE_QUESTION_SESSION_ID, but in the students
     * table rather than questions.
     */
    public static final String TABLE_STUDENTS_SESSIONSELECTED = "session_id";
    public static final String TABLE_STUDENTS_IS_SELECTED = "is_selected";
    public static final String TABLE_QUESTION_ID = "question_id";
    public static final String TABLE_QUESTION_DATA = "question_data";
    public static final String TABLE_QUESTION_CLASSES_ID = "classes_is";
    public static final String TABLE_QUESTION_YOUTH_ID = "youth_id";
    public static final String TABLE_QUESTION_SESSION_ID = "session_id";
    public static final String TABLE_QUESTION_ANSWER = "question_answer";
    public static final String TABLE_QUESTION_PROGRAM_ID = "program_id";
    public static final String TABLE_QUESTION_SUBMITTED_STATUS = "submited_status";
    public static final String TABLE_QUESTIONS = "questions";

    /**
     * Column names of the register_complaint table; customer_id and intake_id also appear in
     * register_user under the same strings.
     */
    public static final String TABLE_COMPLAINTS_source_names = "source_names";
    public static final String TABLE_COMPLAINTS_source_email = "source_email";
    public static final String TABLE_COMPLAINTS_source_phone = "source_phone";
    public static final String TABLE_COMPLAINTS_category_id = "category_id";
    public static final String TABLE_COMPLAINTS_description = "description";
    public static final String TABLE_COMPLAINTS_intake_id = "intake_id";
    public static final String TABLE_COMPLAINTS_sub_county = "sub_county";
    public static final String TABLE_COMPLAINTS_customer_id = "customer_id";
    public static final String TABLE_COMPLAINTS_status = "t_status";
    public static final String TABLE_COMPLAINTS = "register_complaint";

    /**
     * Columns of the login table; county_name and sub_county_name are not in its CREATE statement
     * and are added afterwards by ALTER TABLE in DbHelper.onCreate.
     */
    public static final String TABLE_LOGIN = "login";
    public static final String TABLE_LOGIN_customer_id = "customer_id";
    public static final String TABLE_LOGIN_email = "email";
    public static final String TABLE_LOGIN_account_type = "account_type";
    public static final String TABLE_LOGIN_customer_phone = "customer_phone";
    public static final String TABLE_LOGIN_username = "username";
    public static final String TABLE_LOGIN_pass = "pass";
    public static final String TABLE_LOGIN_User_Barcode = "User_Barcode";
    public static final String TABLE_LOGIN_User_Balance = "User_Balance";
    public static final String TABLE_LOGIN_User_PhoneNo = "User_PhoneNo";
    public static final String TABLE_LOGIN_county_name = "county_name";
    public static final String TABLE_LOGIN_sub_county_name = "sub_county_name";

    /**
     * Columns of the register_user table; every one is created as text, so numbers, dates and
     * yes/no answers are stored as strings.
     */
    public static final String TABLE_USER = "register_user";
    public static final String TABLE_USER_intake_id = "intake_id";
    public static final String TABLE_USER_sub_county = "sub_county";
    public static final String TABLE_USER_edu_level = "edu_level";
    public static final String TABLE_USER_in_employment = "in_employment";
    public static final String TABLE_USER_employment_nature = "employment_nature";
    public static final String TABLE_USER_self_employed = "self_employed";
    public static final String TABLE_USER_in_school = "in_school";
    public static final String TABLE_USER_months_in_employment = "months_in_employment";
    public static final String TABLE_USER_self_employed_how_long = "self_employed_how_long";
    public static final String TABLE_USER_business_registered = "business_registered";
    public static final String TABLE_USER_start_business = "start_business";
    public static final String TABLE_USER_business_kind = "business_kind";
    public static final String TABLE_USER_interest_training = "interest_training";
    public static final String TABLE_USER_edu_in_school = "edu_in_school";
    public static final String TABLE_USER_year_last_in_school = "year_last_in_school";
    public static final String TABLE_USER_training_available = "training_available";
    public static final String TABLE_USER_join_college = "join_college";
    public static final String TABLE_USER_interest_type = "interest_type";
    public static final String TABLE_USER_disability = "disability";
    public static final String TABLE_USER_disability_type = "disability_type";
    public static final String TABLE_USER_card_disability = "card_disability";
    public static final String TABLE_USER_disabilty_member_no = "disabilty_member_no";
    public static final String TABLE_USER_affect_ability_work = "affect_ability_work";
    public static final String TABLE_USER_affect_how = "affect_how";
    public static final String TABLE_USER_customer_id = "customer_id";
    public static final String TABLE_USER_source = "source";
    public static final String TABLE_USER_id_type = "id_type";
    public static String TABLE_USER_status = "t_status";
    public static final String TABLE_USER_ward = "ward";
    public static final String TABLE_USER_location = "location";
    public static final String TABLE_USER_sub_location = "sub_location";
    public static final String TABLE_USER_origincounty = "origincounty";
    public static final String TABLE_USER_originsubcounty = "originsubcounty";
    public static final String TABLE_USER_kyeop_communicate = "kyeop_communicate";
    public static final String TABLE_USER_firstname = "firstname";
    public static final String TABLE_USER_middlename = "middlename";
    public static final String TABLE_USER_surname = "surname";
    public static final String TABLE_USER_dob = "dob";
    public static final String TABLE_USER_email = "email";
    public static final String TABLE_USER_national_id_number = "national_id_number";
    public static final String TABLE_USER_passport = "passport";
    public static final String TABLE_USER_mobile_phone = "mobile_phone";

    /**
     * The remaining register_user columns; latitude and longitude here belong to register_user,
     * while the questions table gets its own latitude and longitude columns by ALTER TABLE.
     */
    public static final String TABLE_USER_children_under_4 = "children_under_4";
    public static final String TABLE_USER_children_number = "children_number";
    public static final String TABLE_USER_phone = "phone";
    public static final String TABLE_USER_physical_address = "physical_address";
    public static final String TABLE_USER_postal_address = "postal_address";
    public static final String TABLE_USER_postal_code = "postal_code";
    public static final String TABLE_USER_landmark = "landmark";
    public static final String TABLE_USER_physical_street = "physical_street";
    public static final String TABLE_USER_gender = "gender";
    public static final String TABLE_USER_marital_status = "marital_status";
    public static final String TABLE_USER_next_of_kin = "next_of_kin";
    public static final String TABLE_USER_cemail = "cemail";
    public static final String TABLE_USER_kin_idno = "kin_idno";
    public static final String TABLE_USER_next_of_kin_phone = "next_of_kin_phone";
    public static final String TABLE_USER_relationship = "relationship";
    public static final String TABLE_USER_latitude = "latitude";
    public static final String TABLE_USER_longitude = "longitude";
    public static final String TABLE_USER_kyeop_communicate_alternate_contact = "kyeop_communicate_alternate_contact";
    public static final String TABLE_USER_keep_purchase_sales_records = "keep_purchase_sales_records";
    public static final String TABLE_USER_ever_owned_business = "ever_owned_business";
    public static final String TABLE_USER_how_long_run_business_years = "how_long_run_business_years";
    public static final String TABLE_USER_how_long_run_business_months = "how_long_run_business_months";
    public static final String TABLE_USER_why_stopped_owning_business = "why_stopped_owning_business";
    public static final String TABLE_USER_other_reason_not_owning = "other_reason_not_owning";
    public static final String TABLE_USER_has_smart_phone = "has_smart_phone";

    /**
     * Built once when the class loads; the static block runs before any instance exists, so every
     * method can match URIs without setup.
     */
    private static final UriMatcher uriMatcher;
    static {
        // NO_MATCH is the code for the root, and match returns it for any path not added below,
        // which sends it to the default branch of every switch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The "#" wildcard accepts only a run of digits, so "register_user/12" gets the single-row
        // code while "register_user/abc" gets NO_MATCH.
        uriMatcher.addURI("com.alvatia.kyeop.provider", "register_user", TABLE_USER_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "register_user/#", TABLE_USER_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", "register_complaint", TABLE_COMPLAINTS_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "register_complaint/#", TABLE_COMPLAINTS_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", "login", TABLE_LOGIN_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "login/#", TABLE_LOGIN_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", "questions", TABLE_QUESTIONS_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "questions/#", TABLE_QUESTIONS_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", "students", TABLE_STUDENTS_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "students/#", TABLE_STUDENTS_SINGLE_ROW);

        uriMatcher.addURI("com.alvatia.kyeop.provider", "students_programs", TABLE_STUDENTS_PROGRAMS_ALLROWS);
        uriMatcher.addURI("com.alvatia.kyeop.provider", "students_programs/#", TABLE_STUDENTS_PROGRAMS_SINGLE_ROW);
    }

    /**
     * Builds the helper without opening the database; the file is created or opened on the first
     * getReadableDatabase or getWritableDatabase call, and returning true reports that the
     * provider loaded.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * Gives no MIME type for any URI, matched or not.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Resolves the URI to one table, narrows the selection for single-row URIs, and returns the
     * rows; an unmatched URI throws IllegalArgumentException before any SQL runs.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // On the first call after the app starts this opens the database file, which runs
        // DbHelper.onCreate if the file does not yet exist.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The builder holds only the table name; projection, selection and sort order are passed
        // in at query time.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Single-row URIs select the same table and add their id to the caller's selection.
        switch (uriMatcher.match(uri)) {

            case TABLE_COMPLAINTS_ALLROWS:
                queryBuilder.setTables(TABLE_COMPLAINTS);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                queryBuilder.setTables(TABLE_COMPLAINTS);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;

            case TABLE_LOGIN_ALLROWS:
                queryBuilder.setTables(TABLE_LOGIN);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                queryBuilder.setTables(TABLE_LOGIN);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;


            case TABLE_USER_ALLROWS:
                queryBuilder.setTables(TABLE_USER);
                break;
            case TABLE_USER_SINGLE_ROW:
                queryBuilder.setTables(TABLE_USER);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;

            case TABLE_QUESTIONS_ALLROWS:
                queryBuilder.setTables(TABLE_QUESTIONS);
                break;
            case TABLE_QUESTIONS_SINGLE_ROW:
                queryBuilder.setTables(TABLE_QUESTIONS);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;

            case TABLE_STUDENTS_ALLROWS:
                queryBuilder.setTables(TABLE_STUDENTS);
                break;
            case TABLE_STUDENTS_SINGLE_ROW:
                queryBuilder.setTables(TABLE_STUDENTS);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;

            case TABLE_STUDENTS_PROGRAMS_ALLROWS:
                queryBuilder.setTables(TABLE_STUDENTS_PROGRAMS);
                break;
            case TABLE_STUDENTS_PROGRAMS_SINGLE_ROW:
                queryBuilder.setTables(TABLE_STUDENTS_PROGRAMS);
                selection = rowSelection(selection);
                selectionArgs = rowSelectionArgs(uri, selectionArgs);
                break;

            // Reached by NO_MATCH and by any path outside the six registered tables.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Group-by and having are always null here; a null projection returns every column and a
        // null sortOrder leaves row order to SQLite.
        Cursor cursor = queryBuilder.query(db, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registers the cursor to hear notifyChange calls on this URI, so a cursor loaded from
        // ".../students" is told about later writes that notify that URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** The caller's selection narrowed to one row: "_id = ?" first, then the selection if any. */
    static String rowSelection(String selection) {
        // With selection "names = ?" the result is "_id = ? AND (names = ?)"; with null or "" it
        // is just "_id = ?". The parentheses keep an OR in the caller's selection from escaping
        // the id condition.
        return COL_ID + " = ?" + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
    }

    /** The id in a single-row URI, then the caller's selection arguments, as rowSelection expects. */
    static String[] rowSelectionArgs(Uri uri, String[] selectionArgs) {
        // One slot for the row id plus one per caller argument, so the placeholder order matches
        // the text rowSelection builds.
        String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        // For ".../students/7" this is "7"; uriMatcher only sends URIs ending in digits here, so
        // it is always a numeric string. With caller args ["Ann"] the array becomes ["7", "Ann"].
        args[0] = uri.getLastPathSegment();
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return args;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Opens the same shared database in write mode; only the table-wide URIs are accepted
        // below, so a URI that already carries an id is rejected.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long id;
        switch (uriMatcher.match(uri)) {
            case TABLE_COMPLAINTS_ALLROWS:
                // insertOrThrow throws SQLException when SQLite rejects the row instead of
                // returning -1, so id is never -1 past this switch; with null or empty values and
                // no null-column hack the INSERT has no columns and also throws.
                id = db.insertOrThrow(TABLE_COMPLAINTS, null, values);
                break;

            case TABLE_LOGIN_ALLROWS:
                id = db.insertOrThrow(TABLE_LOGIN, null, values);
                break;

            case TABLE_USER_ALLROWS:
                id = db.insertOrThrow(TABLE_USER, null, values);
                break;
            case TABLE_QUESTIONS_ALLROWS:
                id = db.insertOrThrow(TABLE_QUESTIONS, null, values);
                break;
            case TABLE_STUDENTS_ALLROWS:
                id = db.insertOrThrow(TABLE_STUDENTS, null, values);
                break;
            case TABLE_STUDENTS_PROGRAMS_ALLROWS:
                id = db.insertOrThrow(TABLE_STUDENTS_PROGRAMS, null, values);
                break;
            // Single-row URIs land here as well as unknown ones, since a new row cannot be given
            // an id in advance.
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Appends the new row's id to the request URI, so an insert into ".../register_user" that
        // gets id 12 returns ".../register_user/12".
        Uri insertUri = ContentUris.withAppendedId(uri, id);

        // Notifies the new row's URI rather than the table URI; observers registered on the table
        // URI with descendants enabled still receive it.
        getContext().getContentResolver().notifyChange(insertUri, null);
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Each branch passes the caller's where clause straight to SQLiteDatabase.delete, whose
        // return value is the number of rows removed.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted;
        // A null selection deletes every row of the table. Single-row URIs delete only the row
        // whose _id is their numeric segment (and which meets any selection given).
        switch (uriMatcher.match(uri)) {

            case TABLE_COMPLAINTS_ALLROWS:
                rowsDeleted = db.delete(TABLE_COMPLAINTS, selection, selectionArgs);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_COMPLAINTS, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_LOGIN_ALLROWS:
                rowsDeleted = db.delete(TABLE_LOGIN, selection, selectionArgs);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_LOGIN, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_USER_ALLROWS:
                rowsDeleted = db.delete(TABLE_USER, selection, selectionArgs);
                break;
            case TABLE_USER_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_USER, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_QUESTIONS_ALLROWS:
                rowsDeleted = db.delete(TABLE_QUESTIONS, selection, selectionArgs);
                break;
            case TABLE_QUESTIONS_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_QUESTIONS, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_STUDENTS_ALLROWS:
                rowsDeleted = db.delete(TABLE_STUDENTS, selection, selectionArgs);
                break;

            case TABLE_STUDENTS_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_STUDENTS, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_STUDENTS_PROGRAMS_ALLROWS:
                rowsDeleted = db.delete(TABLE_STUDENTS_PROGRAMS, selection, selectionArgs);
                break;
            case TABLE_STUDENTS_PROGRAMS_SINGLE_ROW:
                rowsDeleted = db.delete(TABLE_STUDENTS_PROGRAMS, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Sent on the request URI after every matched delete, even when rowsDeleted is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Table-wide branches pass selection and selectionArgs through unchanged, while single-row
        // branches wrap them with rowSelection and rowSelectionArgs exactly as query and delete
        // do.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated;
        // As with delete, a null selection updates every row, and a single-row URI only its own
        // row. SQLiteDatabase.update throws IllegalArgumentException when values is
        // null or empty.
        switch (uriMatcher.match(uri)) {
            case TABLE_COMPLAINTS_ALLROWS:
                rowsUpdated = db.update(TABLE_COMPLAINTS, values, selection, selectionArgs);
                break;
            case TABLE_COMPLAINTS_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_COMPLAINTS, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_LOGIN_ALLROWS:
                rowsUpdated = db.update(TABLE_LOGIN, values, selection, selectionArgs);
                break;
            case TABLE_LOGIN_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_LOGIN, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_USER_ALLROWS:
                rowsUpdated = db.update(TABLE_USER, values, selection, selectionArgs);
                break;
            case TABLE_USER_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_USER, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_QUESTIONS_ALLROWS:
                rowsUpdated = db.update(TABLE_QUESTIONS, values, selection, selectionArgs);
                break;
            case TABLE_QUESTIONS_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_QUESTIONS, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;
            case TABLE_STUDENTS_ALLROWS:
                rowsUpdated = db.update(TABLE_STUDENTS, values, selection, selectionArgs);
                break;

            case TABLE_STUDENTS_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_STUDENTS, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;

            case TABLE_STUDENTS_PROGRAMS_ALLROWS:
                rowsUpdated = db.update(TABLE_STUDENTS_PROGRAMS, values, selection, selectionArgs);
                break;
            case TABLE_STUDENTS_PROGRAMS_SINGLE_ROW:
                rowsUpdated = db.update(TABLE_STUDENTS_PROGRAMS, values, rowSelection(selection), rowSelectionArgs(uri, selectionArgs));
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // As with delete, the notification goes out on the request URI whether or not any row
        // changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }


    /**
     * Owns the schema: it names the database file, passes the version number SQLiteOpenHelper
     * compares against the one stored in the file, and builds every table when the file is new.
     */
    private static class DbHelper extends SQLiteOpenHelper{

        /**
         * File name under the app's database directory; a different name would open a separate,
         * empty database.
         */
        private static final String DATABASE_NAME = "kyeop_july_corona.db";
        private static final int DATABASE_VERSION = 2;
        public DbHelper(Context context){
            // The null factory uses the default cursor type; 4 is the version SQLiteOpenHelper
            // stores in the file and compares on every later open.
            super (context, DATABASE_NAME, null, 4);
        }

        /**
         * Runs once, inside a transaction opened by SQLiteOpenHelper, when the database file is
         * first created; any failing statement rolls the whole schema back.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // register_user: _id plus the profile, education, employment, business, disability and
            // contact columns, all declared text.
            String sql = "create table " + TABLE_USER +" (" + COL_ID +
                    " integer primary key autoincrement, " +
                    " " + TABLE_USER_firstname + " text, " +
                    ""  + TABLE_USER_middlename +  " text, " +
                    ""  + TABLE_USER_surname +  " text, " +
                    ""  + TABLE_USER_dob +  " text, " +
                    ""  + TABLE_USER_email +  " text, " +
                    ""  + TABLE_USER_national_id_number +  " text, " +
                    ""  + TABLE_USER_passport +  " text, " +
                    ""  + TABLE_USER_mobile_phone +  " text, " +
                    ""  + TABLE_USER_children_under_4 +  " text, " +
                    ""  + TABLE_USER_children_number +  " text, " +
                    ""  + TABLE_USER_phone +  " text, " +
                    ""  + TABLE_USER_physical_address +  " text, " +
                    ""  + TABLE_USER_postal_address +  " text, " +
                    ""  + TABLE_USER_postal_code +  " text, " +
                    ""  + TABLE_USER_landmark +  " text, " +
                    ""  + TABLE_USER_physical_street +  " text, " +
                    ""  + TABLE_USER_gender +  " text, " +
                    ""  + TABLE_USER_marital_status +  " text, " +
                    ""  + TABLE_USER_next_of_kin +  " text, " +
                    ""  + TABLE_USER_cemail +  " text, " +
                    ""  + TABLE_USER_kin_idno +  " text, " +
                    ""  + TABLE_USER_next_of_kin_phone +  " text, " +
                    ""  + TABLE_USER_relationship +  " text, " +
                    ""  + TABLE_USER_intake_id +  " text, " +
                    ""  + TABLE_USER_sub_county +  " text, " +
                    ""  + TABLE_USER_edu_level +  " text, " +
                    ""  + TABLE_USER_in_employment+  " text, " +
                    ""  + TABLE_USER_employment_nature +  " text, " +
                    ""  + TABLE_USER_self_employed +  " text, " +
                    ""  + TABLE_USER_in_school +  " text, " +
                    ""  + TABLE_USER_months_in_employment +  " text, " +
                    ""  + TABLE_USER_self_employed_how_long +  " text, " +
                    ""  + TABLE_USER_business_registered +  " text, " +
                    ""  + TABLE_USER_start_business +  " text, " +
                    ""  + TABLE_USER_business_kind +  " text, " +
                    ""  + TABLE_USER_interest_training +  " text, " +
                    ""  + TABLE_USER_edu_in_school +  " text, " +
                    ""  + TABLE_USER_year_last_in_school +  " text, " +
                    ""  + TABLE_USER_training_available +  " text, " +
                    ""  + TABLE_USER_join_college +  " text, " +
                    ""  + TABLE_USER_interest_type +  " text, " +
                    ""  + TABLE_USER_disability +  " text, " +
                    ""  + TABLE_USER_disability_type +  " text, " +
                    ""  + TABLE_USER_card_disability +  " text, " +
                    ""  + TABLE_USER_disabilty_member_no +  " text, " +
                    ""  + TABLE_USER_affect_ability_work +  " text, " +
                    ""  + TABLE_USER_affect_how +  " text, " +
                    ""  + TABLE_USER_customer_id +  " text, " +
                    ""  + TABLE_USER_source +  " text, " +
                    ""  + TABLE_USER_ward +  " text, " +
                    ""  + TABLE_USER_location +  " text, " +
                    ""  + TABLE_USER_sub_location +  " text, " +
                    ""  + TABLE_USER_origincounty +  " text, " +
                    ""  + TABLE_USER_originsubcounty +  " text, " +
                    ""  + TABLE_USER_id_type +  " text, " +
                    ""  + TABLE_USER_kyeop_communicate +  " text, " +
                    ""  + TABLE_USER_latitude +  " text, " +
                    ""  + TABLE_USER_longitude +  " text, " +
                    ""  + TABLE_USER_keep_purchase_sales_records +  " text, " +
                    ""  + TABLE_USER_ever_owned_business +  " text, " +
                    ""  + TABLE_USER_how_long_run_business_years +  " text, " +
                    ""  + TABLE_USER_how_long_run_business_months +  " text, " +
                    ""  + TABLE_USER_why_stopped_owning_business +  " text, " +
                    ""  + TABLE_USER_other_reason_not_owning +  " text, " +
                    ""  + TABLE_USER_kyeop_communicate_alternate_contact +  " text, " +
                    ""  + TABLE_USER_status +  " text, " +
                    ""  + TABLE_USER_has_smart_phone +  " text" +
                    ");";

            // execSQL runs one statement at a time, which is why each table gets its own string
            // and call.
            db.execSQL(sql);

            // register_complaint: _id plus complainant details, category, description, intake,
            // sub-county, customer id and t_status.
            sql = "create table " + TABLE_COMPLAINTS +" ("
                    + COL_ID + " integer primary key autoincrement, " +
                    " " + TABLE_COMPLAINTS_source_names + " text, " +
                    ""  + TABLE_COMPLAINTS_source_email+  " text, " +
                    ""  + TABLE_COMPLAINTS_source_phone+  " text, " +
                    ""  + TABLE_COMPLAINTS_category_id +  " text, " +
                    ""  + TABLE_COMPLAINTS_description +  " text, " +
                    ""  + TABLE_COMPLAINTS_intake_id +  " text, " +
                    ""  + TABLE_COMPLAINTS_sub_county +  " text, " +
                    ""  + TABLE_COMPLAINTS_customer_id +  " text, " +
                    ""  + TABLE_COMPLAINTS_status +  " text" +
                    ");";

            db.execSQL(sql);

            // login: customer id, phone, username, account type, email, pass, barcode, balance and
            // phone number; the two county columns come from the ALTER statements further down.
            sql = "create table " + TABLE_LOGIN +" (" + COL_ID +
                    " integer primary key autoincrement, " +
                    " " + TABLE_LOGIN_customer_id + " text, " +
                    ""  + TABLE_LOGIN_customer_phone+  " text, " +
                    ""  + TABLE_LOGIN_username+  " text, " +
                    ""  + TABLE_LOGIN_account_type +  " text, " +
                    ""  + TABLE_LOGIN_email +  " text, " +
                    ""  + TABLE_LOGIN_pass +  " text, " +
                    ""  + TABLE_LOGIN_User_Barcode +  " text, " +
                    ""  + TABLE_LOGIN_User_Balance +  " text, " +
                    ""  + TABLE_LOGIN_User_PhoneNo +  " text" +
                    ");";

            db.execSQL(sql);

            // questions: the question and answer text with program, youth, session and class ids;
            // submited_status is declared with no type, so SQLite gives that column no type
            // affinity and keeps values as supplied.
            sql = "create table " + TABLE_QUESTIONS + " (" + COL_ID +
                    " integer primary key autoincrement, " +
                    " " + TABLE_QUESTION_ID + " text, " +
                    "" + TABLE_QUESTION_DATA + " text, " +
                    "" + TABLE_QUESTION_ANSWER + " text, " +
                    "" + TABLE_QUESTION_PROGRAM_ID + "  text," +
                    "" + TABLE_QUESTION_YOUTH_ID + " text, " +
                    "" + TABLE_QUESTION_SESSION_ID + " text, " +
                    "" + TABLE_QUESTION_CLASSES_ID + " text, " +
                    "" + TABLE_QUESTION_SUBMITTED_STATUS +  ");";

            db.execSQL(sql);


            // Each ALTER must follow the CREATE of its table; ADD COLUMN appends a nullable text
            // column, and since the tables were just made and are empty, no existing row is
            // affected.
            sql = "ALTER TABLE " + TABLE_USER + " ADD COLUMN if_write text";
            db.execSQL(sql);

            sql = "ALTER TABLE " + TABLE_USER + " ADD COLUMN if_read text";
            db.execSQL(sql);

            sql = "ALTER TABLE " + TABLE_USER + " ADD COLUMN if_write_value text";
            db.execSQL(sql);

            sql = "ALTER TABLE " + TABLE_USER + " ADD COLUMN if_read_value text";
            db.execSQL(sql);

            // Gives the questions table its own latitude and longitude text columns, separate from
            // those in register_user.
            sql = "ALTER TABLE " + TABLE_QUESTIONS + " ADD COLUMN latitude text";
            db.execSQL(sql);

            sql = "ALTER TABLE " + TABLE_QUESTIONS + " ADD COLUMN longitude text";
            db.execSQL(sql);

            // Adds county_name and sub_county_name to login after its other columns, so both exist
            // in any database built here.
            sql = "ALTER TABLE " + TABLE_LOGIN + " ADD COLUMN " + TABLE_LOGIN_county_name + " text";
            db.execSQL(sql);

            sql = "ALTER TABLE " + TABLE_LOGIN + " ADD COLUMN " + TABLE_LOGIN_sub_county_name + " text";
            db.execSQL(sql);

            // students: status, names, admission number, mf_id, program id and session id as text,
            // with is_selected declared int so SQLite stores numeric values there as integers.
            sql = "create table " + TABLE_STUDENTS +" ("
                    + COL_ID + " integer primary key autoincrement, " +
                    " " + TABLE_STUDENTS_STATUS + " text, " +
                    ""  + TABLE_STUDENTS_NAMES+  " text, " +
                    ""  + TABLE_STUDENTS_ADM_NO+  " text, " +
                    ""  + TABLE_STUDENTS_MF_ID+  " text, " +
                    ""  + TABLE_STUDENTS_IS_SELECTED+  " int, " +
                    ""  + TABLE_STUDENTS_PROGRAM_ID +  " text, " +
                    ""  + TABLE_STUDENTS_SESSIONSELECTED +  " text" +
                    ");";

            db.execSQL(sql);


            // students_programs: an _id plus a program id and its value, both text.
            sql = "create table " + TABLE_STUDENTS_PROGRAMS +" ("
                    + COL_ID + " integer primary key autoincrement, " +
                    " " + TABLE_STUDENTS_PROGRAMS_ID + " text, " +
                    ""  + TABLE_STUDENTS_PROGRAMS_VALUE+  " text" +
                    ");";

            db.execSQL(sql);

        }

        /**
         * SQLiteOpenHelper calls this when the version stored in an existing file is below the 4
         * passed to the constructor, and records the new version once it returns; onCreate is not
         * rerun on that path.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
