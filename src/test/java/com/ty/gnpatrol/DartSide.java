package com.ty.gnpatrol;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;

import java.util.Arrays;

/** Stands in for the app's Dart side: calls the "my_sdk" channel of MainActivity as it starts, and keeps the reply. */
class DartSide implements MethodChannel.Result {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Object reply = "none yet";

    DartSide call(String method, Object... arguments) {
        activity.getFlutterEngine().getDartExecutor().send("my_sdk", new MethodCall(method, Arrays.asList(arguments)), this);
        return this;
    }

    @Override
    public void success(Object result) {
        reply = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        reply = "error " + errorCode + ": " + errorMessage;
    }

    @Override
    public void notImplemented() {
        reply = "notImplemented";
    }
}
