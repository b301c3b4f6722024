package com.xilada.xldutils.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionUtils {

    /**
     * True when the permission is granted. Otherwise asks for it (the answer comes to the
     * activity's onRequestPermissionsResult with requestCode) and returns false; when the user
     * refused it before, the reason is shown first.
     */
    public static boolean checkPermission(Activity activity, String permission, String reason, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, "请允许" + reason, Toast.LENGTH_SHORT).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
