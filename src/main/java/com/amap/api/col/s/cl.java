package com.amap.api.col.s;

import android.util.Log;

/** TaskPool's error log. */
public class cl {
    public static void c(Throwable error, String className, String methodName) {
        Log.e("cl", className + "." + methodName, error);
    }
}
