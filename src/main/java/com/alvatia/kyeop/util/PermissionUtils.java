/*
 * check_permission asks only for the permissions not yet granted and remembers the request code.
 * The activity has to forward its own permission result to onRequestPermissionsResult, which sorts
 * the answers into granted and denied and makes one callback. The activity must implement
 * PermissionResultCallback, because the constructor casts it. Only the latest request code is
 * kept, so starting a second request before the first one answers replaces it.
 */
package com.alvatia.kyeop.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions and reports the outcome to the activity, which implements
 * PermissionResultCallback.
 */
public class PermissionUtils {

    private final Activity activity;
    private final PermissionResultCallback callback;
    private ArrayList<String> permissionList = new ArrayList<>();
    private int requestCode;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // the callback.
        this.callback = (PermissionResultCallback) activity;
    }

    public void check_permission(ArrayList<String> permissions, String rationale, int requestCode) {
        this.permissionList = permissions;
        this.requestCode = requestCode;
        ArrayList<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        // When everything is already granted, no system dialog appears and PermissionGranted is
        // called at once with the same code.
        if (needed.isEmpty()) {
            callback.PermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored, so other requests in the same activity
        // pass through untouched.
        if (requestCode != this.requestCode) {
            return;
        }
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        // Walks both arrays only up to the shorter length.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.PermissionGranted(requestCode);
            return;
        }
        for (String permission : denied) {
            // A denied permission with no rationale to show means the user chose not to be asked
            // again, and that outranks any partial grant. For example, camera denied that way with
            // location granted gives NeverAskAgain, not PartialPermissionGranted.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.NeverAskAgain(requestCode);
                return;
            }
        }
        // This is reached only when every denial can still be explained: nothing granted is a
        // plain denial, otherwise the granted subset is passed on.
        if (granted.isEmpty()) {
            callback.PermissionDenied(requestCode);
        } else {
            callback.PartialPermissionGranted(requestCode, granted);
        }
    }

    /**
     * The activity implements these methods. A matching result, or a check that finds everything
     * already granted, ends in exactly one of the four calls with its request code.
     */
    public interface PermissionResultCallback {
        void PermissionGranted(int request_code);

        void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions);

        void PermissionDenied(int request_code);

        void NeverAskAgain(int request_code);
    }
}
