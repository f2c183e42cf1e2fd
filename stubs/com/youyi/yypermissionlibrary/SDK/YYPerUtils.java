// Stand-in for the maker's yypermissionlibrary (not served by any registry): reports whether the
// permission is granted; where it is not, it asks the system for it and reports false.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class YYPerUtils {

    public static void cameraThree(Context context, String des, OnPerListener listener) {
        check(context, Manifest.permission.CAMERA, listener);
    }

    public static void sdMIThree(Context context, String des, OnPerListener listener) {
        check(context, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    public static void sdThree(Context context, String des, OnPerListener listener) {
        check(context, Manifest.permission.READ_EXTERNAL_STORAGE, listener);
    }

    private static void check(Context context, String permission, OnPerListener listener) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, 1);
        }
        listener.result(false, permission);
    }
}
