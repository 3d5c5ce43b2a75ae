/*
 * Opens the program list for the signed-in customer: titles the action bar from stored name,
 * county and sub-county, points the inherited loader at a get_sp_programs URL for the stored
 * customer_id, and starts loading.
 */
package com.alvatia.kyeop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class GetPrograms extends BaseProgramActivity {
   SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Missing preferences read as empty strings, so the title still shows its separators.
        getSupportActionBar().setTitle("@"+sharedpreferences.getString("firstname", "")+" | "+sharedpreferences.getString("county_name", "").trim()+" | "+sharedpreferences.getString("sub_county_name", "").trim());
        setUrlGetUrl(getString(R.string.liveurls) + "action=get_sp_programs&customer_id="+sharedpreferences.getString("customer_id", ""));
        getPrograms();
    }

}
