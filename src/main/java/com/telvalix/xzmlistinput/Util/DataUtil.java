package com.telvalix.xzmlistinput.Util;

/**
 * Hands the recognised text to OCRTextActivity, set just before it starts.
 */
public class DataUtil {
    public static String ocrResult;
}
