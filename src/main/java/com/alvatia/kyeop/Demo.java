/*
 * Reads values stored earlier in the private MyPrefs preferences and builds a MaterialAboutList
 * with an Account section and a Location section. Every item uses one icon colour, and a missing
 * key shows as an empty string.
 */
package com.alvatia.kyeop;

import android.content.Context;
import android.content.SharedPreferences;

import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

/**
 * Builds the account screen's list from what Login stored in MyPrefs, with icons in the given
 * colour resource.
 */
public class Demo {

    public static MaterialAboutList createMaterialAboutList(Context c, int colorIcon) {
        SharedPreferences prefs = c.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The colour resource id is resolved once to an ARGB value, and every item below shares
        // it.
        int color = c.getResources().getColor(colorIcon);
        return new MaterialAboutList()
                .addTitle("Account")
                .addItem("Name", prefs.getString("username", ""), color)
                .addItem("ID", prefs.getString("customer_id", ""), color)
                .addItem("Account type", prefs.getString("account_type", ""), color)
                .addItem("Phone", prefs.getString("customer_phone", ""), color)
                .addItem("Email", prefs.getString("email", ""), color)
                .addItem("Passport", prefs.getString("User_Barcode", ""), color)
                .addItem("Balance", prefs.getString("User_Balance", ""), color)
                .addTitle("Location")
                .addItem("County", prefs.getString("county_name", ""), color)
                .addItem("Sub-county", prefs.getString("sub_county_name", ""), color);
    }
}
