package com.telvalix.xzmlistinput.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long sLastID;

    /**
     * The current time in milliseconds, made unique: a second call in the same millisecond gets
     * the next number.
     */
    public static synchronized String createID() {
        sLastID = Math.max(System.currentTimeMillis(), sLastID + 1);
        return String.valueOf(sLastID);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
