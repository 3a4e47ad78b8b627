/*
 * Lets React Native open SourcesDownloadActivity as SourcesDownloadModule. The file id and check
 * code strings from the JS map are passed as the fileID and checkCode extras.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesDownloadActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class SourcesDownloadModule extends ReactContextBaseJavaModule {

    ReactApplicationContext mReactApplicationContext;

    public SourcesDownloadModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    @NonNull
    @Override
    public String getName() {
        return "SourcesDownloadModule";
    }


    @ReactMethod
    public void openSourceFileDownload(ReadableMap fileInfoAndSourcesMap){

        // The JS key is id, while the activity reads it back under the extra name fileID.
        String fileID = fileInfoAndSourcesMap.getString("id");  //JS传来的fileID
        String checkCode = fileInfoAndSourcesMap.getString("checkCode"); //JS传来的checkCode

        Intent intent = new Intent(mReactApplicationContext, SourcesDownloadActivity.class);
        // setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK, which starting from a
        // non-Activity context requires.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fileID", fileID);
        intent.putExtra("checkCode", checkCode);

        mReactApplicationContext.startActivity(intent);

    }


}
