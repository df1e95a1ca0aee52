/*
 * Runs PayManage's native library load once, when the application process is created.
 */
package com.zalbenia.mobiledemo;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PayManage.getInstance().initApplication();
    }
}
