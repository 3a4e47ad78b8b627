/*
 * Wraps an AMap location client set for high accuracy, the latest fix, an address and no cache.
 * The constructor builds the client, attaches the internal listener and applies the options.
 * Callers set an AMapLocationEvent and then call startLocation. The listener reports either
 * success with longitude and latitude or failure, and stops the client after the callback. destory
 * stops and destroys the client.
 */
package com.GarriRa.TongKai.rn_bridge.amapLocation;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationTool {

    private AMapLocationClientOption mLocationClientOption = null;

    private Context mApplicationContext;

    private AMapLocationClient mLocationClient = null;

    public AMapLocationTool(Context context){
        mApplicationContext =  context;
        mLocationClient = new AMapLocationClient(context);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        initLocationOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationClientOption);
    }

    private void initLocationOption(){
        mLocationClientOption = new AMapLocationClientOption();
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回最新定位
        mLocationClientOption.setOnceLocationLatest(true);
        //设置返回地址
        mLocationClientOption.setNeedAddress(true);
        //设置不使用缓存
        mLocationClientOption.setLocationCacheEnable(false);

    }

    /**
     * Null until setLocationEvent is called. While it is null, the listener skips the callback but
     * still stops the client.
     */
    private AMapLocationEvent event;
    public interface AMapLocationEvent{
        void locationSuccessEvent(double longitude, double latitude);
        void locationFailEvent();
    }
    public void setLocationEvent(AMapLocationEvent event){
        this.event = event;
    }

    public void startLocation(){
        mLocationClient.startLocation();
    }

    private AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {

            // A null location is ignored: no callback fires and the client is not stopped.
            if (null != location) {
                // Only error code 0 counts as success. Any other code reports failure and logs the
                // code and its info.
                if (location.getErrorCode() == 0) {
                    if(event != null){
                        event.locationSuccessEvent(location.getLongitude(),location.getLatitude());
                    }
                    mLocationClient.stopLocation();
                } else {
                    if(event != null){
                        event.locationFailEvent();
                    }
                    mLocationClient.stopLocation();
                    // 定位失败
                    Log.e("AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Used by AMapLocationManager after each result, success or failure, to stop and release the
     * client.
     */
    public void destory(){
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();

    }

}
