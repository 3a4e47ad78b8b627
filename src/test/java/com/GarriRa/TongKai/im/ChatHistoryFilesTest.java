/*
 * Tests ChatHistoryFileActivity, ChatHistoryMediaActivity and IMFileListActivity over messages
 * served by ShadowImHistory. Each test starts from an empty history and restores the shadow
 * afterwards. ShadowImHistory.asked records each request as a kind and an id, "group" or "c2c",
 * which shows how the isGroup extra chooses the history. Lists are laid out at a fixed size so
 * their rows exist, and the tests check which message types are kept, what each row shows, and
 * which viewer a click starts.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatHistoryFileActivity;
import com.GarriRa.TongKai.im.chat.ChatHistoryMediaActivity;
import com.GarriRa.TongKai.im.chat.FilePreviewActivity;
import com.GarriRa.TongKai.im.chat.IMFileListActivity;
import com.GarriRa.TongKai.testing.ShadowImHistory;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.tencent.qcloud.tim.uikit.VideoPlayActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Chat history by files and by media, and the group's chat files: the group's or the friend's history, from the IM SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowImHistory.class, ShadowMsg.class}, instrumentedPackages = "com.tencent.imsdk")
public class ChatHistoryFilesTest {

    @Before
    public void emptyHistory() {
        // The shadow's history is static, so it is cleared so that each test adds only its own
        // messages.
        ShadowImHistory.clear();
    }

    @After
    public void restoreSdk() {
        ShadowImHistory.restore();
    }

    // Exact 1080 by 1920 specs give the RecyclerView a fixed size so it binds its rows; after
    // that, getChildAt returns rows from the top down.
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    // The Id and BOOLEAN extras name the conversation and say whether it is a group.
    private <T extends Activity> T open(Class<T> screen, String id, boolean isGroup) {
        // As ChatHistoryActivity builds it.
        Intent intent = new Intent().putExtra("Id", id).putExtra("BOOLEAN", isGroup);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void filesAndMediaOfAGroupOrAFriendAreAskedFor() {
        Activity files = open(ChatHistoryFileActivity.class, "@TGS#group9", true);
        assertEquals("文件", ((TitleBarLayout) files.findViewById(R.id.mTitleBarLayout)).getMiddleTitle().getText().toString());
        // With no history, the no-data view is shown.
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_no_data).getVisibility());

        Activity media = open(ChatHistoryMediaActivity.class, "teacher7", false);
        assertEquals(View.VISIBLE, media.findViewById(R.id.ll_no_data).getVisibility());
        // The requests appear in the order the screens opened: the group id with isGroup true,
        // then the friend's id with isGroup false.
        assertEquals(List.of("group @TGS#group9", "c2c teacher7"), ShadowImHistory.asked);
    }

    @Test
    public void fileHistoryListsTheFilesAndOpensOneInPreview() {
        // An image, a text and a file; only the file belongs in the file history.
        ShadowImHistory.history.addAll(List.of(
                ShadowMsg.received("student3", 1709258400, ShadowMsg.image("photo")),
                ShadowMsg.received("teacher7", 1709258500, ShadowMsg.text("你好")),
                ShadowMsg.received("teacher7", 1709258600, ShadowMsg.file("讲义.PDF", 1572864))));
        Activity files = open(ChatHistoryFileActivity.class, "teacher7", false);
        RecyclerView list = laidOut(files, R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, files.findViewById(R.id.ll_no_data).getVisibility());
        View row = list.getChildAt(0);
        assertEquals("讲义.PDF", ((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
        ImageView cover = row.findViewById(R.id.ivFileCover);
        // The upper-case .PDF extension still gets the PDF icon.
        assertEquals(R.mipmap.ic_pdf, shadowOf(cover.getDrawable()).getCreatedFromResId());
        // 1572864 bytes is 1.5 × 1048576, so the row shows "1.5M", while the preview extra below
        // uses two decimals, "1.50MB".
        assertEquals("1.5M", ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
        // The row shows the sender's id as the user name.
        assertEquals("teacher7", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());

        row.performClick();
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("讲义.PDF", preview.getStringExtra("fileName"));
        assertEquals("1.50MB", preview.getStringExtra("fileSize"));
        // The preview screen built from that intent puts the same size into its download label.
        Activity previewScreen = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        assertEquals("下载(1.50MB)", ((TextView) previewScreen.findViewById(R.id.tvDownLoad)).getText().toString());
    }

    @Test
    public void mediaHistoryShowsImagesAndVideosAndOpensTheirViewers() {
        // A video, a file and an image; the grid keeps the image and the video, which gives 2
        // items.
        ShadowImHistory.history.addAll(List.of(
                ShadowMsg.received("student3", 1709258400, ShadowMsg.video("clip", "https://media.invalid/clip.mp4")),
                ShadowMsg.received("teacher7", 1709258500, ShadowMsg.file("讲义.pdf", 1024)),
                ShadowMsg.received("teacher7", 1709258600, ShadowMsg.image("photo"))));
        Activity media = open(ChatHistoryMediaActivity.class, "@TGS#group9", true);
        RecyclerView grid = laidOut(media, R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 0 is the image, the later of the two messages, so it has no play icon, while child
        // 1, the video, shows one.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.ivPlay).getVisibility());

        grid.getChildAt(0).findViewById(R.id.ivCover).performClick();
        Intent photo = shadowOf(media).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // PhotoViewActivity reads the image from its static mCurrentOriginalImage field rather
        // than from the intent.
        assertEquals("0_photo", PhotoViewActivity.mCurrentOriginalImage.getUUID());
        // The static field is cleared so that later tests do not see this image.
        PhotoViewActivity.mCurrentOriginalImage = null;

        grid.getChildAt(1).findViewById(R.id.ivCover).performClick();
        Intent video = shadowOf(media).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The video player gets the video's URL as its url extra.
        assertEquals("https://media.invalid/clip.mp4", video.getStringExtra("url"));
    }

    @Test
    public void groupFileListIsSearchedByNameAndOpensAFile() {
        // Two files and one text; the group file list keeps the two files.
        ShadowImHistory.history.addAll(List.of(
                ShadowMsg.received("student3", 1709258400, ShadowMsg.file("讲义.docx", 4096)),
                ShadowMsg.received("teacher7", 1709258500, ShadowMsg.text("真题在群文件")),
                ShadowMsg.received("teacher7", 1709258600, ShadowMsg.file("2024真题.pdf", 2048))));
        Activity activity = Robolectric.buildActivity(IMFileListActivity.class,
                new Intent().putExtra("Id", "@TGS#group9")).setup().get();
        // This screen gets only the Id extra, yet it asks for the group's history.
        assertEquals(List.of("group @TGS#group9"), ShadowImHistory.asked);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertEquals(2, list.getAdapter().getItemCount());

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("真题");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching for "真题" keeps the one file whose name contains it.
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("作业");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets the toast for a search without hits appear; the earlier result of one file
        // stays in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未查询到相关文件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        // Clearing the text restores the full list without a search action.
        assertEquals(2, list.getAdapter().getItemCount());

        // Child 1 is the .docx file, the earlier of the two messages, so the later file is listed
        // first.
        laidOut(activity, R.id.recyclerViewList).getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("讲义.docx", preview.getStringExtra("fileName"));
    }
}
