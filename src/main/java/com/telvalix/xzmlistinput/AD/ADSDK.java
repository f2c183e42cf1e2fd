package com.telvalix.xzmlistinput.AD;

/**
 * The legal pages ship in the app's assets, so their base is the asset folder.
 */
public class ADSDK {
    public static final String HOST = "file:///android_asset";
}
