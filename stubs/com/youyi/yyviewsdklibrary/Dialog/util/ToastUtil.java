// Stand-in for the maker's yyviewsdklibrary (not served by any registry): every kind is a plain
// Toast. MyApp hands it the application context.
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    public static void success(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void info(String msg) {
        success(msg);
    }

    public static void warning(String msg) {
        success(msg);
    }

    public static void err(String msg) {
        success(msg);
    }
}
