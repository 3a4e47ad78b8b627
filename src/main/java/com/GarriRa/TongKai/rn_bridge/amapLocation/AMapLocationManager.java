/*
 * Exposes a React Native module named AMapLocation, whose startLocation runs one location request
 * per call. Each call builds a new AMapLocationTool. The tool's callback releases it and resolves
 * the promise with a JSON string: locationSuccess "1" with longitude and latitude on success, or
 * locationSuccess "0" on failure. The promise is resolved in both cases and is never rejected.
 */
package com.GarriRa.TongKai.rn_bridge.amapLocation;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AMapLocationManager extends ReactContextBaseJavaModule {
    private ReactApplicationContext mReactApplicationContext;
    public AMapLocationManager(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        mReactApplicationContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        return "AMapLocation";
    }
    @ReactMethod
    public void startLocation(Promise promise){
        AMapLocationTool aMapLocationTool = new AMapLocationTool(mReactApplicationContext.getApplicationContext());
        aMapLocationTool.setLocationEvent(new AMapLocationTool.AMapLocationEvent() {
            @Override
            public void locationSuccessEvent(double longitude, double latitude) {
                // Releases this call's client before answering, since each call creates its own
                // tool.
                aMapLocationTool.destory();

                Map map = new HashMap();
                map.put("locationSuccess","1");
                map.put("longitude",longitude);
                map.put("latitude",latitude);

                Gson gson = new Gson();

                String param = gson.toJson(map);

                promise.resolve(param);
            }

            @Override
            public void locationFailEvent() {
                aMapLocationTool.destory();
                promise.resolve("{\"locationSuccess\":\"0\"}");
            }
        });
        aMapLocationTool.startLocation();
    }

}
