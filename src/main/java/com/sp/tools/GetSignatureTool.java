/*
 * Reads an installed package's signing certificates through the PackageManager and turns the first
 * one into a string with MD5.getMessageDigest. SetContext must be called first, which
 * PurchaseAdpter.Setup does.
 */
package com.sp.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sp.purchase.MD5;

public class GetSignatureTool {
    private static Context mContext = null;

    public static void SetContext(Context context){

        mContext = context;

    }

    /**
     * Returns null for a null or empty name, for a package that is not found (after printing the
     * stack trace), or when no PackageInfo comes back. A null mContext throws.
     */
    public static Signature[] getRawSignature(String packageName) {
        if ((packageName == null) || (packageName.length() == 0))
            return null;
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.signatures;
    }

    /**
     * Only the first certificate is used; null comes back when there are none.
     */
    public static String getSign(String packageName) {
        Signature[] signatures = getRawSignature(packageName);
        if ((signatures == null) || (signatures.length == 0))
            return null;
        return MD5.getMessageDigest(signatures[0]
                .toByteArray());
    }

}
