package com.ty.gnpatrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run only when named: starts MainActivity, makes one call on the "my_sdk"
 * channel, then prints the reply and the screen the call opened.
 * mvn test -Dtest=Start -Dmethod=imageAddWaterMark -Dargs="2026-12-16 10:00;Some street;116.40,39.90"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String args = System.getProperty("args", "");
        DartSide dart = new DartSide().call(System.getProperty("method"), (Object[]) (args.isEmpty() ? new String[0] : args.split(";")));
        System.out.println("reply: " + dart.reply);
        Intent opened = shadowOf(dart.activity).getNextStartedActivity();
        System.out.println("opened: " + (opened == null ? "nothing" : "action=" + opened.getAction() + " data="
                + opened.getData() + " component=" + opened.getComponent() + " extras=" + opened.getExtras()));
    }
}
