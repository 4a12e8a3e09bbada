/*
 * Shows a bundled HTML guide page picked according to the device maker. onCreate chooses an asset
 * folder name, configures the WebView and loads that folder's index.html. The back key steps back
 * through web history before leaving, and onDestroy tears the WebView down.
 */
package com.ty.gnpatrol;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ty.gnpatrol.utils.IgnoreBatteryUtils;

public class WhiteListActivity extends Activity {
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_white_list);

        webView = findViewById(R.id.whiteListWebView);

        findViewById(R.id.whiteListBack).setOnClickListener(v->{finish();});
        //按手机厂商选择白名单设置指引页面
        String file = "huawei3";
        if(IgnoreBatteryUtils.isHuawei()){
            String info = IgnoreBatteryUtils.getHarmonyVersion();

            // Huawei devices whose Harmony version string does not start with "3" get the huawei2
            // guide; for example "2.0.0" maps to huawei2 and "3.0.0" to huawei3.
            if(!info.startsWith("3")){
                file = "huawei2";
            }else{
                file = "huawei3";
            }
        }else if(IgnoreBatteryUtils.isMeizu()){
            file = "meizu";
        }else if(IgnoreBatteryUtils.isOPPO()){
            file = "oppo";
        }else if(IgnoreBatteryUtils.isVIVO()){
            file = "vivo";
        }else if(IgnoreBatteryUtils.isXiaomi()){
            file = "xiaomi";
        }

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled so that scripted guide pages can run inside this
        // WebView.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小（手机用）

        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false); //解决图片不显示

        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setOnKeyListener((v, keyCode, event) -> {
            //表示按返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning false when there is no history leaves the back key to the activity's
                // default handling, which closes the screen.
                if (webView.canGoBack()) {
                    //表示按返回键时的操作
                    webView.goBack();   //后退
                    return true;    //已处理
                }
            }
            return false;
        });

        webView.loadUrl("file:///android_asset/whiteList/"+file+"/index.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放WebView
        if(webView!=null){
            webView.removeAllViews();
            // Exceptions from destroy are swallowed so that the activity teardown still completes.
            try{
                webView.destroy();
            }catch(Throwable ex){

            }
        }
    }
}
