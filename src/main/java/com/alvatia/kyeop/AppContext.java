/*
 * Starts SyncService when the app process is created and keeps the application context in a static
 * field, so code without a Context can reach it through getContext().
 */
package com.alvatia.kyeop;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class AppContext extends Application {

    private AppContext instance;
    private PowerManager.WakeLock wakeLock;
    protected static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startAppService();
        // Assigned after the service start call, so getContext() returns null until onCreate has
        // reached this line.
        context = getApplicationContext();

    }

    private void startAppService() {
        Intent startService = new Intent(this, SyncService.class);
        startService(startService);
    }



    public static Context getContext() {
        return context;
    }
}
