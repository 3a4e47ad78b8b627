// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview), which no registry here
// serves. It holds the adapter's items, shows the current one (with its label) and reports the index a
// user selects: a tap above the middle selects the previous item, a tap below it the next one (wrapping
// round when cyclic). It draws no rolling wheel, so the settings for the lines around the current one
// (outer colour, divider, spacing, visible count, gradient, offset, label position) are
// taken and not drawn.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends TextView {

    public enum DividerType {
        FILL
    }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private String label;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        show();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        show();
    }

    /** The stored index, kept within the adapter's items; 0 with no items. */
    public int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        show();
    }

    public void isCenterLabel(boolean isCenterLabel) {
    }

    public void setTextColorCenter(int textColorCenter) {
        setTextColor(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
    }

    public void setDividerColor(int dividerColor) {
    }

    public void setDividerType(DividerType dividerType) {
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
    }

    public void setItemsVisibleCount(int visibleCount) {
    }

    public void setAlphaGradient(boolean alphaGradient) {
    }

    public void setTextXOffset(int textXOffset) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && adapter.getItemsCount() > 0) {
            int count = adapter.getItemsCount();
            int next = getCurrentItem() + (event.getY() < getHeight() / 2f ? -1 : 1);
            if (cyclic) {
                next = (next + count) % count;
            }
            if (next >= 0 && next < count && next != getCurrentItem()) {
                setCurrentItem(next);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(next);
                }
            }
        }
        return true;
    }

    private void show() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            setText("");
            return;
        }
        Object item = adapter.getItem(getCurrentItem());
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        setText(label == null ? text : text + label);
    }
}
