/*
 * Bridges React Native to a local store of per-user video watch records and uploads watched time
 * to the server. JS inserts a record once per user and video, reads it back as JSON and writes it
 * back as JSON. uploadAllWaitUpdateVideoInfos sends each pending record, and every successful
 * response subtracts only the sent time from the stored record.
 */
package com.GarriRa.TongKai.rn_bridge.learnTimeManager;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.ixrovia.common.api.CommonEduApiLoader;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.bean.VideoLearnTimeParams;
import com.ixrovia.common.greenDao.entity.VideoLookInfo;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.userActionCollect.UserActionCollectTool;

import java.util.List;

public class LearnTimeModule extends ReactContextBaseJavaModule {
    ReactApplicationContext mReactApplicationContext;

    public LearnTimeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactApplicationContext = reactContext;
    }

    /**
     * 插入视频学习时长记录
     */
    @ReactMethod
    public void insertVideoLearnTimeRecord(ReadableMap videoInfo) {
        String userId = videoInfo.getString("userId");
        int videoId = videoInfo.getInt("videoId");
        int type = videoInfo.getInt("type");
        VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
        // The existence check stops repeated calls for the same userId and videoId from creating
        // duplicate records. An existing record is left untouched, including its type.
        if (!videoLookInfoUtils.isHaveVideoInfo(userId, videoId)) {
            videoLookInfoUtils.insertRecord(userId, videoId, type);
        }
    }

    /**
     * 获取视频学习时间的信息
     */
    @ReactMethod
    public void getVideoLearnTimeInfo(ReadableMap videoInfo, Promise promise) {
        String userId = videoInfo.getString("userId");
        int videoId = videoInfo.getInt("videoId");

        VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
        VideoLookInfo videoLookInfo = videoLookInfoUtils.getVideoLookInfoFromVideoId(userId, videoId);
        // When no record matches, Gson serialises null as the text "null".
        promise.resolve(new Gson().toJson(videoLookInfo));
    }

    /**
     * 更新视频学习时间信息
     */
    @ReactMethod
    public void updateVideoLearnTimeInfo(String videoLookInfoJson) {
        // Gson maps JSON fields onto VideoLookInfo by name, so JS must send the same field names
        // it received from getVideoLearnTimeInfo.
        VideoLookInfo videoLookInfo = new Gson().fromJson(videoLookInfoJson, VideoLookInfo.class);
        VideoLookInfoUtils.getInstance().updateRecord(videoLookInfo);

    }

    /**
     * 记录需要更新学习时长的视频
     */
    @ReactMethod
    public void uploadAllWaitUpdateVideoInfos(String userId) {
        VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
        List<VideoLookInfo> videoLookInfos = videoLookInfoUtils.getVideoLookInfoListForNeedUpdateLookTime(userId);

        // Uploads start asynchronously without waiting for one another. The action log is sent
        // once if any records were found, whatever the uploads' results.
        for (VideoLookInfo videoLookInfo : videoLookInfos) {
            updateLearnTimeToServer(videoLookInfo);
        }
        if (videoLookInfos.size() > 0) {
            UserActionCollectTool.getInstance().uploadUserActionInfo("学习时长", "上传所有需要更新的视频记录", "info");
        }
    }

    /**
     * 上传视频学习时长到服务器
     */
    private void updateLearnTimeToServer(VideoLookInfo videoLookInfo) {
        new CommonEduApiLoader().uploadVideoLearnTime(new VideoLearnTimeParams(
                videoLookInfo.getType(),
                videoLookInfo.getCourseId(),
                videoLookInfo.getUploadLookTime(),
                videoLookInfo.getSpeed(),
                (int) videoLookInfo.getVideoPlayeProgress()
        )).subscribe(new DefaultObserver<BaseResponse<Object>>(null, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                Log.i("LearnTimeModule", "上传学习时长成功");
                if (response.isOk()) {
                    VideoLookInfoUtils videoLookInfoUtils = VideoLookInfoUtils.getInstance();
                    // The record is read again because time may have been added since the upload
                    // began. The lookup uses the course id that was sent to the server.
                    VideoLookInfo requst_videoLookInfo = videoLookInfoUtils.getVideoLookInfoFromVideoId(
                            videoLookInfo.getUserId(), videoLookInfo.getCourseId());

                    // Only the uploaded amount is removed. For example, if 60 was sent and the
                    // stored value has since grown to 75, then 15 remains for the next upload.
                    requst_videoLookInfo.setUploadLookTime(requst_videoLookInfo.getUploadLookTime() - videoLookInfo.getUploadLookTime());

                    videoLookInfoUtils.updateRecord(requst_videoLookInfo);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Nothing is changed locally on failure, so the unsent time stays in the record.
                Log.i("LearnTimeModule", "上传学习时长失败");
            }
        });
    }

    @Override
    public String getName() {
        return "LearnTimeModule";
    }
}
