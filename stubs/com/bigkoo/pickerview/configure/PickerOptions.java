// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here serves:
// the settings a picker builder collects and a picker view reads.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public CustomListener customListener;
    public View.OnClickListener cancelListener;

    public String label1, label2, label3;
    public int option1, option2, option3;
    public int x_offset_one, x_offset_two, x_offset_three;
    public boolean cyclic1, cyclic2, cyclic3;

    /** The time wheels shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;

    public Context context;
    public ViewGroup decorView;
    /** The picker's layout; the callers' options give theirs. */
    public int layoutRes;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;

    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    /** The shade behind a picker shown in the activity. */
    public int outSideColor = 0x60000000;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;

    public boolean isDialog;
    public boolean cancelable = true;
    public boolean isCenterLabel;
    public boolean isAlphaGradient;
    public boolean isRestoreItem;
    public Typeface font = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;

    /**
     * The build type is ignored here, so layoutRes stays 0 until a builder's setLayoutRes sets it,
     * unlike the library, whose constructor picks its own options or time layout by this type.
     */
    public PickerOptions(int buildType) {
    }
}
