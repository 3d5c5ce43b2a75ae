/*
 * Shows the intake selection layout with its toolbar installed as the action bar and the up arrow
 * enabled.
 */
package com.alvatia.kyeop;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.alvatia.kyeop.adapter.MyAdapterCustomers;

public class SelectIntake extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    public SpinKitView spin_kit;
    public TextView ldgBusiness;
    public TextView emptyView;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    public MultiSwipeRefreshLayout mSwipeRefreshLayout;

    MyAdapterCustomers mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_intake);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so this call
        // depends on setSupportActionBar running first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
