/*
 * Tests NoticeLookFragment's user grid and hint text by hosting it in a bare FragmentActivity, and
 * tests GroupMessageReadPopupWindow's read and unread tabs. showList builds the requested number
 * of users, passes them with a list type through the fragment arguments, attaches the fragment
 * synchronously and idles the looper so the view is populated before it is returned.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupMsgReadUserResult;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.fragment.NoticeLookFragment;
import com.GarriRa.TongKai.im.pop.GroupMessageReadPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The notice read list (NoticeLookFragment) and a group message's read-receipt popup. */
@RunWith(RobolectricTestRunner.class)
public class NoticeReadTest {

    /**
     * In these tests, type 2 with no users shows the all-read hint and type 0 shows the no-likes
     * hint.
     */
    private View showList(int type, int users) {
        ArrayList<GroupNotice.LikedUsersBean> list = new ArrayList<>();
        for (int i = 0; i < users; i++) {
            GroupNotice.LikedUsersBean bean = new GroupNotice.LikedUsersBean();
            // Users get ids 0 upward and names 学员0, 学员1 and so on.
            bean.setUserID(i);
            bean.setName("学员" + i);
            list.add(bean);
        }
        Bundle args = new Bundle();
        args.putInt("noticeLookType", type);
        args.putParcelableArrayList("userList", list);
        NoticeLookFragment fragment = new NoticeLookFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so getView is not null afterwards.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void readersBeyondTwentyThreeEndInMore() {
        RecyclerView grid = showList(1, 30).findViewById(R.id.rv_user);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // For 30 users the grid holds 24 entries, the first 23 users and a "更多" entry at index 23,
        // while 5 users are shown all 5 with no extra entry.
        assertEquals(24, adapter.getData().size());
        assertEquals("更多", ((GroupNotice.LikedUsersBean) adapter.getData().get(23)).getName());
        assertEquals(5, showList(1, 5).<RecyclerView>findViewById(R.id.rv_user).getAdapter().getItemCount());
    }

    @Test
    public void emptyListSaysWhoIsMissing() {
        assertEquals("全部成员已读 太棒了!", ((TextView) showList(2, 0).findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("暂无成员点赞", ((TextView) showList(0, 0).findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void readReceiptPopupSwitchesBetweenReadAndUnread() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        // The frame becomes the activity's content so the popup has an attached anchor to show at.
        activity.setContentView(anchor);
        // readUsers holds a title entry of type 2 and one user, so the read list has 2 items
        // although readUserCount is 1.
        GroupMsgReadUserResult result = new Gson().fromJson("{\"readUserCount\":1,\"unReadUserCount\":0,"
                + "\"readUsers\":[{\"type\":2,\"title\":\"@我的\"},{\"type\":1,\"name\":\"张三\"}],\"unReadUsers\":[]}",
                GroupMsgReadUserResult.class);
        GroupMessageReadPopupWindow window = new GroupMessageReadPopupWindow();
        window.showPopupWindow(activity, result, anchor, 0, 0);
        // The PopupWindow is a private field, read through reflection.
        PopupWindow popup = ReflectionHelpers.getField(window, "popupWindow");
        assertEquals(true, popup.isShowing());
        View content = popup.getContentView();
        assertEquals("已读(1)", ((TextView) content.findViewById(R.id.tv_isRead)).getText().toString());
        assertEquals("未读(0)", ((TextView) content.findViewById(R.id.tv_unRead)).getText().toString());
        // The left empty hint is hidden because the read list is not empty.
        assertEquals(View.GONE, content.findViewById(R.id.tv_left_empty_read).getVisibility());
        assertEquals(2, ((RecyclerView) content.findViewById(R.id.rv_read_detail)).getAdapter().getItemCount());

        content.findViewById(R.id.tv_unRead).performClick();
        // unReadUsers is empty, so switching tabs shows the right empty hint together with the
        // right tab's underline.
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_right_empty_read).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.v_right_read_line).getVisibility());

        // The dismiss button closes the popup.
        content.findViewById(R.id.tv_dismiss).performClick();
        assertEquals(false, popup.isShowing());
    }
}
