/*
 * Shows a popup with two tabs listing which group members have read a message and which have not,
 * all fed by one GroupMsgReadUserResult. showPopupWindow must run first: it stores the context and
 * result, binds the views, fills the RecyclerView with the read list and wires the clicks. Tab
 * clicks set isAllRead and call updateReadStatusWithIsRead, which swaps the adapter's list and the
 * empty label. Either dismiss view closes the window and resets the tab flag.
 */
package com.GarriRa.TongKai.im.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.adapter.GroupMessageReadAdapter;
import com.GarriRa.TongKai.im.bean.GroupMsgReadUserResult;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

public class GroupMessageReadPopupWindow {
    private PopupWindow popupWindow;
    private Context context;
    private View v_dissmiss;

    private TextView tv_isRead;
    private TextView tv_unRead;
    private View v_left_read_line;
    private View v_right_read_line;
    private TextView tv_left_empty_read, tv_right_empty_read;
    private RecyclerView rv_read_detail;

    /**
     * True while the read tab is selected; it starts true to match the adapter, which is first
     * filled with the read users.
     */
    private boolean isAllRead = true;

    /**
     * Holds both user lists, so tab switches reuse it without reloading anything.
     */
    private GroupMsgReadUserResult readUserResult;
    private GroupMessageReadAdapter groupMessageReadAdapter;

    public void showPopupWindow(Context ctx, GroupMsgReadUserResult readUserResult, View anchorView,int offX,int offY){
        this.context = ctx;
        this.readUserResult = readUserResult;
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.pop_message_read_detail_layout, null);
        v_dissmiss = contentView.findViewById(R.id.v_dissmiss);
        TextView tv_dismiss = contentView.findViewById(R.id.tv_dismiss);

        tv_isRead = contentView.findViewById(R.id.tv_isRead);
        tv_unRead = contentView.findViewById(R.id.tv_unRead);
        v_left_read_line = contentView.findViewById(R.id.v_left_read_line);
        v_right_read_line = contentView.findViewById(R.id.v_right_read_line);
        rv_read_detail = contentView.findViewById(R.id.rv_read_detail);
        tv_left_empty_read = contentView.findViewById(R.id.tv_left_empty_read);
        tv_right_empty_read = contentView.findViewById(R.id.tv_right_empty_read);

        // Tab labels carry the reported counts, e.g. 3 read and 2 unread users give 已读(3) and
        // 未读(2).
        tv_isRead.setText("已读(" + readUserResult.getReadUserCount() + ")");
        tv_unRead.setText("未读(" + readUserResult.getUnReadUserCount() + ")");

        //初始化数据为空
        tv_left_empty_read.setVisibility(View.GONE);
        tv_right_empty_read.setVisibility(View.GONE);
        // Only the read list is checked here, because the popup opens on the read tab.
        if (readUserResult.getReadUsers().size() == 0) {
            tv_left_empty_read.setVisibility(View.VISIBLE);
        }

        v_dissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDissmiss();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowDissmiss();
            }
        });

        tv_isRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAllRead = true;
                updateReadStatusWithIsRead(isAllRead);
            }
        });

        tv_unRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAllRead = false;
                updateReadStatusWithIsRead(isAllRead);
            }
        });

        //初始化recycle
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter starts on the read list; later tab clicks replace its data through
        // updateDataSource instead of building a new adapter.
        groupMessageReadAdapter = new GroupMessageReadAdapter(ctx, readUserResult.getReadUsers());
        rv_read_detail.setLayoutManager(linearLayoutManager);
        rv_read_detail.setAdapter(groupMessageReadAdapter);

        // The dismiss area stays fully transparent while the window is shown and only turns opaque
        // 350 ms later, when the posted Runnable runs.
        v_dissmiss.setAlpha(0);
        popupWindow = PopWindowUtil.popupWindowWithDownAnimal(contentView, anchorView, offX, offY);
        v_dissmiss.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_dissmiss.setAlpha(1);
            }
        }, 350);
    }

    /**
     * Does nothing until showPopupWindow has set the context. Both empty labels are hidden first,
     * and then only the one under the chosen tab is shown if that tab's list is empty, so a label
     * never lingers after switching.
     */
    private void updateReadStatusWithIsRead(boolean isAll) {
        if (context != null) {
            tv_left_empty_read.setVisibility(View.GONE);
            tv_right_empty_read.setVisibility(View.GONE);
            if (isAll) {
                //查看已读
                tv_isRead.setTextColor(context.getResources().getColor(R.color.color_1B1B1B));
                tv_unRead.setTextColor(context.getResources().getColor(R.color.color_B7B7B7));
                v_left_read_line.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the unselected underline's space in the layout.
                v_right_read_line.setVisibility(View.INVISIBLE);
                if (readUserResult.getReadUsers().size() == 0) {
                    tv_left_empty_read.setVisibility(View.VISIBLE);
                }
                groupMessageReadAdapter.updateDataSource(readUserResult.getReadUsers());
            } else {
                tv_isRead.setTextColor(context.getResources().getColor(R.color.color_B7B7B7));
                tv_unRead.setTextColor(context.getResources().getColor(R.color.color_1B1B1B));
                v_left_read_line.setVisibility(View.INVISIBLE);
                v_right_read_line.setVisibility(View.VISIBLE);
                if (readUserResult.getUnReadUsers().size() == 0) {
                    tv_right_empty_read.setVisibility(View.VISIBLE);
                }
                groupMessageReadAdapter.updateDataSource(readUserResult.getUnReadUsers());
            }
        }
    }

    /**
     * Clears the window reference and puts the flag back to the read tab; the next showPopupWindow
     * rebuilds every view and listener anyway.
     */
    private void popupWindowDissmiss() {
        popupWindow.dismiss();
        popupWindow = null;
        isAllRead = true;
    }
}
