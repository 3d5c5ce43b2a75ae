/*
 * Holds the logged-in account's details as plain strings, each readable through a getter and none
 * set by the class itself. Balance, phone and the two role fields are text too, so any number or
 * flag read from them has to be parsed by the caller.
 */
package com.alvatia.kyeop;

/**
 * The account under CustomerInfo in the login reply (LoginPojo).
 */
public class CustomerInfo {
    private String customer_id;
    private String username;
    private String middlename;
    private String firstname;
    private String email;
    private String passport;
    private String balance;
    private String phone;
    /**
     * AgentRole and CustomerRole start with a capital letter, unlike the other fields, and their
     * getters keep that spelling.
     */
    private String AgentRole;
    private String CustomerRole;
    private String county_name;
    private String sub_county_name;

    public String getCustomer_id() {
        return customer_id;
    }

    public String getUsername() {
        return username;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getEmail() {
        return email;
    }

    public String getPassport() {
        return passport;
    }

    public String getBalance() {
        return balance;
    }

    public String getPhone() {
        return phone;
    }

    public String getAgentRole() {
        return AgentRole;
    }

    public String getCustomerRole() {
        return CustomerRole;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getSub_county_name() {
        return sub_county_name;
    }
}
