/*
 * Provides a single helper for recorded-lesson downloads through a holder class. The JVM creates
 * INSTANCE once, the first time getImpl touches HolderClass.
 */
package com.GarriRa.TongKai.util;

import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

/**
 * Description：用来操作录像的帮助类
 */
public class DownloadingMangerUtils {

    public static DownloadingMangerUtils getImpl(){
        return  HolderClass.INSTANCE;
    }


    private static final  class HolderClass{
        private static final DownloadingMangerUtils INSTANCE = new DownloadingMangerUtils();
    }

    /**
     * Registers a download observer for the given id on the PlaybackDownloader instance. The
     * callback body is empty, so progress updates are received but not acted on.
     */
    private void addTalkFunListeren(String id){
        PlaybackDownloader breakDownInstance = PlaybackDownloader.getInstance();
        breakDownInstance.addDownLoadObserver(id, new DownLoadManager.DownLoadObserver() {
            @Override
            public void onDownLoadInfoChange(DownloadInfoMode infoMode) {
            }
        });
    }

}
