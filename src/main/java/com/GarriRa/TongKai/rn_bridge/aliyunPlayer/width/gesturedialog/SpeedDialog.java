/*
 * Builds a right-side list dialog of playback speeds as radio buttons, one per string in the given
 * list. Each button is tagged with its raw speed string and labelled with an X suffix. The
 * constructor registers itself as the group's check listener, adds the buttons, then checks the
 * one whose tag equals the selected speed. Any later check change reads the checked button's tag
 * and passes it to the speed listener, if one is set.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.SpeedInfoView;

import java.util.List;

public class SpeedDialog extends BaseRightListGestureDialog implements RadioGroup.OnCheckedChangeListener{
    Activity activity;
    public SpeedDialog(Activity context,List<String> SpeedList, String selectSpeed){
        super(context);
        this.activity = context;
        // Registered before setCurrentSpeedInfo, so the initial check also reaches
        // onCheckedChanged. No speed listener is set yet during construction, so nothing is
        // reported then.
        mRadioGroup.setOnCheckedChangeListener(this);
        setSpeedInfoList(SpeedList);
        setCurrentSpeedInfo(selectSpeed);

    }
    public void setSpeedInfoList(List<String> SpeedList) {
        if (mRadioGroup == null || SpeedList == null)
            return;

        for (int i = 0; i < SpeedList.size(); i++) {
            String Speed = SpeedList.get(i);
            RadioButton RadivoButton = createRadioButton();
            // The tag holds the raw speed string, which setCurrentSpeedInfo matches against and
            // onCheckedChanged reports.
            RadivoButton.setTag(Speed);
            RadivoButton.setText(Speed+"X");
            mRadioGroup.addView(RadivoButton);
        }
    }
    private RadioButton createRadioButton() {
        RadioButton radioButton = new RadioButton(activity);

        radioButton.setPadding(0, 10, 0, 10);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);

        radioButton.setTextSize(18);
        radioButton.setTextColor(activity.getResources().getColorStateList(R.color.radio_track_info_color_selector));

        return radioButton;
    }
    public void setCurrentSpeedInfo(String selectSpeed) {
        if (mRadioGroup == null || mRadioGroup.getChildCount() <= 0)
            return;

        for (int position = 0; position < mRadioGroup.getChildCount(); position++) {
            RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);

            if (radioButton == null)
                continue;

            // Matches the tag, not the displayed text with its X suffix. If no tag matches, no
            // button is checked.
            if (((String)radioButton.getTag()).equals(selectSpeed)) {
                mRadioGroup.check(radioButton.getId());
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

        String SpeedInfo = (String) radioButton.getTag();

        if (SpeedInfo != null) {
            if (onSpeedChangeListrener != null)
                onSpeedChangeListrener.onSpeedChange(SpeedInfo);
        }
    }
    /**
     * Typed as SpeedInfoView's listener interface, not the nested interface declared below.
     */
    private SpeedInfoView.OnSpeedChangeListrener onSpeedChangeListrener;
    public void setOnSpeedChangeListrener(SpeedInfoView.OnSpeedChangeListrener onSpeedChangeListrener) {
        this.onSpeedChangeListrener = onSpeedChangeListrener;
    }
    public interface OnSpeedChangeListrener {
        void onSpeedChange(String speed);
    }
}
