/*
 * Takes a single position when constructed and never updates it. GPS is tried first, then the
 * network provider. canGetLocation becomes true as soon as any provider is enabled, even when no
 * last fix exists, so a caller can see true while latitude and longitude are still 0.0. The
 * context is kept only for the settings dialog.
 */
package com.alvatia.kyeop.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Reads the last known position from the platform's LocationManager (GPS, else network). When no
 * provider is enabled, canGetLocation is false and showSettingsAlert offers the location settings.
 */
public class GpsTracker {

    private final Context context;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GpsTracker(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without the location service nothing is set: canGetLocation stays false and both
        // coordinates stay 0.0.
        if (manager == null) {
            return;
        }
        // Order matters here. A GPS fix ends the constructor, so the network provider is asked
        // only when GPS is disabled or has no last fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) {
                continue;
            }
            canGetLocation = true;
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Returning on the first non-null fix keeps a later provider from overwriting
                    // it.
                    return;
                }
            } catch (SecurityException e) {
                // no location permission: the position stays 0.0
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        // AlertDialog needs a context that can show windows, such as an activity. The positive
        // button opens the system location source settings screen.
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to settings menu?")
                .setPositiveButton("Settings", (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
