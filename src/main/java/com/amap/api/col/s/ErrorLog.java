/*
 * Writes a failure to the Android error log under tag ErrorLog, as className.methodName with its
 * stack trace.
 */
package com.amap.api.col.s;

import android.util.Log;

/** TaskPool's error log. */
public class ErrorLog {
    public static void log(Throwable error, String className, String methodName) {
        Log.e("ErrorLog", className + "." + methodName, error);
    }
}
