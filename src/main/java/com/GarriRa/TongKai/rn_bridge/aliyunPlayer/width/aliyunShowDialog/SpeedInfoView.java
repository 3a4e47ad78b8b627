/*
 * Inflates a layout holding a radio group, fills it with one text-only button per speed string,
 * and reports the chosen speed through a listener. Callers pass the list with setSpeedInfoList
 * first, then mark the current value with setCurrentSpeedInfo. Each button keeps the raw speed
 * string as its tag, and both the preselection lookup and the callback read that tag. A checked
 * change made in code runs the same path as a tap, so setting the listener before
 * setCurrentSpeedInfo makes the preselection report a change too.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.GarriRa.TongKai.R;

import java.util.List;

/**
 * 速度选择界面
 */

public class SpeedInfoView extends LinearLayout implements android.widget.RadioGroup.OnCheckedChangeListener {

    private Context mContext;

    private RadioGroup mSpeedInfoRadioGroup;

    private OnSpeedChangeListrener onSpeedChangeListrener;

    public SpeedInfoView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SpeedInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SpeedInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Each constructor ends here. The inflated layout is attached to this view, so the group
     * lookup below searches this view's own tree.
     */
    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.aliv_dialog_speedinfo, this, true);
        findAllViews(v);
        initListener();
    }

    private void initListener() {
        mSpeedInfoRadioGroup.setOnCheckedChangeListener(this);
    }

    private void findAllViews(View v) {
        mSpeedInfoRadioGroup = (RadioGroup) findViewById(R.id.radio_group_speed_info);
    }

    /**
     * Buttons are appended to whatever the group already holds, so each call adds to the list. For
     * an entry "1.5" the label reads "1.5X" while the tag stays "1.5".
     */
    public void setSpeedInfoList(List<String> speedInfoList) {
        if (mSpeedInfoRadioGroup != null && speedInfoList != null) {
            for (int index = 0; index < speedInfoList.size(); index++) {
                String speedInfo = speedInfoList.get(index);
                RadioButton rdoBtn = createRadioButton();
                rdoBtn.setTag(speedInfo);
                rdoBtn.setText(speedInfo + "X");
                mSpeedInfoRadioGroup.addView(rdoBtn);
            }
        }
    }

    /**
     * Matches on the tag, not the label, so the argument must be the raw value such as "1.5". The
     * first equal tag wins, and nothing changes when no tag matches.
     */
    public void setCurrentSpeedInfo(String speedInfo) {
        if (mSpeedInfoRadioGroup == null || mSpeedInfoRadioGroup.getChildCount() <= 0) {
            return;
        }

        for (int index = 0; index < mSpeedInfoRadioGroup.getChildCount(); index++) {
            RadioButton rdoBtn = (RadioButton) mSpeedInfoRadioGroup.getChildAt(index);
            if (rdoBtn != null) {
                Object tag = rdoBtn.getTag();
                String tempSpeedInfo = (String) tag;
                    if (tempSpeedInfo.equals(speedInfo)) {
                        mSpeedInfoRadioGroup.check(rdoBtn.getId());
                        return;
                    }
            }
        }
    }

    /**
     * Removing the button drawable hides the radio circle, so the selector text color is the only
     * sign of which speed is checked.
     */
    private RadioButton createRadioButton() {
        RadioButton rdo = new RadioButton(mContext);
        rdo.setPadding(50, 50, 50, 50);
        rdo.setGravity(Gravity.CENTER);
        rdo.setButtonDrawable(null);
        rdo.setTextColor(getResources().getColorStateList(R.color.radio_track_info_color_selector));
        return rdo;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        String speedInfo = (String) rb.getTag();
        if (speedInfo != null && onSpeedChangeListrener != null) {
            onSpeedChangeListrener.onSpeedChange(speedInfo);
        }
    }

    public void setOnSpeedChangeListrener(OnSpeedChangeListrener listrener) {
        onSpeedChangeListrener = listrener;
    }

    public interface OnSpeedChangeListrener {
        void onSpeedChange(String speedInfo);
    }
}
