/*
 * Run-time class-path checks.
 */
package com.branozo.onesdk.utils;

public class Utils {
    /**
     * Tells whether a class is on the class path at run time, so an SDK is driven only when it is
     * bundled.
     */
    public static boolean hasClass(String className) {
        try {
            // Class.forName also runs the class's static initializer, so a class whose initializer
            // throws counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
