/*
 * Lets React Native open the recorded-lesson player as NativeRecordLesson. enterRecordLesson first
 * finishes any open record, replay or live room screen, then starts RecordActivity. It passes
 * lessonID, courseID and classroomID from the JS map, each turned into an int extra when present.
 */
package com.GarriRa.TongKai.rn_bridge.recordLesson;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.util.ActivityUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;

public class RecordLessonModule extends ReactContextBaseJavaModule {

    Context mContext;

    public RecordLessonModule(ReactApplicationContext context) {
        super(context);
        this.mContext = context;
    }

    @ReactMethod
    public void enterRecordLesson(ReadableMap readableMap) {

        // 关闭已经打开的Activity
        ActivityUtils.finishActivity(RecordActivity.class);
        ActivityUtils.finishActivity(ReplayActivity.class);
        ActivityUtils.finishActivity(LiveRoomActivity.class);

        // Keys missing from the map are simply not added, so RecordActivity sees no extra for
        // them.
        Intent intent = new Intent(mContext, RecordActivity.class);

        // lessonID 可能是数字或字符串, 统一转成int
        if (readableMap.hasKey("lessonID")) {

            // A numeric value is read directly with getInt; any other type is read as a string and
            // parsed.
            if (readableMap.getType("lessonID") == ReadableType.Number) {
                intent.putExtra("lessonID", readableMap.getInt("lessonID"));
            } else {
                String lessonID = readableMap.getString("lessonID");
                // A string that is not a plain integer, such as "12a" or "", is left out of
                // the intent like a missing key.
                try {
                    int id = Integer.parseInt(lessonID);
                    intent.putExtra("lessonID", id);
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // courseID 可能是数字或字符串, 统一转成int
        if (readableMap.hasKey("courseID")) {

            if (readableMap.getType("courseID") == ReadableType.Number) {
                intent.putExtra("courseID", readableMap.getInt("courseID"));
            } else {
                String courseID = readableMap.getString("courseID");
                // Unlike lessonID, a courseID string that is not a plain integer, such as "12a",
                // makes parseInt throw NumberFormatException, so the call ends before the activity
                // starts.
                int id = Integer.parseInt(courseID);
                intent.putExtra("courseID", id);
            }
        }

        // classroomID 可能是数字或字符串, 统一转成int
        if (readableMap.hasKey("classroomID")) {

            if (readableMap.getType("classroomID") == ReadableType.Number) {
                intent.putExtra("classroomID", readableMap.getInt("classroomID"));
            } else {
                String classroomID = readableMap.getString("classroomID");
                // As with courseID, a non-integer string such as "" throws here, and no activity
                // is started.
                int id = Integer.parseInt(classroomID);
                intent.putExtra("classroomID", id);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is required because mContext is the application-level React
        // context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);


    }

    @NonNull
    @Override
    public String getName() {
        return "NativeRecordLesson";
    }
}
