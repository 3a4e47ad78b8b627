/*
 * Shows the live control bar and routes its buttons. Close, video switch, float, screenshot and
 * picture-in-picture taps go outward as component event codes with no bundle, while refresh,
 * fullscreen and lock act on the shared SettingViewModel. Player events drive the status label,
 * and custom events fill in the title, people count, barrage line and homework entry. The homework
 * that a custom event stores is read later by the exercise button to build its route command.
 */
package com.zalnotec.bjy_livemodule.component;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrovia.common.entity.LiveHomeWorkInfo;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.zalnotec.bjy_livemodule.R;
import com.zalnotec.bjy_livemodule.databinding.ComponentLiveControllerLayoutBinding;
import com.zalnotec.bjy_livemodule.entity.BarrageInfo;
import com.zalnotec.bjy_livemodule.event.ProxyUIEvent;
import com.zalnotec.bjy_livemodule.utils.ToolsUtils;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;

/**
 * 直播控制栏：标题、在线人数、上课状态、弹幕、课后作业，按钮事件交给页面
 */
public class LiveControllerComponent extends BaseComponent {

    /**
     * Inflated in onCreateComponentView. Every other method reads it, so none of them may run
     * before the view is created.
     */
    private ComponentLiveControllerLayoutBinding binding;
    private SettingViewModel settingViewModel;
    /**
     * Only the homework custom event sets this, and the exercise button reads it. The exercise
     * layout stays hidden until a non-null value has been stored here.
     */
    private LiveHomeWorkInfo liveHomeWorkInfo;
    /**
     * Its visibility follows the barrage toggle, and each barrage event replaces its text instead
     * of appending to it.
     */
    private TextView barrageView;

    public LiveControllerComponent(Context context) {
        super(context);
    }

    @Override
    protected void setKey() {
        key = "live_controller_component";
    }

    @Override
    protected View onCreateComponentView(Context context) {
        binding = ComponentLiveControllerLayoutBinding.inflate(LayoutInflater.from(context));
        // Built in code rather than in the layout, tagged with the live_barrage id and added as
        // the root's last child.
        barrageView = new TextView(context);
        barrageView.setId(R.id.live_barrage);
        barrageView.setTextColor(context.getResources().getColor(R.color.white));
        binding.getRoot().addView(barrageView);
        return binding.getRoot();
    }

    @Override
    protected void onInitView() {
        settingViewModel = getViewModel();
        // Hidden at start. Only ACTION_OVER_HOMEWORK with a non-null homework makes it visible.
        binding.doExerciseLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onInitListener() {
    }

    /**
     * Adapts a Runnable to a NoDoubleClickListener so that each button below is wired in one line.
     * The action runs from onNoDoubleClick.
     */
    private void click(View view, Runnable action) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                action.run();
            }
        });
    }

    @Override
    protected void onNoDoubleClick() {
        // Both close icons send the same code.
        click(binding.ivLiveClose, () -> notifyComponentEvent(-80007, null));
        click(binding.ivLiveClose2, () -> notifyComponentEvent(-80007, null));
        click(binding.ivVideoSwitch, () -> notifyComponentEvent(-80035, null));
        click(binding.ivFloatControl, () -> notifyComponentEvent(-80036, null));
        click(binding.ivLiveScreenShot, () -> notifyComponentEvent(-80080, null));
        click(binding.ivLivePip, () -> notifyComponentEvent(-80081, null));
        click(binding.ivLiveRefresh, () -> settingViewModel.getRefreshLive().setValue(true));
        click(binding.ivLiveFull, () -> settingViewModel.changeLandscape());
        click(binding.ivControllerLock, () -> {
            // Flips the icon's selected state and then the view model's lock. Neither one reads
            // the other.
            binding.ivControllerLock.setSelected(!binding.ivControllerLock.isSelected());
            settingViewModel.changeLock();
        });
        click(binding.ivBarrageControl, () -> {
            // Selected means the barrage is hidden: the first tap hides it and the second tap
            // shows it again.
            binding.ivBarrageControl.setSelected(!binding.ivBarrageControl.isSelected());
            barrageView.setVisibility(binding.ivBarrageControl.isSelected() ? View.GONE : View.VISIBLE);
        });
        // Builds a JSON openPage command for the DoQuestion route from the stored homework's id
        // and subjectID, with entry ClassHomework and type 4.
        click(binding.doExercise, () -> ReplayControllerComponent.goRN(getContext(), "{\"action\":\"openPage\",\"params\":{\"routeName\":\"DoQuestion\",\"routeParams\":{\"id\":"
                + liveHomeWorkInfo.getId() + ",\"subjectID\":" + liveHomeWorkInfo.getSubjectID() + ",\"entry\":\"ClassHomework\",\"type\":\"4\"}}}"));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Player events only drive the status label. -70001 hides it, the other listed codes show
        // it with a fixed string, and unlisted codes are ignored.
        switch (eventCode) {
            case -70000:
                setState(R.string.live_state_entering);
                break;
            case -70001:
                binding.tvStateStr.setVisibility(View.GONE);
                break;
            case -70002:
                setState(R.string.live_state_over);
                break;
            case -70003:
                // setState makes the label visible, then the next line replaces the plain string
                // with the formatted countdown. long_data is cut to whole seconds before
                // ToolsUtils.getMins, e.g. 90500 becomes 90.
                setState(R.string.live_state_countdown);
                binding.tvStateStr.setText(getContext().getString(R.string.live_state_countdown,
                        ToolsUtils.getMins((int) (bundle.getLong("long_data") / 1000))));
                break;
            case -70004:
                setState(R.string.live_state_preparing);
                break;
            case -70005:
                setState(R.string.live_state_error);
                break;
        }
    }

    private void setState(int text) {
        binding.tvStateStr.setVisibility(View.VISIBLE);
        binding.tvStateStr.setText(text);
    }

    @Override
    public void onCustomEvent(int eventCode, Bundle bundle) {
        // Each case reads the BundlePool key that matches what the sender packed: the title as a
        // string, the people count as an int, the barrage as Serializable and the homework as
        // Parcelable.
        switch (eventCode) {
            case -80037:
                binding.tvLiveTitle.setText(bundle.getString("string_data"));
                binding.tvLiveTitle2.setText(bundle.getString("string_data"));
                break;
            case -80039:
                binding.tvPeople.setText(String.valueOf(bundle.getInt("int_data")));
                break;
            case -80040:
                BarrageInfo barrage = (BarrageInfo) bundle.getSerializable("serializable_data");
                if (barrage != null) barrageView.setText(barrage.getContent());
                break;
            case ProxyUIEvent.ACTION_OVER_HOMEWORK:
                liveHomeWorkInfo = bundle.getParcelable("parcelable_data");
                if (liveHomeWorkInfo != null) {
                    // The label reads name, a space, then answered/total, e.g. "Unit 1 3/10".
                    binding.ivExerciseCount.setText(liveHomeWorkInfo.getName() + " " + liveHomeWorkInfo.getAnsweredQuestionNum() + "/" + liveHomeWorkInfo.getTotalQuestionNum());
                    binding.doExerciseLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
