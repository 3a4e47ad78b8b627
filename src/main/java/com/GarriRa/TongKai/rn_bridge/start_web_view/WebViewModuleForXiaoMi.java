/*
 * Gives React Native, as "TextViewActivityForXiaoMi", one call that starts
 * TextViewActivityForXiaoMi. The URL, title and base URL go in as intent extras, passed through
 * unchecked.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class WebViewModuleForXiaoMi extends ReactContextBaseJavaModule {


    Context context;
    public WebViewModuleForXiaoMi(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        return "TextViewActivityForXiaoMi";
    }

    @ReactMethod
    public void setUrl(String url,String title,String baseUrl){
        Intent intent = new Intent(context,TextViewActivityForXiaoMi.class);
        intent.putExtra("Url",url);
        intent.putExtra("title",title);
        intent.putExtra("baseUrl",baseUrl);
        // Needed because context is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
