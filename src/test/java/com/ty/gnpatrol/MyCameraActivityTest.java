/*
 * Drives the camera screen from a channel call to its reply. Each test calls imageAddWaterMark,
 * builds MyCameraActivity from the intent MainActivity started, clicks its buttons and hands its
 * result back so MainActivity can answer. The test checks the shutter and back buttons through
 * that reply, the watermark through three TextViews, and the camera switch through the colour of
 * the captured photo.
 */
package com.ty.gnpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

/** imageAddWaterMark: MainActivity opens the camera screen, which answers the channel through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own MainActivity that is
     * already set up.
     */
    private final DartSide dart = new DartSide();

    private MyCameraActivity openCamera() {
        // Pops the next intent MainActivity started, so call it only after a channel call that
        // opens the camera screen.
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        return Robolectric.buildActivity(MyCameraActivity.class, intent).setup().get();
    }

    private static void assertStamp(MyCameraActivity camera, String time, String address, String location) {
        assertEquals("时间：" + time, ((TextView) camera.findViewById(R.id.timeTv)).getText().toString());
        assertEquals("地点：" + address, ((TextView) camera.findViewById(R.id.addressTv)).getText().toString());
        assertEquals("经纬度：" + location, ((TextView) camera.findViewById(R.id.locationTv)).getText().toString());
    }

    private static void click(MyCameraActivity camera, int id) {
        camera.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the camera screen's result back to MainActivity, as Android does when it closes. */
    private void returnResult(MyCameraActivity camera) {
        ShadowActivity shadow = shadowOf(camera);
        assertTrue(camera.isFinishing());
        // Passing the camera screen's own intent as the request lets Robolectric match the result
        // to the request MainActivity made.
        shadowOf(dart.activity).receiveResult(camera.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void theShutterRepliesWithTheStampedPhoto() throws Exception {
        dart.call("imageAddWaterMark", "2026-12-16 10:00", "Some street", "116.40,39.90");
        MyCameraActivity camera = openCamera();
        assertStamp(camera, "2026-12-16 10:00", "Some street", "116.40,39.90");
        click(camera, R.id.takePhotoLl);
        returnResult(camera);
        File photo = new File((String) ((Map<?, ?>) dart.reply).get("path"));
        assertEquals(camera.getExternalCacheDir().getPath(), photo.getParent());
        try (InputStream in = new FileInputStream(photo)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds the JPEG that
            // ImageCapture wrote.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void backRepliesWithAnEmptyPath() {
        dart.call("imageAddWaterMark", "2026-12-16 10:00", "Some street");
        MyCameraActivity camera = openCamera();
        // With two arguments instead of three, all three labels must stay empty, not only the
        // location.
        assertStamp(camera, "", "", "");
        click(camera, R.id.cameraBackLl);
        returnResult(camera);
        assertEquals(Map.of("path", ""), dart.reply);
    }

    @Test
    public void theShutterBeforeTheCameraIsReadyDoesNothing() {
        dart.call("imageAddWaterMark");
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        // create() alone skips start and resume, so the shutter is pressed before setup completes,
        // and the screen must stay open.
        MyCameraActivity camera = Robolectric.buildActivity(MyCameraActivity.class, intent).create().get();
        camera.findViewById(R.id.takePhotoLl).performClick();
        assertFalse(camera.isFinishing());
    }

    /**
     * Each call opens a fresh camera screen that starts on the back camera, so one switch gives
     * the front and two give the back again. Pixel 320,240 is the centre of ImageCapture's 640x480
     * frame.
     */
    private int photoColourAfterSwitches(int switches) {
        dart.call("imageAddWaterMark");
        MyCameraActivity camera = openCamera();
        for (int i = 0; i < switches; i++) {
            click(camera, R.id.switchCameraLl);
        }
        click(camera, R.id.takePhotoLl);
        ImageView photo = camera.findViewById(R.id.captureImageIv);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(320, 240);
    }

    @Test
    public void switchChangesBetweenTheBackAndTheFrontCamera() {
        // The stand-in camera's frames are blue from the back camera and red from the front.
        int front = photoColourAfterSwitches(1);
        // ImageCapture fills the frame with rgb(128,0,0) for the front camera or rgb(0,0,128) for
        // the back. JPEG compression shifts the channels slightly, so the test checks thresholds
        // instead of exact values.
        assertTrue(Color.red(front) > 100 && Color.blue(front) < 30);
        int back = photoColourAfterSwitches(2);
        assertTrue(Color.blue(back) > 100 && Color.red(back) < 30);
    }
}
