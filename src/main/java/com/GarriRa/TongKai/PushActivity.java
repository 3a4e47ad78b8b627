/*
 * Handles a tapped push notification by parsing the message JSON. If the nested "body" object
 * carries a "custom" action, that action and the title go to UMHelper. Otherwise IntentUtils.goRN
 * is called with an empty string, and the activity finishes in both cases.
 */
package com.GarriRa.TongKai;

import android.content.Intent;
import android.os.Bundle;

import com.GarriRa.TongKai.rn_bridge.umen.UMHelper;
import com.GarriRa.TongKai.util.IntentUtils;
import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Map;

public class PushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mi_push);

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent .getStringExtra("body");
        Gson gson = new Gson();
        Map map = gson.fromJson(body, Map.class);
        // For example, {"body":{"custom":"x","title":"t"}} takes the action path, while a message
        // without "custom" falls through to goRN.
        if(map.containsKey("body")){
            Map extraMap = (Map) map.get("body");
            if( extraMap != null ){
                if(extraMap.containsKey("custom")){
                    final String action = (String) extraMap.get("custom");
                    final String title = (String) extraMap.get("title");
                    UMHelper.getInstance().dealWithAction(this, action, title);
                    finish();
                    return;
                }
            }

        }
        IntentUtils.goRN(this, "");
        finish();
    }
}
