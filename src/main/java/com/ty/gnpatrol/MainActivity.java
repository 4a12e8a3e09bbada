/*
 * Flutter host activity that registers MyPlugin on the engine and lets Dart code open a camera
 * screen and get back a picture path. takePhoto starts the given intent with request code 1 and
 * keeps the pending MethodChannel.Result. onActivityResult answers it once with a map holding a
 * single "path" key, then clears it.
 */
package com.ty.gnpatrol;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.ty.gnpatrol.plugin.MyPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new MyPlugin());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // MultiDex.install loads the secondary dex files before MyPlugin.init runs.
        MultiDex.install(this);
        MyPlugin.init(this);

    }

    private MethodChannel.Result mResult;

    // 拍照
    public void takePhoto(Intent intent, MethodChannel.Result result) {
        startActivityForResult (intent,1);
        // Holds one pending result at a time; storing it just after startActivityForResult works
        // because the reply only arrives later through onActivityResult.
        mResult = result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            //定义消息类型为1
            if (resultCode==RESULT_FIRST_USER){
                if (mResult != null) {
                    //相机图片传回给flutter
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("path", data.getStringExtra("path"));
                    mResult.success(resultMap);
                }
            }else {
                // Any other result code, including RESULT_CANCELED from the camera screen's exit
                // path, is answered with success and an empty path rather than an error.
                if (mResult != null) {
                    //拍照取消或失败，传回空路径
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("path", "");
                    mResult.success(resultMap);
                }
            }

        }
        // Cleared for every request code, so a later result cannot reuse an answered Result.
        mResult = null;
    }
}
