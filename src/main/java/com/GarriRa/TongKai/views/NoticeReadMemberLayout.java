/*
 * Displays a row of up to four member avatars, taken from a notice's liked-user list, inside a
 * LinearLayout inflated from its own layout.
 */
package com.GarriRa.TongKai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.tencent.qcloud.tim.uikit.component.NoticeReadMemberView;

import java.util.List;

public class NoticeReadMemberLayout extends FrameLayout {

    private LinearLayout rootView;
    Context context;
    public NoticeReadMemberLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NoticeReadMemberLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeReadMemberLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = inflate(getContext(), R.layout.layout_notice_read_member, this);
        rootView = (LinearLayout) view.findViewById(R.id.rootView);
    }

    public void setImages(List<GroupNotice.LikedUsersBean> imageUrls) {
        // Clearing first lets setImages be called again with a new list without stacking avatars
        // from the earlier call.
        rootView.removeAllViews();
        // Caps the count at four: six users give four views, two users give two, and an empty list
        // leaves the row empty. The list itself must be non-null.
        for (int i = 0; i < Math.min(imageUrls.size(), 4); i++) {
            NoticeReadMemberView singleImageView = new NoticeReadMemberView(context);
            // The second argument is false only for the first avatar and true for every later one.
            singleImageView.setUrl(imageUrls.get(i).getAvatar(),i!=0);
            rootView.addView(singleImageView);
        }
    }
}
