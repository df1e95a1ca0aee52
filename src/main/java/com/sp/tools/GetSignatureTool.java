package com.sp.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sp.purchase.MD5;

/**
 * The context is static, so one SetContext serves every later call.
 */
public class GetSignatureTool {
    private static Context mContext = null;

    public static void SetContext(Context context){

        mContext = context;

    }

    /**
     * Needs SetContext first. Returns null for an empty name, an unknown package or missing
     * package info.
     */
    public static Signature[] getRawSignature(String packageName) {
        if ((packageName == null) || (packageName.length() == 0))
            return null;
        PackageManager localPackageManager = mContext.getPackageManager();
        PackageInfo localPackageInfo;
        try {
            localPackageInfo = localPackageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
            return null;
        }
        if (localPackageInfo == null) {
            return null;
        }
        return localPackageInfo.signatures;
    }

    /**
     * Hashes only the first signature, and returns null when there is none.
     */
    public static String getSign(String packageName) {
        Signature[] arrayOfSignature = getRawSignature(packageName);
        if ((arrayOfSignature == null) || (arrayOfSignature.length == 0))
            return null;
        String localObject = MD5.getMessageDigest(arrayOfSignature[0]
                .toByteArray());
        return localObject;
    }

}
