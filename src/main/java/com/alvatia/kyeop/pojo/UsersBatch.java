/*
 * Holds one registration record as a mutable bean: an int _id and a long run of String fields,
 * each reached only through its own get/set pair. There is no constructor, validation or
 * conversion, so every value is kept exactly as the caller passed it, and an unset field stays
 * null (0 for _id). Fields such as children_number, year_last_in_school, latitude and longitude
 * are text too, so any parsing, range check or format rule belongs to callers. The class has no
 * equals, hashCode or toString, so two records with equal values still compare by identity and
 * print only their default object text.
 */
package com.alvatia.kyeop.pojo;

public class UsersBatch {

	/**
	 * _id is the only primitive field, so a fresh record reads 0 here rather than null, and a
	 * stored 0 cannot be told apart from "never set".
	 */
	private int _id;
	/**
	 * Every field in this one declaration is a String and starts as null. A new field added here
	 * also needs its own getter and setter below, since no other member touches these fields and
	 * nothing copies them in bulk.
	 */
	private String reg_fname, reg_mname, reg_lname, origin_county,
			origin_subcounty, origin_ward, reg_dob, reg_email, reg_idno,
			reg_phone, physical_address, postal_address, post_code,
			customer_id, address_street, gender, employment_status,
			employment_contract, marital_status, kin_full_names, kin_email,
			kin_phone, user_kin_relation, intake_id, sub_county,
			level_of_education, interest_type, in_school, in_disability,
			disabilty_member_no, dissabilities, source, location_id,
			sub_location_id, landmark, physical_street, passport,
			own_mobile_phone, kyeop_communicate, been_to_school,
			year_last_in_school, training_available, join_college,
			interest_training, kyeop_communicate_alternate_contact,
			children_under_4, children_number, card_disability,
			affect_ability_work, affect_how, months_in_employment,
			self_employed, self_employed_how_long, business_registered,
			start_business, explain_other, business_records, run_own_business,
			own_business_years, own_business_months, own_business_why_stop,
			mobile_phone_is_smart, explain_stop_owning_other, if_write,
			if_read, if_write_value, if_read_value,

			latitude, longitude;

	/**
	 * Accessor names keep each field's exact spelling, underscores included, so renaming a field
	 * means renaming its pair to match.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * The three name parts are kept separately with no combined accessor; code building a full
	 * name must join them and allow for reg_mname still being null.
	 */
	public String getReg_fname() {
		return reg_fname;
	}

	public void setReg_fname(String reg_fname) {
		this.reg_fname = reg_fname;
	}

	public String getReg_mname() {
		return reg_mname;
	}

	public void setReg_mname(String reg_mname) {
		this.reg_mname = reg_mname;
	}

	public String getReg_lname() {
		return reg_lname;
	}

	public void setReg_lname(String reg_lname) {
		this.reg_lname = reg_lname;
	}

	public String getOrigin_county() {
		return origin_county;
	}

	public void setOrigin_county(String origin_county) {
		this.origin_county = origin_county;
	}

	public String getOrigin_subcounty() {
		return origin_subcounty;
	}

	public void setOrigin_subcounty(String origin_subcounty) {
		this.origin_subcounty = origin_subcounty;
	}

	public String getOrigin_ward() {
		return origin_ward;
	}

	public void setOrigin_ward(String origin_ward) {
		this.origin_ward = origin_ward;
	}

	/**
	 * reg_dob is whatever text the caller supplied, with no date type or format check, so age or
	 * date comparisons need parsing elsewhere.
	 */
	public String getReg_dob() {
		return reg_dob;
	}

	public void setReg_dob(String reg_dob) {
		this.reg_dob = reg_dob;
	}

	public String getReg_email() {
		return reg_email;
	}

	public void setReg_email(String reg_email) {
		this.reg_email = reg_email;
	}

	/**
	 * Keeping the ID number and phone as text preserves leading zeros: a value such as "0123"
	 * round-trips unchanged, whereas an int field would turn it into 123.
	 */
	public String getReg_idno() {
		return reg_idno;
	}

	public void setReg_idno(String reg_idno) {
		this.reg_idno = reg_idno;
	}

	public String getReg_phone() {
		return reg_phone;
	}

	public void setReg_phone(String reg_phone) {
		this.reg_phone = reg_phone;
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

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	/**
	 * address_street and physical_street are separate fields; setting one leaves the other
	 * untouched.
	 */
	public String getAddress_street() {
		return address_street;
	}

	public void setAddress_street(String address_street) {
		this.address_street = address_street;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmployment_status() {
		return employment_status;
	}

	public void setEmployment_status(String employment_status) {
		this.employment_status = employment_status;
	}

	public String getEmployment_contract() {
		return employment_contract;
	}

	public void setEmployment_contract(String employment_contract) {
		this.employment_contract = employment_contract;
	}

	public String getMarital_status() {
		return marital_status;
	}

	public void setMarital_status(String marital_status) {
		this.marital_status = marital_status;
	}

	public String getKin_full_names() {
		return kin_full_names;
	}

	public void setKin_full_names(String kin_full_names) {
		this.kin_full_names = kin_full_names;
	}

	public String getKin_email() {
		return kin_email;
	}

	public void setKin_email(String kin_email) {
		this.kin_email = kin_email;
	}

	public String getKin_phone() {
		return kin_phone;
	}

	public void setKin_phone(String kin_phone) {
		this.kin_phone = kin_phone;
	}

	public String getUser_kin_relation() {
		return user_kin_relation;
	}

	public void setUser_kin_relation(String user_kin_relation) {
		this.user_kin_relation = user_kin_relation;
	}

	/**
	 * intake_id, location_id and sub_location_id are plain strings; nothing here checks that they
	 * refer to existing entries or agree with one another.
	 */
	public String getIntake_id() {
		return intake_id;
	}

	public void setIntake_id(String intake_id) {
		this.intake_id = intake_id;
	}

	/**
	 * sub_county is independent of origin_subcounty, so the two may hold different values for the
	 * same record.
	 */
	public String getSub_county() {
		return sub_county;
	}

	public void setSub_county(String sub_county) {
		this.sub_county = sub_county;
	}

	public String getLevel_of_education() {
		return level_of_education;
	}

	public void setLevel_of_education(String level_of_education) {
		this.level_of_education = level_of_education;
	}

	public String getInterest_type() {
		return interest_type;
	}

	public void setInterest_type(String interest_type) {
		this.interest_type = interest_type;
	}

	public String getIn_school() {
		return in_school;
	}

	public void setIn_school(String in_school) {
		this.in_school = in_school;
	}

	/**
	 * in_disability, dissabilities, card_disability and disabilty_member_no are set independently;
	 * no rule here clears the details when in_disability changes.
	 */
	public String getIn_disability() {
		return in_disability;
	}

	public void setIn_disability(String in_disability) {
		this.in_disability = in_disability;
	}

	public String getDissabilities() {
		return dissabilities;
	}

	public void setDissabilities(String dissabilities) {
		this.dissabilities = dissabilities;
	}

	/**
	 * customer_id is a String distinct from the int _id, and this class never keeps the two in
	 * step.
	 */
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

	public String getLocation_id() {
		return location_id;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public String getSub_location_id() {
		return sub_location_id;
	}

	public void setSub_location_id(String sub_location_id) {
		this.sub_location_id = sub_location_id;
	}

	public String getLandmark() {
		return landmark;
	}

	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getPhysical_street() {
		return physical_street;
	}

	public void setPhysical_street(String physical_street) {
		this.physical_street = physical_street;
	}

	public String getPassport() {
		return passport;
	}

	public void setPassport(String passport) {
		this.passport = passport;
	}

	public String getOwn_mobile_phone() {
		return own_mobile_phone;
	}

	public void setOwn_mobile_phone(String own_mobile_phone) {
		this.own_mobile_phone = own_mobile_phone;
	}

	public String getKyeop_communicate() {
		return kyeop_communicate;
	}

	public void setKyeop_communicate(String kyeop_communicate) {
		this.kyeop_communicate = kyeop_communicate;
	}

	/**
	 * Only a setter exists for kyeop_communicate_alternate_contact, so the value can be stored but
	 * no accessor in this class returns it, and code that reads through getters never sees it.
	 */
	public void setKyeop_communicate_alternate_contact(String kyeop_communicate_alternate_contact) {
		this.kyeop_communicate_alternate_contact = kyeop_communicate_alternate_contact;
	}

	public String getBeen_to_school() {
		return been_to_school;
	}

	public void setBeen_to_school(String been_to_school) {
		this.been_to_school = been_to_school;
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

	/**
	 * interest_training likewise has a setter but no getter; a value written here is reachable
	 * only by reading the field directly inside this class.
	 */
	public void setInterest_training(String interest_training) {
		this.interest_training = interest_training;
	}

	public String getJoin_college() {
		return join_college;
	}

	public void setJoin_college(String join_college) {
		this.join_college = join_college;
	}

	/**
	 * children_under_4 and children_number are both text, so a count like "2" must be parsed
	 * before any arithmetic, and nothing checks that the values are consistent.
	 */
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

	/**
	 * months_in_employment is stored as text with no lower bound, so "" or "-1" is accepted just
	 * like "12".
	 */
	public String getMonths_in_employment() {
		return months_in_employment;
	}

	public void setMonths_in_employment(String months_in_employment) {
		this.months_in_employment = months_in_employment;
	}

	public String getSelf_employed() {
		return self_employed;
	}

	public void setSelf_employed(String self_employed) {
		this.self_employed = self_employed;
	}

	/**
	 * self_employed_how_long is free text with no unit attached, so its meaning depends entirely
	 * on what the caller writes.
	 */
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

	public String getExplain_other() {
		return explain_other;
	}

	public void setExplain_other(String explain_other) {
		this.explain_other = explain_other;
	}

	public String getBusiness_records() {
		return business_records;
	}

	public void setBusiness_records(String business_records) {
		this.business_records = business_records;
	}

	public String getRun_own_business() {
		return run_own_business;
	}

	public void setRun_own_business(String run_own_business) {
		this.run_own_business = run_own_business;
	}

	/**
	 * Years and months of running a business are kept as two strings; a span of one year six
	 * months is stored as "1" and "6", and a total such as 18 months has to be computed by the
	 * caller.
	 */
	public String getOwn_business_years() {
		return own_business_years;
	}

	public void setOwn_business_years(String own_business_years) {
		this.own_business_years = own_business_years;
	}

	public String getOwn_business_months() {
		return own_business_months;
	}

	public void setOwn_business_months(String own_business_months) {
		this.own_business_months = own_business_months;
	}

	/**
	 * own_business_why_stop and explain_stop_owning_other are independent, and neither is cleared
	 * when run_own_business changes.
	 */
	public String getOwn_business_why_stop() {
		return own_business_why_stop;
	}

	public void setOwn_business_why_stop(String own_business_why_stop) {
		this.own_business_why_stop = own_business_why_stop;
	}

	public String getMobile_phone_is_smart() {
		return mobile_phone_is_smart;
	}

	public void setMobile_phone_is_smart(String mobile_phone_is_smart) {
		this.mobile_phone_is_smart = mobile_phone_is_smart;
	}

	public String getExplain_stop_owning_other() {
		return explain_stop_owning_other;
	}

	public void setExplain_stop_owning_other(String explain_stop_owning_other) {
		this.explain_stop_owning_other = explain_stop_owning_other;
	}

	/**
	 * Each flag, if_write and if_read, has a companion *_value field set through its own setter;
	 * changing a flag never resets its companion, so stale values remain until overwritten.
	 */
	public String getIf_write() {
		return if_write;
	}

	public void setIf_write(String if_write) {
		this.if_write = if_write;
	}

	public String getIf_read() {
		return if_read;
	}

	public void setIf_read(String if_read) {
		this.if_read = if_read;
	}

	public String getIf_write_value() {
		return if_write_value;
	}

	public void setIf_write_value(String if_write_value) {
		this.if_write_value = if_write_value;
	}

	public String getIf_read_value() {
		return if_read_value;
	}

	public void setIf_read_value(String if_read_value) {
		this.if_read_value = if_read_value;
	}

	/**
	 * Coordinates are strings with no range check, so "91" or "" is accepted; converting with
	 * Double.parseDouble throws NumberFormatException on "" and on null input, so callers must
	 * guard before parsing.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * setLongitude is the last accessor; latitude and longitude are set separately, so a record
	 * can hold one coordinate without the other.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
