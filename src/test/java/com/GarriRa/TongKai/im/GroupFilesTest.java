/*
 * Tests the group files screens against a dispatcher that records every request path, plus the
 * bodies of the course-list and file-list requests. These go into lists the server's threads can
 * add to while the test reads them. The options reply lists years, course types and subjects, with
 * types and subjects each led by a "全部" entry; the course list returns one subject group holding
 * one course; the file list returns a file and a folder unless the keyword is "无此". The tests
 * cover the handout and study tabs, folder listing and keyword search, the search screen for each
 * tab, the filter chips, and the adapter's icons and size text.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.adapter.GroupFileListAdapter;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.im.chat.GroupFileListActivity;
import com.GarriRa.TongKai.im.chat.GroupHandoutsActivity;
import com.GarriRa.TongKai.im.chat.GroupFilesActivity;
import com.GarriRa.TongKai.im.chat.GroupFilesSearchActivity;

import com.GarriRa.TongKai.util.TextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixrovia.common.greenDao.base.DaoManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Group files: the course tab's handouts by filter, the study tab's files, search. */
@RunWith(RobolectricTestRunner.class)
public class GroupFilesTest extends ImServerTest {

    /**
     * Copy-on-write lists let the dispatcher append from server threads while assertions iterate
     * on the test thread.
     */
    private final List<String> courseListBodies = new CopyOnWriteArrayList<>();
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private final List<String> fileListBodies = new CopyOnWriteArrayList<>();

    @Before
    public void freshDatabase() {
        // The study tab reads the downloaded files from greenDAO: a session of this test's app.
        ReflectionHelpers.setStaticField(DaoManager.class, "manager", null);
        // Both static instances are set to null so that their next use builds them for this test's
        // application.
        ReflectionHelpers.setStaticField(SourcesDownLoadInfoUtils.class, "instance", null);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // The options path is tested before getHasNoteCourseList because that name is a
                // prefix of it and would otherwise capture the options request.
                if (path.contains("getHasNoteCourseListOptions")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{"
                            + "\"examYearList\":[{\"id\":2024,\"name\":\"2024年\"},{\"id\":2025,\"name\":\"2025年\"}],"
                            + "\"courseTypes\":[{\"type\":\"-1\",\"name\":\"全部\"},{\"type\":\"normal\",\"name\":\"录播\"},{\"type\":\"live\",\"name\":\"直播\"}],"
                            + "\"subjectList\":[{\"id\":-1,\"name\":\"全部\"},{\"id\":7,\"name\":\"数学\"},{\"id\":8,\"name\":\"英语\"}]}}");
                }
                if (path.contains("getHasNoteCourseList")) {
                    // The body is read once here and saved, because reading it consumes the
                    // request's buffer.
                    courseListBodies.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"name\":\"数学\",\"courses\":["
                            + "{\"id\":31,\"title\":\"函数\",\"picture\":\"\",\"courseNoteNum\":2,\"courseType\":\"normal\"}]}]}}");
                }
                if (path.contains("getGroupFileList")) {
                    String body = request.getBody().readUtf8();
                    fileListBodies.add(body);
                    // This is a plain text match on the raw JSON, so only a body carrying exactly
                    // this keyword gets the empty file list.
                    if (body.contains("\"keyword\":\"无此\"")) {
                        return new MockResponse().setBody("{\"code\":200,\"result\":{\"fileList\":[]}}");
                    }
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"fileList\":["
                            + "{\"id\":5,\"name\":\"讲义.pdf\",\"type\":1,\"fileExt\":\"pdf\",\"imGroupID\":9,\"creatorName\":\"王老师\",\"createdAt\":\"2024-03-01\"},"
                            + "{\"id\":6,\"name\":\"资料\",\"type\":2,\"imGroupID\":9}]}}");
                }
                // Search-keyword requests and any other path fall through to an empty history
                // reply.
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"historyKeywords\":[]}}");
            }
        });
    }

    private GroupFilesActivity open() {
        // As AppSet.goGroupFilesPage builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFilesActivity.class)
                .putExtra("Id", "@TGS#group9").putExtra("classroomId", 12).putExtra("classroomType", 1)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(GroupFilesActivity.class, intent).setup().get();
    }

    @Test
    public void handoutsAndStudyFilesAreListedAndSearchOpens() throws Exception {
        GroupFilesActivity activity = open();
        RecyclerView handouts = activity.findViewById(R.id.rv_handouts);
        // The two rows are the subject header and the single course under it.
        waitFor(() -> handouts.getAdapter().getItemCount() == 2);
        assertEquals(2, handouts.getAdapter().getItemCount());
        // The first year in the options reply is sent before any year is picked.
        assertTrue(courseListBodies.get(0).contains("\"examYear\":2024"));
        // A fixed 1080x1920 measure and layout make the RecyclerView create its child views, which
        // getChildAt needs.
        handouts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        handouts.layout(0, 0, 1080, 1920);
        handouts.getChildAt(1).performClick(); // the course under its group's header
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupHandoutsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(31, course.getIntExtra("courseId", 0));
        // The course's courseType is "normal", and the handout type passed on is
        // recordedBroadcastHandout's ordinal.
        assertEquals(WareEnum.recordedBroadcastHandout.ordinal(), course.getIntExtra("handoutType", -1));
        RecyclerView files = activity.findViewById(R.id.recyclerViewList);
        // The study tab lists the file and the folder from the file-list reply.
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertEquals(2, files.getAdapter().getItemCount());

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupFilesSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search button passes type 0 from the default handouts tab.
        assertEquals(0, search.getIntExtra("type", -1));
        // Building the search screen loads its history, and the recorded paths are then checked
        // for the type 2 request.
        Robolectric.buildActivity(GroupFilesSearchActivity.class, search).setup();
        waitFor(() -> paths.stream().anyMatch(p -> p.contains("getSearchKeywords?type=2")));
        assertTrue(paths.stream().anyMatch(p -> p.contains("getSearchKeywords?type=2")));
    }

    @Test
    public void folderFilesAreListedAndSearchedByKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileListActivity.class)
                .putExtra("Id", "@TGS#group9").putExtra("ParentId", 6);
        GroupFileListActivity activity = Robolectric.buildActivity(GroupFileListActivity.class, intent).setup().get();
        RecyclerView files = activity.findViewById(R.id.recyclerViewList);
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertEquals(2, files.getAdapter().getItemCount());
        assertTrue(fileListBodies.get(0).contains("\"parentID\":6"));

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("无此");
        // onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView noData = activity.findViewById(R.id.tvNoData);
        waitFor(() -> "未查询到“无此”相关文件".equals(noData.getText().toString()));
        assertEquals("未查询到“无此”相关文件", noData.getText().toString());
        // Body 0 is the folder's first load, so body 1 is the keyword search.
        assertTrue(fileListBodies.get(1).contains("\"keyword\":\"无此\""));
    }

    private GroupFilesSearchActivity search(int type) {
        // As GroupFilesActivity's search button builds it: 0 searches the handouts, 1 the study files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFilesSearchActivity.class)
                .putExtra("Id", "@TGS#group9").putExtra("type", type).putExtra("classroomId", 12).putExtra("classroomType", 1);
        return Robolectric.buildActivity(GroupFilesSearchActivity.class, intent).setup().get();
    }

    @Test
    public void searchLooksForHandoutsOrStudyFilesByTheTabsKind() throws Exception {
        GroupFilesSearchActivity handouts = search(0);
        handouts.findViewById(R.id.tv_search).performClick();
        // Idling the main looper lets the empty-search toast show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索条件为空", ShadowToast.getTextOfLatestToast());
        ((EditText) handouts.findViewById(R.id.search_edit)).setText("函数");
        handouts.findViewById(R.id.tv_search).performClick();
        // A handout search is a GET whose query carries classroom id, classroom type and the
        // keyword percent-encoded in UTF-8.
        waitFor(() -> paths.contains("/api/v1/edu/courseNote/getClassCourseNoteList?classroomID=12&classroomType=1&keyword=%E5%87%BD%E6%95%B0"));
        assertTrue(paths.contains("/api/v1/edu/courseNote/getClassCourseNoteList?classroomID=12&classroomType=1&keyword=%E5%87%BD%E6%95%B0"));
        // Tab 0 must never reach the file-list endpoint.
        assertTrue(fileListBodies.isEmpty());

        EditText files = search(1).findViewById(R.id.search_edit);
        files.setText("无此");
        files.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tab 1 posts the keyword and the group id, as a string, to the file-list endpoint.
        waitFor(() -> fileListBodies.size() == 1);
        assertTrue(fileListBodies.get(0).contains("\"keyword\":\"无此\""));
        assertTrue(fileListBodies.get(0).contains("\"imGroupID\":\"@TGS#group9\""));
    }

    /**
     * Calls the adapter's item-child listener directly with a new View given the id tv_name, the
     * id a click on a row's name would carry, so no row has to be laid out.
     */
    private static void tapChip(RecyclerView chips, int position) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) chips.getAdapter();
        View name = new View(chips.getContext());
        name.setId(R.id.tv_name);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, name, position);
    }

    @Test
    public void filtersNarrowTheHandoutCoursesAndAllWidensThemAgain() throws Exception {
        GroupFilesActivity activity = open();
        waitFor(() -> courseListBodies.size() == 1);
        // Nothing picked yet: every subject and course type, "全部" itself never sent.
        assertTrue(courseListBodies.get(0).contains("\"subjectIDs\":[7,8]"));
        // The course type "全部" (-1) is left out in the same way as the subject one.
        assertTrue(courseListBodies.get(0).contains("\"courseTypes\":[\"normal\",\"live\"]"));

        RecyclerView types = activity.findViewById(R.id.rv_select_type);
        // Rows: 课程类型 header, 全部, 录播, 直播, 科目 header, 全部, 数学, 英语.
        tapChip(types, 6);
        waitFor(() -> courseListBodies.size() == 2);
        assertTrue(courseListBodies.get(1).contains("\"subjectIDs\":[7]"));
        assertTrue(courseListBodies.get(1).contains("\"courseTypes\":[\"normal\",\"live\"]"));

        // Position 2 narrows the course types to "normal", and the subject pick of 7 is kept.
        tapChip(types, 2);
        waitFor(() -> courseListBodies.size() == 3);
        assertTrue(courseListBodies.get(2).contains("\"subjectIDs\":[7]"));
        assertTrue(courseListBodies.get(2).contains("\"courseTypes\":[\"normal\"]"));

        // Position 5 is the subject "全部". It widens subjects back to 7 and 8, and the "normal"
        // type pick stays.
        tapChip(types, 5);
        waitFor(() -> courseListBodies.size() == 4);
        assertTrue(courseListBodies.get(3).contains("\"subjectIDs\":[7,8]"));
        assertTrue(courseListBodies.get(3).contains("\"courseTypes\":[\"normal\"]"));

        RecyclerView years = activity.findViewById(R.id.rv_select_time);
        BaseQuickAdapter<?, ?> yearAdapter = (BaseQuickAdapter<?, ?>) years.getAdapter();
        // Years use a plain item click, and position 1 sends the second option's id as examYear.
        yearAdapter.getOnItemClickListener().onItemClick(yearAdapter, years, 1);
        waitFor(() -> courseListBodies.size() == 5);
        assertTrue(courseListBodies.get(4).contains("\"examYear\":2025"));
    }

    @Test
    public void fileIconsFollowTheExtensionAndSizesShowOneDecimal() {
        // showFile is called on a bare adapter that is attached to no RecyclerView.
        GroupFileListAdapter adapter = new GroupFileListAdapter();
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        // "jpeg" maps to the jpg icon, while "mp3" and an empty extension fall to the generic
        // icon.
        String[][] cases = {{"pptx", "ic_ppt"}, {"docx", "ic_doc"}, {"xlsx", "ic_excel"}, {"pdf", "ic_pdf"},
                {"rar", "ic_zip"}, {"txt", "ic_txt"}, {"gif", "ic_gif"}, {"png", "ic_png"}, {"jpeg", "ic_jpg"},
                {"mp3", "ic_other"}, {"", "ic_other"}};
        for (String[] c : cases) {
            // Gson builds each bean with type 1 and the case's extension. The one ImageView is
            // reused, and each call replaces its drawable.
            adapter.showFile(new Gson().fromJson("{\"type\":1,\"fileExt\":\"" + c[0] + "\"}", FilesBean.class), icon);
            assertEquals(c[0], c[1], RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()));
        }
        // A folder keeps the folder icon whatever its name says.
        adapter.showFile(new Gson().fromJson("{\"type\":2,\"fileExt\":\"pdf\"}", FilesBean.class), icon);
        assertEquals(R.mipmap.ic_folder, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A chat file's size in megabytes, as its history row shows it.
        assertEquals("1.5", TextUtil.getSize(1572864 / 1024.0 / 1024.0));
        // 2.25 becomes "2.3" (the half rounds up) and 1572864 bytes is exactly 1.5 MB, so both
        // show one decimal.
        assertEquals("2.3", TextUtil.getSize(2.25));
        // 20 bytes is about 0.00002 MB, which prints as "0.0".
        assertEquals("0.0", TextUtil.getSize(20 / 1024.0 / 1024.0));
    }
}
