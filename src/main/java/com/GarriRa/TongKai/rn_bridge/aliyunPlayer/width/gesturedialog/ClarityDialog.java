/*
 * Lists playback tracks as radio buttons in the right-side popup, labels VOD tracks with SaaS
 * quality names, preselects the current track and reports the user's pick through a listener. The
 * constructor wires the group listener, fills the list, then checks the current track. No clarity
 * listener exists yet at that point, so the preselection is not reported. Each button carries its
 * TrackInfo as a tag, which both the preselection and the callback read.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.gesturedialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.quality.QualityItem;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.List;

public class ClarityDialog extends BaseRightListGestureDialog implements RadioGroup.OnCheckedChangeListener {
    Activity activity;

    public ClarityDialog(Activity context, List<TrackInfo> sources, TrackInfo currentInfo) {
        super(context);
        activity=context;
        mRadioGroup.setOnCheckedChangeListener(this);
        setClarityInfoList(sources);
        setCurrentClarityInfo(currentInfo);
    }

    public void setClarityInfoList(List<TrackInfo> mTrackInfos) {
        if (mRadioGroup != null && mTrackInfos != null) {
            for (int index = 0; index < mTrackInfos.size(); index++) {
                TrackInfo trackInfo = mTrackInfos.get(index);
                RadioButton rdoBtn = createRadioButton();
                rdoBtn.setTag(trackInfo);
                // Only VOD tracks get a label; buttons for other track types are added with no
                // text.
                if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                    QualityItem qualityItem = QualityItem.getItem(activity, trackInfo.getVodDefinition(), false);
                    rdoBtn.setText(qualityItem.getName());
                }
                mRadioGroup.addView(rdoBtn);
            }
        }
    }

    private RadioButton createRadioButton() {
        RadioButton rdo = new RadioButton(activity);
        rdo.setPadding(0, 10, 0, 10);
        rdo.setGravity(Gravity.CENTER);
        rdo.setButtonDrawable(null);
        rdo.setTextSize(18);
        rdo.setTextColor(activity.getResources().getColorStateList(R.color.radio_track_info_color_selector));
        return rdo;
    }

    /**
     * Matches on getIndex and checks the first hit. If the current track is a video track, a match
     * at the first button is passed over and the search goes on. A null track or an empty group
     * leaves the selection unchanged.
     */
    public void setCurrentClarityInfo(TrackInfo trackInfo) {
        if (mRadioGroup == null || mRadioGroup.getChildCount() <= 0) {
            return;
        }
        for (int index = 0; index < mRadioGroup.getChildCount(); index++) {
            RadioButton rdoBtn = (RadioButton) mRadioGroup.getChildAt(index);
            if (rdoBtn == null) {
                continue;
            }
            Object tag = rdoBtn.getTag();
            TrackInfo tempTrackInfo = (TrackInfo) tag;
            if (trackInfo != null && tempTrackInfo != null) {
                if (trackInfo.getIndex() == tempTrackInfo.getIndex()) {
                    if (trackInfo.getType() == TrackInfo.Type.TYPE_VIDEO ) {
                        if (index == 0) {
                            continue;
                        }
                    }
                    mRadioGroup.check(rdoBtn.getId());
                    return;
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup gives generated ids to children added without one, which is how findViewById
        // and check can locate these buttons.
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        TrackInfo trackInfo = (TrackInfo) rb.getTag();
        if (trackInfo != null && onClarityChangeListrener != null) {
            onClarityChangeListrener.onClarityChange(trackInfo);
        }
    }

    private OnClarityChangeListrener onClarityChangeListrener;

    public void setOnClarityChangeListrener(OnClarityChangeListrener listrener) {
        onClarityChangeListrener = listrener;
    }

    public interface OnClarityChangeListrener {
        void onClarityChange(TrackInfo trackInfo);
    }
}
