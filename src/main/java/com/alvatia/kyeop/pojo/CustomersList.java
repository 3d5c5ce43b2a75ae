/*
 * Holds one customer's registration profile: names, identity, contacts, address, next of kin,
 * region, disability, schooling, employment and business answers. It is also the item type for
 * SortedListAdapter. The adapter calls isSameModelAs to match an old entry with a new one, and
 * isContentTheSameAs to decide whether a matched entry must be redrawn. Every field except _id is
 * a String, so numeric answers such as child counts or years stay text until a caller parses them.
 */
package com.alvatia.kyeop.pojo;

import com.github.wrdlbrnft.sortedlistadapter.SortedListAdapter;

public class CustomersList implements SortedListAdapter.ViewModel {

    /**
     * The only non-String field; it is 0 until set_id is called.
     */
    private int _id;
    private String surname, firstname, middlename,customer_id;
    private String passport, phone, postal_address, postal_code, gender, marital_status, cemail, source;
    /**
     * reg_idno is read and written through getNational_id_number and setNational_id_number, not
     * through accessors named after the field.
     */
    private String reg_idno, t_status;
    /**
     * children_under_4 and children_number are counts held as text, so comparing or adding them
     * needs a parse first.
     */
    private String dob, email, mobile_phone, children_under_4, children_number, physical_address, landmark;
    /**
     * address_street is reached through getPhysical_street and setPhysical_street.
     */
    private String address_street, next_of_kin, kin_idno;
    /**
     * county has a getter but no setter in this class, so it gets a value only from code that
     * writes the field directly; otherwise getCounty returns null.
     */
    private String next_of_kin_phone, relationship, intake_id, county, sub_county, ward, location;
    /**
     * in_disability is exposed as getDisability and setDisability. The misspelled
     * disabilty_member_no keeps that spelling in its accessors.
     */
    private String sub_location,in_disability,disability_type,disabilty_member_no,card_disability,affect_ability_work,affect_how,employment_nature,origincounty,originsubcounty;
    private String edu_level, in_employment, in_school,self_employed,months_in_employment,self_employed_how_long,business_registered,start_business,business_kind;
    private String interest_training,edu_in_school,year_last_in_school,join_college, training_available, interest_type;
    /**
     * afyapoa_id is the key that isSameModelAs uses to tell customers apart in the list.
     */
    private String id_type, kyeop_communicate, longitude, latitude,afyapoa_id,completion_date;

    public String getCompletion_date() {
        return completion_date;
    }

    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }

    public String getAfyapoa_id() {
        return afyapoa_id;
    }

    public void setAfyapoa_id(String afyapoa_id) {
        this.afyapoa_id = afyapoa_id;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public void setMiddlename(String middlename) {
        this.middlename = middlename;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns reg_idno; only the accessor name refers to a national id number.
     */
    public String getNational_id_number() {
        return reg_idno;
    }

    public void setNational_id_number(String reg_idno) {
        this.reg_idno = reg_idno;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getChildren_under_4() {
        return children_under_4;
    }

    public void setChildren_under_4(String children_under_4) {
        this.children_under_4 = children_under_4;
    }

    public String getChildren_number() {
        return children_number;
    }

    public void setChildren_number(String children_number) {
        this.children_number = children_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhysical_address() {
        return physical_address;
    }

    public void setPhysical_address(String physical_address) {
        this.physical_address = physical_address;
    }

    public String getPostal_address() {
        return postal_address;
    }

    public void setPostal_address(String postal_address) {
        this.postal_address = postal_address;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    /**
     * Returns address_street under a different name.
     */
    public String getPhysical_street() {
        return address_street;
    }

    public void setPhysical_street(String address_street) {
        this.address_street = address_street;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getNext_of_kin() {
        return next_of_kin;
    }

    public void setNext_of_kin(String next_of_kin) {
        this.next_of_kin = next_of_kin;
    }

    public String getCemail() {
        return cemail;
    }

    public void setCemail(String cemail) {
        this.cemail = cemail;
    }

    public String getKin_idno() {
        return kin_idno;
    }

    public void setKin_idno(String kin_idno) {
        this.kin_idno = kin_idno;
    }

    public String getNext_of_kin_phone() {
        return next_of_kin_phone;
    }

    public void setNext_of_kin_phone(String next_of_kin_phone) {
        this.next_of_kin_phone = next_of_kin_phone;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getIntake_id() {
        return intake_id;
    }

    public void setIntake_id(String intake_id) {
        this.intake_id = intake_id;
    }

    public String getSub_county() {
        return sub_county;
    }

    public void setSub_county(String sub_county) {
        this.sub_county = sub_county;
    }

    public String getEdu_level() {
        return edu_level;
    }

    public void setEdu_level(String edu_level) {
        this.edu_level = edu_level;
    }

    public String getIn_employment() {
        return in_employment;
    }

    public void setIn_employment(String in_employment) {
        this.in_employment = in_employment;
    }

    public String getEmployment_nature() {
        return employment_nature;
    }

    public void setEmployment_nature(String employment_nature) {
        this.employment_nature = employment_nature;
    }

    public String getSelf_employed() {
        return self_employed;
    }

    public void setSelf_employed(String self_employed) {
        this.self_employed = self_employed;
    }

    public String getIn_school() {
        return in_school;
    }

    public void setIn_school(String in_school) {
        this.in_school = in_school;
    }

    public String getMonths_in_employment() {
        return months_in_employment;
    }

    public void setMonths_in_employment(String months_in_employment) {
        this.months_in_employment = months_in_employment;
    }

    public String getSelf_employed_how_long() {
        return self_employed_how_long;
    }

    public void setSelf_employed_how_long(String self_employed_how_long) {
        this.self_employed_how_long = self_employed_how_long;
    }

    public String getBusiness_registered() {
        return business_registered;
    }

    public void setBusiness_registered(String business_registered) {
        this.business_registered = business_registered;
    }

    public String getStart_business() {
        return start_business;
    }

    public void setStart_business(String start_business) {
        this.start_business = start_business;
    }

    public String getBusiness_kind() {
        return business_kind;
    }

    public void setBusiness_kind(String business_kind) {
        this.business_kind = business_kind;
    }

    public String getInterest_training() {
        return interest_training;
    }

    public void setInterest_training(String interest_training) {
        this.interest_training = interest_training;
    }

    public String getEdu_in_school() {
        return edu_in_school;
    }

    public void setEdu_in_school(String edu_in_school) {
        this.edu_in_school = edu_in_school;
    }

    public String getYear_last_in_school() {
        return year_last_in_school;
    }

    public void setYear_last_in_school(String year_last_in_school) {
        this.year_last_in_school = year_last_in_school;
    }

    public String getTraining_available() {
        return training_available;
    }

    public void setTraining_available(String training_available) {
        this.training_available = training_available;
    }

    public String getJoin_college() {
        return join_college;
    }

    public void setJoin_college(String join_college) {
        this.join_college = join_college;
    }

    public String getInterest_type() {
        return interest_type;
    }

    public void setInterest_type(String interest_type) {
        this.interest_type = interest_type;
    }

    /**
     * Returns in_disability; there is no getIn_disability.
     */
    public String getDisability() {
        return in_disability;
    }

    public void setDisability(String disability) {
        this.in_disability = disability;
    }

    public String getDisability_type() {
        return disability_type;
    }

    public void setDisability_type(String disability_type) {
        this.disability_type = disability_type;
    }

    public String getCard_disability() {
        return card_disability;
    }

    public void setCard_disability(String card_disability) {
        this.card_disability = card_disability;
    }

    public String getDisabilty_member_no() {
        return disabilty_member_no;
    }

    public void setDisabilty_member_no(String disabilty_member_no) {
        this.disabilty_member_no = disabilty_member_no;
    }

    public String getAffect_ability_work() {
        return affect_ability_work;
    }

    public void setAffect_ability_work(String affect_ability_work) {
        this.affect_ability_work = affect_ability_work;
    }

    public String getAffect_how() {
        return affect_how;
    }

    public void setAffect_how(String affect_how) {
        this.affect_how = affect_how;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSub_location() {
        return sub_location;
    }

    public void setSub_location(String sub_location) {
        this.sub_location = sub_location;
    }

    /**
     * Only accessor for county; the matching setter does not exist here.
     */
    public String getCounty() {
        return county;
    }

    public String getOrigincounty() {
        return origincounty;
    }

    public void setOrigincounty(String origincounty) {
        this.origincounty = origincounty;
    }

    public String getOriginsubcounty() {
        return originsubcounty;
    }

    public void setOriginsubcounty(String originsubcounty) {
        this.originsubcounty = originsubcounty;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getKyeop_communicate() {
        return kyeop_communicate;
    }

    public void setKyeop_communicate(String kyeop_communicate) {
        this.kyeop_communicate = kyeop_communicate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getT_status() {
        return t_status;
    }

    public void setT_status(String t_status) {
        this.t_status = t_status;
    }

    /**
     * Two items count as the same customer when both are CustomersList and their afyapoa_id
     * strings are equal. Because the check handles null, two customers that both lack an
     * afyapoa_id also match. For example, rows with afyapoa_id "A1" and "A1" match, "A1" and null
     * do not, and null and null do. Any other object type returns false.
     */
    @Override
    public <T> boolean isSameModelAs(T model) {

        return (model instanceof CustomersList)
                && (this.afyapoa_id == null
                        ? ((CustomersList) model).afyapoa_id == null
                        : this.afyapoa_id.equals(((CustomersList) model).afyapoa_id));
    }

    /**
     * Only the surname is compared. Two references to the same string, or both null, are equal;
     * otherwise equals decides. So a matched customer whose phone or first name changed but whose
     * surname did not reports the same content, and the adapter does not redraw it. A
     * non-CustomersList argument gives false.
     */
    @Override
    public <T> boolean isContentTheSameAs(T item) {

        if (item instanceof CustomersList) {
            CustomersList model = (CustomersList) item;
            return model.surname == this.surname || (model.surname != null && model.surname.equals(this.surname));
        } else {
            return false;
        }
    }
}
