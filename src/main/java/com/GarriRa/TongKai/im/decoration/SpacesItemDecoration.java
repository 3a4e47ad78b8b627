/*
 * getItemOffsets reserves the space and onDraw paints the bottom part of it, both using the two
 * sizes and the color fixed in the constructor.
 */
package com.GarriRa.TongKai.im.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list divider: each row is inset by leftRight on both sides and followed by a line topBottom
 * high in the given color.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;
    private final Paint paint = new Paint();

    public SpacesItemDecoration(int leftRight, int topBottom, int color) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every row gets the same offsets, the last row included, so a strip is also drawn under
        // the final row; there is no top offset.
        outRect.set(leftRight, 0, leftRight, topBottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Paints from the child's bottom edge down topBottom pixels, across the child's own
            // width only, so the side insets stay unpainted; for example, with topBottom 2 and a
            // child ending at y=100, it paints y from 100 to 102.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + topBottom, paint);
        }
    }
}
