/*
 * Sets up the process-wide pieces when the app starts. It stores itself and the screen width in
 * static fields, initialises ToastUtil and the database, and registers lifecycle callbacks that
 * track open activities. getInstance and getContext hand the stored instance to code that has no
 * context of its own, such as ImgUtil, and return null until onCreate has run.
 */
package com.telvalix.xzmlistinput.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.telvalix.xzmlistinput.Bean.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screen width, the application context and every open activity, so that exit can
 * close them all.
 */
public class MyApp extends Application {
    public static int mWidth;
    private static MyApp mInstance;
    /**
     * Holds each activity from its creation until its destruction; only the two lifecycle
     * callbacks below change it.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Read once at start, so this keeps the width the app started with.
        mWidth = getResources().getDisplayMetrics().widthPixels;
        ToastUtil.init(this);
        DBHelper.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        // Walks a copy, so removals by onActivityDestroyed never change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
