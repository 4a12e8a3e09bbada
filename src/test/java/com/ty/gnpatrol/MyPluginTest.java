/*
 * Exercises each job of the "my_sdk" channel through a fresh MainActivity, and sets Robolectric's
 * location and power state where the answer depends on them. Jobs that answer a question reply
 * with a success map. Jobs that open a screen reply null and start an intent, whose action, data
 * or component the test checks.
 */
package com.ty.gnpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The "my_sdk" channel's jobs, each called as the Dart side calls it on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyPluginTest {
    private Intent opened(DartSide dart) {
        // DartSide's reply starts as "none yet", so null here means the job replied success with
        // null.
        assertNull(dart.reply);
        return shadowOf(dart.activity).getNextStartedActivity();
    }

    @Test
    public void checkLocationIsOpenAnswersWhetherLocationIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the mode into Robolectric's settings store. High accuracy must read as on, and
        // off as off.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertEquals(Map.of("success", true), new DartSide().call("checkLocationIsOpen").reply);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        assertEquals(Map.of("success", false), new DartSide().call("checkLocationIsOpen").reply);
    }

    @Test
    public void openLocationSettingOpensTheLocationSettings() {
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened(new DartSide().call("openLocationSetting")).getAction());
    }

    @Test
    public void appMarketEvaluateOpensThisAppInTheMarket() {
        Intent intent = opened(new DartSide().call("appMarketEvaluate"));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.ty.gnpatrol"), intent.getData());
    }

    @Test
    public void toSettingWhiteListOpensThisAppsDetails() {
        Intent intent = opened(new DartSide().call("toSettingWhiteList"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:com.ty.gnpatrol"), intent.getData());
    }

    @Test
    public void checkWhiteListAnswersWhetherBatteryOptimisationIsIgnored() {
        DartSide dart = new DartSide();
        // Robolectric's PowerManager starts with no app exempt, so the first answer is false. The
        // same activity answers true once the shadow exempts the package.
        assertEquals(Map.of("success", false), dart.call("checkWhiteList").reply);
        shadowOf(dart.activity.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("com.ty.gnpatrol", true);
        assertEquals(Map.of("success", true), dart.call("checkWhiteList").reply);
    }

    @Test
    public void whitListTutorialOpensTheGuide() {
        assertEquals(WhiteListActivity.class.getName(), opened(new DartSide().call("whitListTutorial")).getComponent().getClassName());
    }

    @Test
    public void argumentsThatAreNotAListGetAnError() {
        DartSide dart = new DartSide();
        // DartSide.call always sends a List, so this MethodCall is built by hand to pass a bare
        // String instead.
        dart.activity.getFlutterEngine().getDartExecutor().send("my_sdk", new MethodCall("checkLocationIsOpen", "x"), dart);
        assertTrue(((String) dart.reply).startsWith("error"));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // Other tests get replies on this channel, so it has a handler, and this answer comes from
        // that handler, not from DartExecutor's no-handler path.
        assertEquals("notImplemented", new DartSide().call("unknown").reply);
    }
}
