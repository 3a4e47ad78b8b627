/*
 * Opens ChatActivity with the intent that IMManager.openConversationActivity starts. The IM SDK's
 * managers and messages are replaced by shadows, and every HTTP call goes to the MockWebServer
 * from ImServerTest, which answers with an empty success body. One test types a text, clicks the
 * send control and checks the adapter, the shadow's sent list and receiver, and the cleared input.
 * The other sends a file message, lays out the message list and clicks the last row to check that
 * FilePreviewActivity is started with the file's name.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.im.chat.FilePreviewActivity;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversationManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMMessageManagerImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat: IMManager opens ChatActivity on a conversation, and a typed text is sent in it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowV2TIMMessageManagerImpl.class, ShadowV2TIMConversationManagerImpl.class, ShadowMsg.class})
public class ChatActivityTest extends ImServerTest {

    private ChatActivity open() {
        // The shadow keeps its sent and receivers lists in static fields, which outlive a single
        // test in the same JVM, so they are cleared before each chat opens.
        ShadowV2TIMMessageManagerImpl.reset();
        // Every path gets code 200 with an empty result, so any server call made while the chat
        // opens succeeds whatever it asks for.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200,\"result\":{}}");
            }
        });
        // The peer id "8" passed here is the receiver the first test expects to see in the shadow.
        IMManager.openConversationActivity(RuntimeEnvironment.getApplication(), 1, "8", "张三", false, 1);
        // The conversation is opened from the application context, so the started intent is read
        // from the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @Test
    public void openedChatSendsTheTypedText() throws Exception {
        ChatActivity activity = open();
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // The title bar shows the name passed to openConversationActivity.
        assertEquals("张三", chat.getTitleBar().getMiddleTitle().getText().toString());

        // The child at index 2 of the input layout is clicked as the send control once the text is
        // in place.
        chat.getInputLayout().getInputText().setText("明天上课");
        ((ViewGroup) chat.getInputLayout()).getChildAt(2).performClick();
        // Idling runs the work the send posted to the main looper before the assertions read its
        // results.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The newest message is the last entry in the adapter's data source.
        MessageInfo sent = chat.getAdapter().getDataSource().get(chat.getAdapter().getDataSource().size() - 1);
        assertEquals("明天上课", sent.getExtra());
        assertEquals(1, ShadowV2TIMMessageManagerImpl.sent.size());
        // A successful send clears the input field.
        assertEquals("", chat.getInputLayout().getInputText().getText().toString());
        assertEquals("8", ShadowV2TIMMessageManagerImpl.receivers.get(0));
    }

    @Test
    public void aFileInTheChatOpensInFilePreview() throws Exception {
        ChatActivity activity = open();
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // The three bytes are arbitrary; only the name matters, because it is what the preview
        // intent carries.
        File file = new File(activity.getFilesDir(), "讲义.pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        chat.sendMessage(MessageInfoUtil.buildFileMessage(Uri.fromFile(file)), false);
        // the chat's listeners are set 100 ms after it opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        RecyclerView messages = chat.getMessageLayout();
        // Measuring and laying out the RecyclerView at 480 by 800 makes it create view holders;
        // without a layout pass, findViewHolderForAdapterPosition finds no holder to click.
        messages.measure(0, 0);
        messages.layout(0, 0, 480, 800);
        // The last adapter position holds the file message sent above.
        messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The fileName extra is the bare name, without the files-directory path.
        assertEquals("讲义.pdf", preview.getStringExtra("fileName"));
    }
}
