package com.ty.gnpatrol.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * Battery-optimisation state of this app, and the phone maker that decides which whitelist guide
 * applies.
 */
public class IgnoreBatteryUtils {
    private final Context context;

    public IgnoreBatteryUtils(Context context) {
        this.context = context;
    }

    /** Whether Android exempts this app from battery optimisation; needs Android M or later. */
    public boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isHuawei() {
        return isMaker("huawei");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean isOPPO() {
        return isMaker("oppo");
    }

    public static boolean isVIVO() {
        return isMaker("vivo");
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * HarmonyOS version from the system property hw_sc.build.platform.version; SystemProperties
     * is not in the SDK, so it is reached by reflection. "" where there is none.
     */
    public static String getHarmonyVersion() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            return (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(null, "hw_sc.build.platform.version", "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
