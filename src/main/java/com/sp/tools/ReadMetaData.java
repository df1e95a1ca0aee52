/*
 * Reads manifest meta-data values for the Activity given to SetActivity: either a string from that
 * Activity's own entry or an integer from the application entry. Callers share one lazily created
 * instance, and until an Activity is set, both public reads log a line and return null or 0.
 */
package com.sp.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ReadMetaData {

    // class static
    private static ReadMetaData mInstance;

    /**
     * Public, so it can be assigned directly, which skips the null check in SetActivity.
     */
    public Activity mActivity = null;

    /********************************************************************
     * 功能描述：从当前Activity的清单配置中获取特定的Meta值。 适合于： 获取android:value属性的值为字符串。
     * 参数： @param key 返回：String
     ********************************************************************/
    private String Internal_GetMetaFromActivity(String key) {

        ActivityInfo appInfo;
        try {
            appInfo = mActivity.getPackageManager().getActivityInfo(
                    mActivity.getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (appInfo.metaData == null) {
            return null;
        }
        // Bundle.getString gives null when the key is absent or its value is not a string.
        return appInfo.metaData.getString(key);
    }

    /********************************************************************
     * 功能描述：从Application的清单配置中获取特定的Meta值。 获取android:value属性的值类型为整数。
     * 参数： @param key 返回：int
     ********************************************************************/
    private int Internal_GetMetaFromApplication_Int(String key) {

        ApplicationInfo appInfo;
        try {
            appInfo = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        if (appInfo.metaData == null) {
            return 0;
        }
        // Bundle.getInt gives 0 for an absent key, so a 0 here cannot be told apart from a stored
        // 0 or a failed lookup.
        return appInfo.metaData.getInt(key);
    }

    public static ReadMetaData getInstance() {
        if (mInstance == null) {
            mInstance = new ReadMetaData();
        }
        return mInstance;
    }

    public String GetMetaFromActivity(String key) {
        if (mActivity == null) {
            SysLogMsg.println("Param Error! pls set context first!");
            return null;
        }
        return Internal_GetMetaFromActivity(key);
    }

    public int GetMetaFromApplication_Int(String key) {
        if (mActivity == null) {
            SysLogMsg.println("Param Error! pls set context first!");
            return 0;
        }
        return Internal_GetMetaFromApplication_Int(key);
    }

    private void Interal_SetActivity(Activity context) {

        mActivity = context;

    }

    /**
     * A null Activity is logged and ignored, so the previous one stays in use.
     */
    public void SetActivity(Activity context) {

        if (context == null) {
            SysLogMsg.println("Param Error! Activity is Null!");
            return;
        }
        Interal_SetActivity(context);

    }

}
