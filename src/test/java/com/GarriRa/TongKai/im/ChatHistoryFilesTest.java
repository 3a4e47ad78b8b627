package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatHistoryFileActivity;
import com.GarriRa.TongKai.im.chat.ChatHistoryMediaActivity;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Chat history by files and by media: the group's or the friend's history, from the IM SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatHistoryFilesTest.ShadowMessageManager.class, instrumentedPackages = "com.tencent.imsdk")
public class ChatHistoryFilesTest {

    /** The IM SDK's native core does not load here: the history it answers is an empty page. */
    @Implements(value = V2TIMMessageManagerImpl.class, isInAndroidSdk = false)
    public static class ShadowMessageManager {
        static final List<String> asked = new ArrayList<>();

        @Implementation
        protected void getC2CHistoryMessageList(String userID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> callback) {
            asked.add("c2c " + userID);
            callback.onSuccess(new ArrayList<>());
        }

        @Implementation
        protected void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> callback) {
            asked.add("group " + groupID);
            callback.onSuccess(new ArrayList<>());
        }
    }

    private <T extends Activity> T open(Class<T> screen, String id, boolean isGroup) {
        // As ChatHistoryActivity builds it.
        Intent intent = new Intent().putExtra("Id", id).putExtra("BOOLEAN", isGroup);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void filesAndMediaOfAGroupOrAFriendAreAskedFor() {
        ShadowMessageManager.asked.clear();
        Activity files = open(ChatHistoryFileActivity.class, "@TGS#group9", true);
        assertEquals("文件", ((TitleBarLayout) files.findViewById(R.id.mTitleBarLayout)).getMiddleTitle().getText().toString());
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_no_data).getVisibility());

        Activity media = open(ChatHistoryMediaActivity.class, "teacher7", false);
        assertEquals(View.VISIBLE, media.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(List.of("group @TGS#group9", "c2c teacher7"), ShadowMessageManager.asked);
    }
}
