/*
 * Checks which guide page WhiteListActivity loads for each phone maker and HarmonyOS version, and
 * that back closes the guide.
 */
package com.ty.gnpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {
    private static void assertGuide(String maker, String harmonyVersion, String page) throws Exception {
        // Overwrites the static Build.MANUFACTURER by reflection and sets the HarmonyOS property
        // through Robolectric. Both values persist between calls, so each call sets both.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        ShadowSystemProperties.override("hw_sc.build.platform.version", harmonyVersion);
        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.whiteListWebView);
        assertEquals("file:///android_asset/whiteList/" + page + "/index.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream guide = activity.getAssets().open("whiteList/" + page + "/index.html")) {
            // A first byte above zero shows the asset exists and is not empty; read() gives -1 on
            // an empty file.
            assertTrue(guide.read() > 0);
        }
    }

    @Test
    public void showsTheGuideForThePhonesMaker() throws Exception {
        // HarmonyOS 3.0.0 selects huawei3, while 2.0.0 or no version selects huawei2. A maker not
        // listed, such as Google, also gets huawei3. The makers are given in mixed case.
        assertGuide("HUAWEI", "3.0.0", "huawei3");
        assertGuide("HUAWEI", "2.0.0", "huawei2");
        assertGuide("HUAWEI", "", "huawei2");
        assertGuide("Meizu", "", "meizu");
        assertGuide("OPPO", "", "oppo");
        assertGuide("vivo", "", "vivo");
        assertGuide("Xiaomi", "", "xiaomi");
        assertGuide("Google", "", "huawei3");
    }

    @Test
    public void backClosesTheGuide() {
        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        activity.findViewById(R.id.whiteListBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
