package com.tencent.qcloud.tim.uikit.component.video;

import com.tencent.qcloud.tim.uikit.VideoPlayActivity;

/**
 * Stand-in for TUIKit's VideoViewActivity (TUIKit is not served): plays a chat video from its
 * "camera_video_path" Uri, as the video player stand-in does.
 */
public class VideoViewActivity extends VideoPlayActivity {
}
