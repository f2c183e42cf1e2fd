package com.telvalix.xzmlistinput.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device lines of the feedback mail.
 */
public class PhoneUtil {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id, or "" where the system doesn't give it to this app.
     */
    public static String getIMEI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
