package com.tencent.qcloud.tim.uikit.component.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Stand-in for TUIKit's SuspensionDecoration (TUIKit is not served): a letter band above the first
 * row of each letter in a contact list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final float textSize;
    private int colorTitleBg = 0xFFF6F9FE;
    private int colorTitleFont = 0xFF8D939B;
    private int titleBottomLineColor;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        titleHeight = (int) (context.getResources().getDisplayMetrics().density * 28);
        textSize = context.getResources().getDisplayMetrics().scaledDensity * 13;
    }

    public SuspensionDecoration setDatas(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        colorTitleBg = color;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        colorTitleFont = color;
        return this;
    }

    public SuspensionDecoration setTitleBottomLineColor(int color) {
        titleBottomLineColor = color;
        return this;
    }

    private boolean startsGroup(int position) {
        return position >= 0 && position < datas.size()
                && (position == 0 || !datas.get(position).getBaseIndexTag().equals(datas.get(position - 1).getBaseIndexTag()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsGroup(parent.getChildAdapterPosition(view)) ? titleHeight : 0, 0, 0);
    }

    /**
     * Bands are drawn only above each group's first row, so none stays pinned at the top while
     * scrolling. TUIKit's SuspensionDecoration also draws the current letter over the list's top
     * in onDrawOver.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsGroup(position)) {
                continue;
            }
            int bottom = child.getTop();
            paint.setColor(colorTitleBg);
            c.drawRect(parent.getPaddingLeft(), bottom - titleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(titleBottomLineColor);
            c.drawLine(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(colorTitleFont);
            paint.setTextSize(textSize);
            c.drawText(datas.get(position).getBaseIndexTag(), parent.getPaddingLeft() + titleHeight / 2f,
                    bottom - (titleHeight - textSize) / 2, paint);
        }
    }
}
