/*
 * Tests AppSet's saveToken, which stores the token, logs in to IM through the shadowed SDK manager
 * and then either replays or keeps the push action held in MainApplication. appSet() clears the
 * shadow login and the kept action, answers getUserInfo with uid 7 and a userSig and every other
 * path with an empty list, then builds the module through ReactHost on a FakeCatalyst context. The
 * @After method repeats that clearing, since both live in static state shared across tests.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.PushActivity;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.push.app.AppSetModule;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversationManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.ixrovia.common.utils.CommonSPUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppSet's session: saveToken logs in to IM again, then replays the push action kept until that login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowV2TIMConversationManagerImpl.class})
public class ImReloginTest extends ImServerTest {

    // Started activities are read from this application's shadow.
    private final Application app = RuntimeEnvironment.getApplication();

    private AppSetModule appSet() throws Exception {
        ShadowV2TIMManagerImpl.reset();
        MainApplication.clearCustomActionStr();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The uid returned here becomes the IM login user, so the tests expect loginUser
                // to be "7".
                if (request.getPath().contains("imUser/getUserInfo")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"userSig\":\"sig7\"}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"list\":[]}}");
            }
        });
        return ReactHost.module(new FakeCatalyst().newContext(app), "AppSet");
    }

    @After
    public void logout() {
        ShadowV2TIMManagerImpl.reset();
        MainApplication.clearCustomActionStr();
    }

    @Test
    public void aChatPushTappedBeforeLoginOpensTheChatOnceSaveTokenHasLoggedIn() throws Exception {
        AppSetModule appSet = appSet();
        // The action's params give the chat id, 1024 here, for the chat opened after login.
        String chat = "{\"action\":\"imC2CMsg\",\"params\":{\"resourceValue\":\"1024\"}}";
        PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
        // The custom field is a JSON string inside the JSON body, so its quotes are escaped.
        push.onMessage(new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"custom\":\""
                + chat.replace("\"", "\\\"") + "\",\"title\":\"王老师\"}}"));
        assertEquals("garrira://" + chat, shadowOf(app).getNextStartedActivity().getData().toString());

        appSet.saveToken("tk-7");
        // The kept action is set back to null once it has been replayed, so waiting on that shows
        // saveToken finished its login.
        waitFor(() -> MainApplication.getCustomActionStr() == null);
        assertEquals("tk-7", CommonSPUtils.getInstance().getToken());
        assertEquals("7", ShadowV2TIMManagerImpl.loginUser);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat info built from the push takes resourceValue as the id, the C2C type and the
        // push title as the chat name.
        ChatInfo info = (ChatInfo) open.getSerializableExtra("chatInfo");
        assertEquals("1024", info.getId());
        assertEquals(V2TIMConversation.V2TIM_C2C, info.getType());
        assertEquals("王老师", info.getChatName());
    }

    @Test
    public void aKeptPassphrasePageIsLeftForOpenNativePage() throws Exception {
        AppSetModule appSet = appSet();
        String page = "{\"id\":7,\"originPath\":\"https://h5.example/i/modules/bonusPoint/store\"}";
        // A kept page action with an originPath is not a chat action; saveToken must log in and
        // leave it in place.
        MainApplication.setCustomActionStr(page, null);
        appSet.saveToken("tk-7");
        waitFor(() -> ShadowV2TIMManagerImpl.loginUser != null);
        assertEquals(page, MainApplication.getCustomActionStr());
        // Nothing is started for a page action.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
