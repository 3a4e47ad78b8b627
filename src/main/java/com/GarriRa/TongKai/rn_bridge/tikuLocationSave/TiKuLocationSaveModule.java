/*
 * Lets React Native, as "TiKuLocationSave", read, write and delete a saved practice record through
 * TiKuPracticeInfoUtils. Each record is keyed by uid and practiceId. Reads return the record to
 * JavaScript as a Gson JSON string through a promise, while writes and deletes return nothing.
 */
package com.GarriRa.TongKai.rn_bridge.tikuLocationSave;

import com.GarriRa.TongKai.db.TiKuPracticeInfoUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.ixrovia.common.greenDao.entity.TiKuPracticeInfo;

public class TiKuLocationSaveModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactApplicationContext;

    public TiKuLocationSaveModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        return "TiKuLocationSave";
    }


    @ReactMethod
    public void getPracticeInfo(ReadableMap info, Promise promise) {
        // Both keys come from the map as strings and together pick the record in each of the three
        // calls.
        String uid = info.getString("uid");
        String practiceId = info.getString("practiceId");
        TiKuPracticeInfo practiceInfo = TiKuPracticeInfoUtils.getInstance().getPracticeInfo(uid, practiceId);
        // When no record is stored the promise resolves to an empty string rather than null, so
        // callers must check for "" before parsing.
        if (practiceInfo == null) {
            promise.resolve("");
        } else {
            Gson gson = new Gson();
            // Gson serialises the entity's fields by reflection into one JSON object string.
            String json = gson.toJson(practiceInfo);
            promise.resolve(json);
        }
    }


    @ReactMethod
    public void updatePracticeInfo(ReadableMap info) {
        String uid = info.getString("uid");
        String practiceId = info.getString("practiceId");
        // The data string is passed to the store as it is, without being parsed here.
        String data = info.getString("data");
        TiKuPracticeInfoUtils.getInstance().updatePracticeInfo(uid, practiceId, data);
    }


    @ReactMethod
    public void deletePracticeInfo(ReadableMap info) {
        String uid = info.getString("uid");
        String practiceId = info.getString("practiceId");
        TiKuPracticeInfoUtils.getInstance().deletePracticeInfo(uid, practiceId);
    }


}
