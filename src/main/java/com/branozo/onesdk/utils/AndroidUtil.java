/*
 * Reads values from the app's manifest meta-data.
 */
package com.branozo.onesdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AndroidUtil {
    /**
     * Reads an application meta-data value from the manifest, or null when it is absent.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Any value type is turned into text with toString, so an integer meta-data value such
            // as 5 comes back as "5".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return info.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
