/*
 * Shows one youth record read-only. onCreate reads the "customer" string extra, parses it with
 * Gson into a CustomersList, and copies its getters into the TextViews of activity_view_youth. The
 * surname is also used as the toolbar title. Whoever starts this activity must put a JSON form of
 * CustomersList under the "customer" key, because every displayed value comes only from that
 * extra.
 */
package com.alvatia.kyeop;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.alvatia.kyeop.pojo.CustomersList;

public class ViewYouth extends AppCompatActivity {

    /**
     * Each field is named after the view id it is bound to, but not always after the getter whose
     * value it shows. Check the setText calls below before renaming one side or the other.
     */
    private TextView surname,county,sub_county,postal_address,national_id,passport_id,postal_code,dob,alt_contact_name,alt_contact_email,alt_contact_phone,alt_contact_relation,gender,id_type,phone,guardian_relation,email,marital_status,available_training,firstname,middlename,location_id,sub_location_id,in_disability,disability_type,in_school,in_business,physical_address,landmark_id,in_employment,employment_type,school_name,level_of_education,child_u4_id,child_u4_howmany_id,guardian_idno,afyapoa_id,completion_date,interesttype,in_school_collage,join_collage,alt_contact_idno,origin_subcounty, origin_county, origin_ward;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_view_youth);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets getSupportActionBar return it. The
        // up button here and the title set later both depend on this.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each lookup binds a field to the view with the same id. The order is free, but every
        // field used in a setText below needs its lookup here first.
        phone = findViewById(R.id.phone);
        alt_contact_email = findViewById(R.id.alt_contact_email);
        origin_ward  = findViewById(R.id.origin_ward);
        sub_county = findViewById(R.id.sub_county);
        surname = findViewById(R.id.surname);
        alt_contact_name = findViewById(R.id.alt_contact_name);
        postal_address = findViewById(R.id.postal_address);
        employment_type = findViewById(R.id.employment_type);
        id_type = findViewById(R.id.id_type);
        in_employment = findViewById(R.id.in_employment);
        afyapoa_id = findViewById(R.id.afyapoa_id);
        gender = findViewById(R.id.gender);
        marital_status = findViewById(R.id.marital_status);
        physical_address = findViewById(R.id.physical_address);
        in_disability = findViewById(R.id.in_disability);
        middlename = findViewById(R.id.middlename);
        origin_county = findViewById(R.id.origin_county);
        national_id = findViewById(R.id.national_id);
        completion_date = findViewById(R.id.completion_date);
        alt_contact_phone = findViewById(R.id.alt_contact_phone);
        firstname = findViewById(R.id.firstname);
        origin_subcounty = findViewById(R.id.origin_subcounty);
        county = findViewById(R.id.county);
        email = findViewById(R.id.email);
        level_of_education = findViewById(R.id.level_of_education);
        alt_contact_relation = findViewById(R.id.alt_contact_relation);
        dob = findViewById(R.id.dob);
        postal_code = findViewById(R.id.postal_code);
        in_school = findViewById(R.id.in_school);
        in_business = findViewById(R.id.in_business);
        disability_type = findViewById(R.id.disability_type);
        passport_id = findViewById(R.id.passport_id);
        child_u4_id = findViewById(R.id.child_u4_id);
        child_u4_howmany_id = findViewById(R.id.child_u4_howmany_id);
        location_id = findViewById(R.id.location_id);
        sub_location_id = findViewById(R.id.sub_location_id);
        landmark_id = findViewById(R.id.landmark_id);
        in_school_collage = findViewById(R.id.in_school_collage);
        available_training = findViewById(R.id.available_training);
        join_collage = findViewById(R.id.join_collage);
        interesttype = findViewById(R.id.interesttype);

        // The whole record arrives as one JSON string. A field missing from that JSON keeps its
        // default value in the parsed object, so its view shows whatever the getter returns for
        // that default.
        String customer = getIntent().getStringExtra("customer");
        CustomersList customersList = new Gson().fromJson(customer, CustomersList.class);

        // The surname doubles as the screen title as well as filling its own field below.
        getSupportActionBar().setTitle(customersList.getSurname());
        phone.setText(customersList.getPhone());
        // The alternate-contact views are fed from the record's cemail, next_of_kin,
        // next_of_kin_phone and relationship fields, so view names and model names differ here and
        // at the matching lines below.
        alt_contact_email.setText(customersList.getCemail());
        origin_ward.setText(customersList.getWard());
        sub_county.setText(customersList.getSub_county());
        surname.setText(customersList.getSurname());
        alt_contact_name.setText(customersList.getNext_of_kin());
        postal_address.setText(customersList.getPostal_address());
        employment_type.setText(customersList.getEmployment_nature());
        id_type.setText(customersList.getId_type());
        in_employment.setText(customersList.getIn_employment());
        afyapoa_id.setText(customersList.getAfyapoa_id());
        gender.setText(customersList.getGender());
        marital_status.setText(customersList.getMarital_status());
        physical_address.setText(customersList.getPhysical_address());
        in_disability.setText(customersList.getDisability());
        middlename.setText(customersList.getMiddlename());
        origin_county.setText(customersList.getOrigincounty());
        county.setText(customersList.getCounty());
        national_id.setText(customersList.getNational_id_number());
        completion_date.setText(customersList.getCompletion_date());
        alt_contact_phone.setText(customersList.getNext_of_kin_phone());
        firstname.setText(customersList.getFirstname());
        origin_subcounty.setText(customersList.getOriginsubcounty());
        email.setText(customersList.getEmail());
        level_of_education.setText(customersList.getEdu_level());
        alt_contact_relation.setText(customersList.getRelationship());
        dob.setText(customersList.getDob());
        postal_code.setText(customersList.getPostal_code());
        // in_school shows getEdu_in_school, while in_school_collage further down shows
        // getIn_school. Keep this crossing in mind when editing either line.
        in_school.setText(customersList.getEdu_in_school());
        // in_business displays the self_employed field of the record.
        in_business.setText(customersList.getSelf_employed());
        disability_type.setText(customersList.getDisability_type());
        passport_id.setText(customersList.getPassport());
        child_u4_howmany_id.setText(customersList.getChildren_number());
        sub_location_id.setText(customersList.getSub_location());
        location_id.setText(customersList.getLocation());
        landmark_id.setText(customersList.getLandmark());
        in_school_collage.setText(customersList.getIn_school());
        available_training.setText(customersList.getTraining_available());
        join_collage.setText(customersList.getJoin_college());
        interesttype.setText(customersList.getInterest_type());
        child_u4_id.setText(customersList.getChildren_under_4());
    }
}
