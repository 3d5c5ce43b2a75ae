/*
 * Sets up a toolbar titled Dashboard and writes the user's name, ID and phone from the launching
 * Intent's extras into one text view. It then fills a container with one button per screen, and
 * each button opens its screen with a new Intent.
 */
package com.alvatia.kyeop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The hub Login opens: it shows who is logged in (Login's extras) and has one button per screen.
 */
public class Dashboard extends AppCompatActivity {

    LinearLayout entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle("Dashboard");

        Intent intent = getIntent();
        TextView user = findViewById(R.id.user);
        // getStringExtra returns null for a missing extra, and string concatenation then shows the
        // word "null" in its place.
        user.setText(intent.getStringExtra("User_Name") + "\nID " + intent.getStringExtra("User_ID")
                + "\n" + intent.getStringExtra("User_PhoneNo"));

        // entries must be found before the first addEntry call, which adds each button to it.
        entries = findViewById(R.id.entries);
        addEntry("Register a youth", AddCustomer.class);
        addEntry("My youths", MyYouths.class);
        addEntry("Youths saved offline", YouthsOffline.class);
        addEntry("Complaints", Complaints.class);
        addEntry("Complaints saved offline", ComplaintsOffline.class);
        addEntry("Programmes and attendance", GetPrograms.class);
        addEntry("My account", MyAccount.class);
        addEntry("Select intake", SelectIntake.class);
        addEntry("JSST monitoring", JSSTMonitoring.class);
        addEntry("Questionnaires", Questionare.class);
        addEntry("Saved answers", QuestionareOffline.class);
    }

    /**
     * The buttons appear in the order addEntry is called, so reordering the calls above reorders
     * the screen.
     */
    private void addEntry(String label, Class<?> screen) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        entries.addView(button);
    }
}
