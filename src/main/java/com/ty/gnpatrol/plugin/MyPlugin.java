/*
 * Bridges the Flutter method channel "my_sdk" to Android actions: checking and opening location
 * settings, opening the app's market page, launching a watermark camera, and checking or
 * explaining battery-optimization whitelisting. The engine registers a fresh instance as the
 * handler, but every handler method reads the static context, resolver and battery helper that
 * init fills in. So init must run before channel calls arrive. onMethodCall dispatches by method
 * name, and each branch answers the result or passes it on.
 */
package com.ty.gnpatrol.plugin;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ty.gnpatrol.MainActivity;
import com.ty.gnpatrol.MyCameraActivity;
import com.ty.gnpatrol.WhiteListActivity;
import com.ty.gnpatrol.utils.IgnoreBatteryUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Static so that the instance built in onAttachedToEngine sees the values that init set on the
     * class.
     */
    private static Context mContext;
    private static ContentResolver contentResolver;
    private static IgnoreBatteryUtils batteryUtils;
    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "my_sdk")
                .setMethodCallHandler(new MyPlugin());
    }

    /**
     * The content resolver is taken from the application context only on the first call, while
     * mContext and batteryUtils are replaced on every call.
     */
    public static void init(Context context){
        mContext = context;
        if (contentResolver == null) {
            contentResolver = mContext.getApplicationContext().getContentResolver();
        }
        batteryUtils = new IgnoreBatteryUtils(mContext);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            // Every call's arguments are cast to List here, so a non-List payload throws before
            // dispatch and is answered with an error below.
            List arguments = (List) call.arguments;
            // imageAddWaterMark passes result on to takePhoto instead of answering it here; the
            // other known methods either answer inside their helper or answer success(null) after
            // the helper returns.
            switch (call.method){
                case "checkLocationIsOpen":
                    checkLocationIsOpen(result);
                    break;
                case "openLocationSetting":
                    openLocationSetting();
                    result.success(null);
                    break;
                case "appMarketEvaluate":
                    appMarketEvaluate();
                    result.success(null);
                    break;
                case "imageAddWaterMark":
                    imageAddWaterMark(arguments, result);
                    break;
                case "checkWhiteList":
                    checkWhiteList(result);
                    break;
                case "toSettingWhiteList":
                    toSettingWhiteList();
                    result.success(null);
                    break;
                case "whitListTutorial":
                    whitListTutorial();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.e("MyPlugin","Exception:"+e.getMessage());
            result.error("MyPlugin", e.getMessage(), null);
        }
    }

    private void openLocationSetting() {
        Log.i("MyPlugin","openLocationSetting");
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the settings screen start even when mContext is not an Activity context.
        locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(locationIntent);
    }


    /**
     * Always answers a map with one boolean key, "success".
     */
    private void checkLocationIsOpen(MethodChannel.Result result) {
        Map resultMap = new HashMap();
        if (isLocationEnabled()){
            resultMap.put("success", true);
        }else {
            resultMap.put("success", false);
        }
        result.success(resultMap);
    }
    /**
     * Any mode other than LOCATION_MODE_OFF counts as enabled; a missing setting counts as
     * disabled.
     */
    private boolean isLocationEnabled() {
        try {
            int locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void appMarketEvaluate() {
        String marketUrl = "market://details?id=" + mContext.getPackageName();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(marketUrl));
        mContext.startActivity(marketIntent);
    }

    private void imageAddWaterMark(List list, MethodChannel.Result result){
        String location ="";
        String time = "";
        String address = "";
        // Arguments are read by position as time, address, location; with fewer than three
        // elements all three extras stay empty strings, e.g. ["09:00", "Gate 1"] sends three empty
        // values.
        if (list.size() > 2) {
            time = (String) list.get(0);
            address = (String) list.get(1);
            location = (String) list.get(2);
        }
        // The cast to MainActivity below only works when init was given that activity as its
        // context.
        Intent intent = new Intent(mContext, MyCameraActivity.class);
        intent.putExtra("time",time);
        intent.putExtra("address",address);
        intent.putExtra("location",location);
        ((MainActivity)mContext).takePhoto(intent,result);

    }

    private void checkWhiteList(MethodChannel.Result result){
        Map resultMap = new HashMap();
        // A null helper means init never ran, so the answer is false.
        if (batteryUtils ==null){
            Log.i("MyPlugin","checkWhiteList 1");
            resultMap.put("success", false);
            result.success(resultMap);
        }else {
            // Below API 23 the answer is always false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("MyPlugin","checkWhiteList 2"+batteryUtils.isIgnoringBatteryOptimizations());
                resultMap.put("success", batteryUtils.isIgnoringBatteryOptimizations());
                result.success(resultMap);
            } else {
                Log.i("MyPlugin","checkWhiteList 3");
                resultMap.put("success", false);
                result.success(resultMap);
            }
        }
    }

    private void toSettingWhiteList(){
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens this app's details page in system settings, built from a "package:" URI.
        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        mIntent.setData(uri);
        mContext.startActivity(mIntent);
    }

    private void whitListTutorial(){
        Intent intent = new Intent(mContext, WhiteListActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Nothing is cleared here, so the static fields keep their values after detach.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
