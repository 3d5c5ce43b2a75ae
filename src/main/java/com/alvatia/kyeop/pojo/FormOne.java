/*
 * Holds the first registration page's personal, bank and location details as strings, each exposed
 * only through a getter.
 */
package com.alvatia.kyeop.pojo;

/**
 * The first page of a registration, handed to KinsDetails as the formOne extra.
 */
public class FormOne {
    private String firstname;
    private String middlename;
    private String surname;
    private String emailadd;
    private String idnumber;
    private String phone;
    /**
     * Bank details take four fields: branch, account name and account number here, and the bank
     * itself last.
     */
    private String bank_branch;
    private String account_name;
    private String account_number;
    /**
     * county and subcounty are independent strings, and nothing here checks that the subcounty
     * belongs to the county.
     */
    private String county;
    private String subcounty;
    private String bank;

    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmailadd() {
        return emailadd;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getCounty() {
        return county;
    }

    public String getSubcounty() {
        return subcounty;
    }

    public String getBank() {
        return bank;
    }
}
