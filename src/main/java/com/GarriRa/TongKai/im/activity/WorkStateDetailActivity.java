/*
 * Screen for creating or editing one work state: its name, icon, auto-reply list and reply
 * interval, plus either repeating days with a daily start and end time (type 1) or a single end
 * moment (type 2). onCreate reads the workStateId extra; the value "add" builds a blank type-2
 * state locally, and any other value fetches the state from the server, and both paths end in
 * initData, which fills the views and copies the replies into mList. The pickers, dialogs,
 * EventBus events and icon result all write straight into the shared workStateInfo and set
 * isChange, which decides whether leaving asks to save. saveWorkState validates, copies the name
 * and mList back into workStateInfo and posts it, while deleteWorkState removes it by id; on
 * success both broadcast an event and close the screen.
 */
package com.GarriRa.TongKai.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.entity.EventBusReplyInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.entity.WorkStateIntervalInfo;
import com.GarriRa.TongKai.entity.WorkStateOuterInfo;
import com.GarriRa.TongKai.im.adapter.WorkStateReplyAdapter;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.util.DateUtils;
import com.GarriRa.TongKai.views.WorkStateRepetitionTimePopup;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.DeleteWorkStateDialog;
import com.ixrovia.common.dialog.SaveWorkStateDialog;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.view.slide.CustomLinearLayout;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends BaseFragmentActivity, which supplies the onDelayClick, isRegisteredEventBus and
 * onReceiveEvent hooks overridden below and the ClickListener used in initListener.
 */
public class WorkStateDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_save)
    ImageView mIvSave;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.et_work_state)
    EditText mEtWorkState;
    @BindView(R.id.rv_reply)
    RecyclerView mRvReply;
    @BindView(R.id.tv_add_reply)
    TextView mTvAddReply;
    @BindView(R.id.rl_interval)
    RelativeLayout mRlInterval;
    @BindView(R.id.tv_interval)
    TextView mTvInterval;
    @BindView(R.id.tv_repetition_time)
    TextView mTvRepetitionTime;
    @BindView(R.id.tv_dark_morrow)
    TextView mTvDarkMorrow;
    @BindView(R.id.rl_repetition_time)
    RelativeLayout mRlRepetitionTime;
    @BindView(R.id.rl_dark_start_time)
    RelativeLayout mRlDarkStartTime;
    @BindView(R.id.rl_dark_end_time)
    RelativeLayout mRlDarkEndTime;
    @BindView(R.id.tv_dark_start_time)
    TextView mTvDarkStartTime;
    @BindView(R.id.tv_dark_end_time)
    TextView mTvDarkEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(com.lanretor.R.id.tv_title)
    TextView mTvTitle;


    private WorkStateRepetitionTimePopup workStateRepetitionTimePopup;
    /**
     * Starts as an empty object so the add path can fill it in place; the edit path replaces it
     * wholesale with the server copy, so every handler reads it through this field instead of
     * holding its own reference.
     */
    private WorkStateInfo workStateInfo=new WorkStateInfo();
    private OptionsPickerView<WorkStateIntervalInfo> mIntervalPicker;
    TimePickerView mStartTimePicker,mEndTimePicker;
    private SaveWorkStateDialog saveWorkStateDialog;
    private DeleteWorkStateDialog deleteWorkStateDialog;
    /**
     * Set to true by every edit handler and read by the back arrow and back key to choose between
     * the save dialog and finishing; nothing in this class sets it back to false.
     */
    private boolean isChange = false;
    /**
     * Colours chosen in init from the dark-mode check; they must be set before the pickers are
     * built.
     */
    private int optionBgColor, optionCenterColor, optionOutColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state_detail);
        ButterKnife.bind(this);
        init();
        initListener();
        // The literal matches the ADD constant. Other ids reach initData only from the network
        // callback, so the views stay empty until the response arrives.
        if ("add".equals(workStateId)){
            initData();
        }else {
            getNetWorkData();

        }

    }

    private final String ADD = "add";
    private String workStateId;
    /**
     * Index into mList of the reply marked enabled, kept in step by item clicks, removals and
     * initData.
     */
    private int workStateReplySelectPosition = 0;
    /**
     * Column data for the end-moment picker, built once when the activity is constructed and set
     * again on the picker each time it opens.
     */
    private List<String> SustainEndDayList = DateUtils.getDayList();
    private List<String> SustainEndHourList = DateUtils.getHourList();
    private List<String> SustainEndMinList = DateUtils.getMinList();
    /**
     * Working copy of the reply list, held by the adapter itself; it is written back to
     * workStateInfo only in saveWorkState.
     */
    private List<WorkStateInfo.UserReplies> mList = new ArrayList<>();
    /**
     * Empty until initData adds five fixed options whose multiple is the interval in minutes.
     */
    private List<WorkStateIntervalInfo> mIntervalList = new ArrayList<>();
    private WorkStateReplyAdapter workStateReplyAdapter;

    private void init() {
        mTvTitle.setText("工作状态详情");
        mTvRight.setText("删除");
        mTvRight.setTextColor(getResources().getColor(R.color.color_F75345));
        // The adapter keeps a reference to mList, so later list changes only need
        // notifyDataSetChanged rather than a new adapter.
        workStateReplyAdapter = new WorkStateReplyAdapter(this, mRvReply, mList);
        mRvReply.setLayoutManager(new LinearLayoutManager(this));
        mRvReply.setAdapter(workStateReplyAdapter);
        View rootView = findViewById(R.id.root);
        // Touches on the root let the adapter restore any swiped reply row; this hook is only
        // installed when the root is the custom layout type.
        if (rootView instanceof CustomLinearLayout) {
            ((CustomLinearLayout) rootView).setOnTouchListener(event -> {
                if (workStateReplyAdapter != null) {
                    workStateReplyAdapter.restoreItemView(event);
                }
            });
        }
        workStateRepetitionTimePopup = new WorkStateRepetitionTimePopup(this);
        saveWorkStateDialog = new SaveWorkStateDialog(this, "内容已修改，是否保存并使用？", "不使用", "使用");
       // Read here, before onCreate branches on it, so init has to run before that check.
       workStateId = getIntent().getStringExtra("workStateId");
        if (Utils.isDarkMode(this)) {
            optionBgColor = 0xFF323232;
            optionCenterColor = 0xFFD1D1D1;
            optionOutColor = 0xFFB7B7B7;
        } else {
            optionBgColor = 0xFFFFFFFF;
            optionCenterColor = 0xFF1B1B1B;
            optionOutColor = 0xFF999999;
        }
        // Each builder reads optionBgColor when it builds, which is why the colours above are
        // chosen first.
        initIntervalPickerPicker();
        initStartTimePicker();
        initEndTimePicker();
        initSustainEndTimePicker();

    }
    private void initListener() {
        // Each view gets its own listener; the clicks are handled by view id in onDelayClick.
        mIvLeft.setOnClickListener(new ClickListener());
        mTvRight.setOnClickListener(new ClickListener());
        mTvAddReply.setOnClickListener(new ClickListener());
        mRlInterval.setOnClickListener(new ClickListener());
        mRlRepetitionTime.setOnClickListener(new ClickListener());
        mRlDarkStartTime.setOnClickListener(new ClickListener());
        mRlDarkEndTime.setOnClickListener(new ClickListener());
        mRlEndTime.setOnClickListener(new ClickListener());
        mIvIcon.setOnClickListener(new ClickListener());
        mIvSave.setOnClickListener(new ClickListener());
        workStateReplyAdapter.setOnItemClickListener(new WorkStateReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (KeyboardUtils.isSoftInputVisible(WorkStateDetailActivity.this)) {
                    KeyboardUtils.hideSoftInput(WorkStateDetailActivity.this);
                }
                isChange = true;
                // Radio-style selection: exactly the clicked reply ends with isEnabled 1. Example:
                // clicking position 2 of four replies leaves flags 0,0,1,0 and
                // workStateReplySelectPosition 2.
                for (int i = 0; i < mList.size(); i++) {
                    if (i != position) {
                        mList.get(i).setIsEnabled(0);
                    } else {
                        mList.get(i).setIsEnabled(1);
                        workStateReplySelectPosition = i;
                    }
                }
                workStateReplyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRedactClick(int position) {
                Bundle bundle = new Bundle();
                // Opens the reply editor with type 1, the row position and its current text;
                // onReceiveEvent treats a type 1 reply event as an edit of the entry at that
                // position.
                bundle.putParcelable("replyContent", new EventBusReplyInfo(position,1,mList.get(position).getContent()));
                JumpUtils.goNext(WorkStateDetailActivity.this, WorkStateReplyContentActivity.class, "bundle", bundle, false);
            }

            @Override
            public void onRemoveClick(int position) {
                if (KeyboardUtils.isSoftInputVisible(WorkStateDetailActivity.this)) {
                    KeyboardUtils.hideSoftInput(WorkStateDetailActivity.this);
                }
                // Id -2 marks the placeholder reply built in initWorkStateInfo; it is refused here
                // and stays in the list.
                if (mList.get(position).getId()==-2){
                    ToastUtils.showShort("不可删除");
                }else {
                    isChange = true;
                    mList.remove(position);
                    // Keeps the selected index pointing at the same reply after a removal.
                    // Example: replies A,B,C,D with D selected (3); removing B (1) moves the index
                    // to 2. Removing the selected reply itself selects and enables the new last
                    // entry; if the list is now empty the index is left unchanged.
                    if (workStateReplySelectPosition == position && !mList.isEmpty()) {
                        workStateReplySelectPosition = mList.size() - 1;
                        mList.get(workStateReplySelectPosition).setIsEnabled(1);
                    } else if (workStateReplySelectPosition > position) {
                        workStateReplySelectPosition--;
                    }
                    workStateReplyAdapter.notifyDataSetChanged();
                }
            }
        });
        mEtWorkState.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk must fully match Utils.NUMBER_PATTERN, or the whole chunk is
                // dropped by returning an empty string; returning null accepts it unchanged. The
                // length filter after it caps the name at 8 characters.
                Pattern pattern = Utils.NUMBER_PATTERN;
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(8)});

        mEtWorkState.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Next action only hides the keyboard; returning true stops the default
                // handling of the action, while other actions fall through with false.
                if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (KeyboardUtils.isSoftInputVisible(WorkStateDetailActivity.this)) {
                        KeyboardUtils.hideSoftInput(WorkStateDetailActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
        mEtWorkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only new or non-default states track name edits. isChange becomes true whenever
                // the text differs from the stored name.
                if (ADD.equals(workStateId)||(!workStateInfo.isDefault())){
                    if (!workStateInfo.getName().equals(s.toString())){
                        isChange = true;
                    }
                }
                // Runs on every edit, so the save icon follows the name even for default states
                // whose edits do not set isChange.
                setSaveBackground();
            }
        });
        // Cancel leaves without saving; confirm runs the same save as the save icon, which hides
        // this dialog first.
        saveWorkStateDialog.setButtonOnClickListener(new SaveWorkStateDialog.ButtonOnClickListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                saveWorkState();
            }
        });
    }
    @Override
    protected void onDelayClick(View v) {
        // Every click first closes the soft keyboard so it does not cover the picker or dialog
        // that follows.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        if (v.getId() == R.id.iv_left) {
            // Unsaved changes show the save dialog instead of finishing; onKeyDown does the same
            // for the back key.
            if (isChange) {
                saveWorkStateDialog.show();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.tv_right) {
            // The delete dialog is created on the first tap and reused afterwards, with its
            // listener attached once.
            if (deleteWorkStateDialog==null){
                deleteWorkStateDialog = new DeleteWorkStateDialog(this, "是否确认删除？");
                deleteWorkStateDialog.setButtonOnClickListener(new DeleteWorkStateDialog.ButtonOnClickListener() {
                    @Override
                    public void onConfirm() {
                        deleteWorkState();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
            deleteWorkStateDialog.show();
        }  else if (v.getId() == R.id.tv_add_reply) {
            // Only a list of more than 10 entries is blocked, so a list of 10 can still grow to 11
            // before the toast appears.
            if (mList.size()>10){
                ToastUtils.showShort("自动回复过多,请先删除一些哦~");
                return;
            }
            Bundle bundle = new Bundle();
            // Type 0 asks the editor for a new reply; onReceiveEvent inserts any reply event whose
            // type is not 1 as a new entry.
            bundle.putInt("replyContentType", 0);
            bundle.putString("replyContent", "");
            JumpUtils.goNext(this, WorkStateReplyContentActivity.class, "bundle", bundle, false);
        } else if (v.getId() == R.id.rl_interval) {
                // Finds the option whose minute multiple equals the stored interval. Example: 600
                // seconds / 60 = 10, matching the third option (index 2); no match, or an empty
                // list before data loads, leaves index 0.
                int defaultModelSecond = workStateInfo.getAutoReplyInterval() / 60;
                int m=0;
                for (int i = 0; i < mIntervalList.size(); i++) {
                    if (mIntervalList.get(i).getMultiple() == defaultModelSecond) {
                        m = i;
                        break;
                    }
                }
                mIntervalPicker.setSelectOptions(m);
                mIntervalPicker.show();

        }else if (v.getId() == R.id.rl_repetition_time) {
            // Preselects the stored repeat days before the popup opens.
            workStateRepetitionTimePopup.setSelectData(workStateInfo.getDayList());
            workStateRepetitionTimePopup.showPopupWindow();
            }else if (v.getId() == R.id.rl_dark_start_time) {
                // Converts the stored start seconds to an "H:M" string and preloads the picker
                // with today's date at that hour and minute; an empty string or one without a
                // colon leaves the picker's previous date.
                String hourTime = Utils.secondTransformHour(workStateInfo.getStartTime());
            if (!StringUtils.isEmpty(hourTime)){
                String[] split = hourTime.split(":");
                if (split.length>=2){
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    calendar.set(year, month,day, Integer.parseInt(split[0]),Integer.parseInt(split[1]));
                    mStartTimePicker.setDate(calendar);
                }
            }
            mStartTimePicker.show();
        }else if (v.getId() == R.id.rl_dark_end_time){
            // Unlike the start picker, this one is preloaded from the displayed end-time text
            // rather than from the seconds in workStateInfo.
            String hourTime = mTvDarkEndTime.getText().toString();
            if (!StringUtils.isEmpty(hourTime)){
                String[] split = hourTime.split(":");
                if (split.length>=2){
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DATE);
                    calendar.set(year, month,day, Integer.parseInt(split[0]),Integer.parseInt(split[1]));
                    mEndTimePicker.setDate(calendar);
                }
            }
            mEndTimePicker.show();
        }else if (v.getId() == R.id.rl_end_time){
            Calendar calendar = Calendar.getInstance();
            // The three columns are set again on every open, then the first day entry and the
            // positions equal to the current hour and minute numbers are preselected.
            mSustainEndOptionsPicker.setNPicker(SustainEndDayList, SustainEndHourList, SustainEndMinList);
            mSustainEndOptionsPicker.setSelectOptions(0, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            mSustainEndOptionsPicker.show();
        }else if (v.getId() == R.id.iv_icon) {
            // Default states keep their icon; any other state opens the icon chooser with its
            // current image id.
            if(workStateInfo!=null&&workStateInfo.isDefault()){
                return;
            }
            Bundle bundle=new Bundle();
            bundle.putInt("imageId",workStateInfo.getImage().getId());
            JumpUtils.invokeActivity(this, WorkStateIconActivity.class, "bundle",bundle);
            }else if (v.getId() == R.id.iv_save) {
            saveWorkState();
        }

    }

    private void initData() {
        // Add mode builds the blank type-2 state and shows only the end-moment row, with a prompt
        // in place of a time.
        if (ADD.equals(workStateId)){
            initWorkStateInfo();
            mEtWorkState.setHint("请输入工作状态..");
            mEtWorkState.setEnabled(true);
            mRlEndTime.setVisibility(View.VISIBLE);
            mTvEndTime.setText("请选择");
        }else {
            GlideEngine.loadImage(mIvIcon,workStateInfo.getImage().getUrl());
            mEtWorkState.setText(workStateInfo.getName());
            // Type 1 shows the repeat-days and daily start/end rows, and the save icon's top
            // margin is set to 30dp to fit below them.
            if (workStateInfo.getType()==1){
                RelativeLayout.LayoutParams mIvSaveLayoutParams = (RelativeLayout.LayoutParams) mIvSave.getLayoutParams();
                mIvSaveLayoutParams.topMargin = SizeUtils.dp2px(30);
                mIvSave.setLayoutParams(mIvSaveLayoutParams);
                mRlRepetitionTime.setVisibility(View.VISIBLE);
                mTvRepetitionTime.setText(Utils.transformWeek(workStateInfo.getDayList()));
                mRlDarkStartTime.setVisibility(View.VISIBLE);
                mTvDarkStartTime.setText(Utils.secondTransformHour(workStateInfo.getStartTime()));
                mRlDarkEndTime.setVisibility(View.VISIBLE);
                mTvDarkEndTime.setText(Utils.secondTransformHour(workStateInfo.getEndTime()));
                // Shows the next-day marker at once if the loaded window already wraps past
                // midnight.
                morrowIsShow();
            }else if (workStateInfo.getType()==2){
                // Only non-default type 2 states get an editable name and a visible delete label.
                if (!workStateInfo.isDefault()){
                    mEtWorkState.setEnabled(true);
                    mTvRight.setVisibility(View.VISIBLE);
                }
                mRlEndTime.setVisibility(View.VISIBLE);
                // Here endTime is epoch seconds, so it is multiplied by 1000 for the millisecond
                // formatter; 0 means no end chosen yet.
                if (workStateInfo.getEndTime()==0){
                    mTvEndTime.setText("请选择");
                }else {
                    mTvEndTime.setText(TimeUtils.millis2String(workStateInfo.getEndTime() * 1000, "yyyy.MM.dd HH:mm"));
                }
            }
        }
        // Copies the replies into mList; if several are enabled, the last of them becomes the
        // selected index.
        List<WorkStateInfo.UserReplies> userReplies = workStateInfo.getUserReplies();
        for (int i = 0; i < userReplies.size(); i++) {
            if (userReplies.get(i).getIsEnabled() == 1) {
                workStateReplySelectPosition = i;
            }
            mList.add(userReplies.get(i));
        }
        workStateReplyAdapter.notifyDataSetChanged();
        mTvInterval.setText(transformSecond(workStateInfo.getAutoReplyInterval()));
        // The third field is minutes; the interval picker multiplies it by 60 before storing
        // seconds.
        mIntervalList.add(new WorkStateIntervalInfo(0, "仅一次", 0));
        mIntervalList.add(new WorkStateIntervalInfo(1, "5分钟", 5));
        mIntervalList.add(new WorkStateIntervalInfo(2, "10分钟", 10));
        mIntervalList.add(new WorkStateIntervalInfo(3, "30分钟", 30));
        mIntervalList.add(new WorkStateIntervalInfo(4, "一小时", 60));
        mIntervalPicker.setPicker(mIntervalList);
        // Called last so the save icon reflects the name and end time just loaded.
        setSaveBackground();
   }
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
    @Override
    public void onReceiveEvent(EventMessage event) {
        // Reply events either edit an existing entry or add a new one; the day-list event replaces
        // the repeat days.
        if (event.getCode() == EventCode.EVENT_ADD_REPLAY_CONTENT) {
            EventBusReplyInfo replyInfo = (EventBusReplyInfo) event.getData();
            if (replyInfo==null){
                return;
            }
            // Type 1 is an edit: the reply at the event's position takes the new text and becomes
            // the only enabled one.
            if (replyInfo.getReplyContentType()==1){
                for (int i = 0; i < mList.size(); i++) {
                    if (replyInfo.getPosition() == i) {
                        mList.get(i).setContent(replyInfo.getReplyContent());
                        mList.get(i).setIsEnabled(1);
                    } else {
                        mList.get(i).setIsEnabled(0);
                    }
                }
            }else {
                for (WorkStateInfo.UserReplies userReplies : mList) {
                    userReplies.setIsEnabled(0);
                }
                // The new reply goes before the last entry, so the placeholder stays at the end.
                // With an empty list it goes at index 0.
                mList.add(Math.max(mList.size()-1, 0),new WorkStateInfo.UserReplies(replyInfo.getReplyContent(),1));
            }
            isChange = true;
            workStateReplyAdapter.notifyDataSetChanged();
        }else if (event.getCode() == EventCode.EVENT_DAY_LIST) {
            // The received list replaces the stored days wholesale and is shown through
            // Utils.transformWeek.
            List dayList = (List) event.getData();
            workStateInfo.setDayList(dayList);
            mTvRepetitionTime.setText(Utils.transformWeek(workStateInfo.getDayList()));
            isChange = true;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x121 with RESULT_OK and non-null data carries a chosen icon; it is
        // stored, shown at once and marks the state changed.
        if (requestCode == 0x121 && resultCode == RESULT_OK && data != null) {
            WorkStateInfo.ImageBean imageInfo = data.getParcelableExtra("imageInfo");
            if (imageInfo == null) {
                return;
            }
            workStateInfo.setImage(imageInfo);
            GlideEngine.loadImage(mIvIcon, imageInfo.getUrl());
            isChange = true;
            setSaveBackground();
        }
        // Called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press so the default finish does not run; the save dialog or an
        // explicit finish takes its place.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isChange) {
                saveWorkStateDialog.show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * getUserStatusInfo
     */
    private void getNetWorkData() {
        // On an ok response the server state replaces workStateInfo before initData fills the
        // views; an error response or a failed request shows the message and closes the screen,
        // since there is nothing to edit.
        new IMApiLoader().getUserStatusInfo(workStateId).subscribe(new DefaultObserver<BaseResponse<WorkStateOuterInfo>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<WorkStateOuterInfo> o) {
                if (o.isOk()) {
                    workStateInfo = o.getResult().getUserStatus();
                    initData();
                } else {
                    ToastUtils.showShort(o.getMsg());
                    finish();
                }
            }
            @Override

            public void onFail(Throwable e) {
                ToastUtils.showShort(e.getMessage());
                finish();
            }
        });
    }

    /**
     * 日期选择对象
     */
    private TimePickerView mSustainEndTimePicker;

    private void initStartTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LogUtils.eTag("sb", date.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                mTvDarkStartTime.setText(String.format("%02d:%02d", hour, minute));
                // Stores seconds since midnight. Example: 22:30 gives 22*3600 + 30*60 = 81000.
                workStateInfo.setStartTime(hour*3600+minute*60);
                isChange = true;
                morrowIsShow();
            }
        });
        // The custom layout's save text pushes the wheel selection into onTimeSelect and then
        // dismisses; the type array shows only the hour and minute wheels, so the date part of the
        // returned Date is ignored.
        mStartTimePicker = builder.setLayoutRes(R.layout.pickerview_custom_time_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSave = v.findViewById(R.id.tv_save);
                tvSave.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mStartTimePicker.returnData();
                        mStartTimePicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(16)
                .setType(new boolean[]{false,false,false,true,true,false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFFE8E8E8)
                .setBgColor(optionBgColor)
                .build();
    }
    private void initEndTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                LogUtils.eTag("sb", date.getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                mTvDarkEndTime.setText(String.format("%02d:%02d", hour, minute));
                // Same seconds-since-midnight encoding as the start time; example 08:00 gives
                // 8*3600 = 28800.
                workStateInfo.setEndTime(hour*3600+minute*60);
                isChange = true;
                morrowIsShow();
            }
        });
        mEndTimePicker = builder.setLayoutRes(R.layout.pickerview_custom_time_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSave = v.findViewById(R.id.tv_save);
                tvSave.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mEndTimePicker.returnData();
                        mEndTimePicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(16)
                .setType(new boolean[]{false,false,false,true,true,false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(false)
                .setDividerColor(0xFFE8E8E8)
                .setBgColor(optionBgColor)
                .build();
    }
  /**
   * Options picker for the type-2 end moment, whose three columns are day, hour and minute
   * strings.
   */
  OptionsPickerView<String> mSustainEndOptionsPicker;
    private void initSustainEndTimePicker() {

        OptionsPickerBuilder sustainEndTimePickerBuilder = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String day = SustainEndDayList.get(options1);
            String hour = SustainEndHourList.get(option2);
            String min = SustainEndMinList.get(options3);
            // Joins the text before the first space of the day entry with the hour and minute into
            // one date-time string for TimeUtils.string2Date; example hour "09" and minute "05"
            // give "<date> 09:05:00".
            String full = day.split(" ")[0] + " " + hour +":"+ min + ":00";
            Date date = TimeUtils.string2Date(full);
            LogUtils.eTag("sb", date.getTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence + 1 before the date is formatted as
            // year.month.day hour:minute.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day1 = calendar.get(Calendar.DATE);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);

            mTvEndTime.setText(String.format("%02d.%02d.%02d %02d:%02d", year, month, day1, h, m));
            // Stored as epoch seconds, the form saveWorkState compares with the current time and
            // initData formats back into text.
            workStateInfo.setEndTime(date.getTime()/1000);
            isChange = true;
            // Choosing an end moment can satisfy the last save check, so the icon is refreshed
            // here.
            setSaveBackground();
        });
        mSustainEndOptionsPicker = sustainEndTimePickerBuilder.setLayoutRes(R.layout.pickerview_custom_time_layout2, new CustomListener() {


            @Override
            public void customLayout(View v) {
                TextView tvSave = v.findViewById(R.id.tv_save);
                tvSave.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mSustainEndOptionsPicker.returnData();
                        mSustainEndOptionsPicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(16)
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(0xFFE8E8E8)
                .setBgColor(optionBgColor)
                .build();
    }

    private void initIntervalPickerPicker() {
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvInterval.setText(mIntervalList.get(options1).getName());
                // Converts the option's minutes to seconds. Example: the 30-minute option has
                // multiple 30 and is stored as 1800.
                workStateInfo.setAutoReplyInterval(mIntervalList.get(options1).getMultiple() * 60);
                isChange = true;
            }
        });
        // Uses the same save-text pattern as the time pickers; its options are only set later in
        // initData.
        mIntervalPicker = optionsPickerBuilder.setLayoutRes(R.layout.work_state_interval_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvSave = v.findViewById(R.id.tv_save);
                tvSave.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        mIntervalPicker.returnData();
                        mIntervalPicker.dismiss();
                    }
                });
            }
        }).setContentTextSize(16)
                .setLineSpacingMultiplier(1.8f)
                .isCenterLabel(false)
                .setDividerColor(0xFFE8E8E8)
                .setBgColor(optionBgColor)
                .build();
    }
    /**
     * Maps seconds to the interval labels: 0 gives the once-only label, 60 minutes or more the
     * one-hour label, and anything else whole minutes. Example: 600 gives "10分钟", 90 truncates to
     * 1 minute, and 7200 gives the one-hour label.
     */
    private String transformSecond(int second) {
        String secondStr;
        if (second == 0) {
            secondStr = "仅一次";
        } else {
            int minute = second / 60;
            if (minute >= 60) {
                secondStr = "一小时";
            } else {
                secondStr = minute + "分钟";
            }
        }
        return secondStr;
    }


    private void morrowIsShow() {
        // Both values are seconds since midnight; a start at or after the end means the window
        // ends on the next day. Example: start 81000 (22:30) and end 28800 (08:00) show the
        // marker, and equal times show it too.
        if (workStateInfo.getStartTime()>=workStateInfo.getEndTime()){
            mTvDarkMorrow.setVisibility(View.VISIBLE);
        }else {
            mTvDarkMorrow.setVisibility(View.GONE);
        }
    }

    /**
     * Blank type-2 state: not default, no repeat days, empty name, empty image, and one enabled
     * placeholder reply.
     */
    private void initWorkStateInfo(){
        workStateInfo.setType(2);
        workStateInfo.setIsDefault(false);
        workStateInfo.setDayList(new ArrayList<>());
        workStateInfo.setName("");
        // 600 seconds equals the 10-minute option, so the interval picker opens on it.
        workStateInfo.setAutoReplyInterval(600);
        workStateInfo.setImage(new WorkStateInfo.ImageBean());

        List<WorkStateInfo.UserReplies> replies=new ArrayList<>();
      WorkStateInfo.UserReplies userReplies=new WorkStateInfo.UserReplies("无",1);
      // Id -2 is the marker that onRemoveClick refuses to delete and saveWorkState strips in add
      // mode.
      userReplies.setId(-2);
        replies.add(userReplies);
        workStateInfo.setUserReplies(replies);
    }

    /**
     * Checks run in this order: name not empty, and for non-type-1 states an end time chosen and
     * an end time after now. Type 1 skips both end checks because its end is a time of day, not an
     * epoch value, and 0 is midnight.
     */
    private void saveWorkState(){
        if (saveWorkStateDialog != null) {
            // Hidden first because the dialog's confirm button also calls this method.
            saveWorkStateDialog.hide();
        }
        if (StringUtils.isEmpty(mEtWorkState.getText().toString())){
            ToastUtils.showShort("状态名称不可为空");
            return;
        }
        if (workStateInfo.getType()!=1&&workStateInfo.getEndTime()==0){
            ToastUtils.showShort("无法使用状态，请先选择持续截止时间~");
            return;
        }
        if (workStateInfo.getType()!=1){
            // Both sides are epoch seconds; an end equal to the current second still passes.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis()/1000;
            if (currentTimeMillis>workStateInfo.getEndTime()){
                ToastUtils.showShort("持续截止时间不能小于当前时间~");
                return;
            }
        }
        workStateInfo.setName(mEtWorkState.getText().toString());
        // In add mode a trailing placeholder is dropped before saving, so it is not sent as a
        // reply.
        if (ADD.equals(workStateId)&&mList.size()>0&&mList.get(mList.size()-1).getId()==-2){
            mList.remove(mList.size()-1);
        }
        // mList itself becomes the state's reply list, so the removal above also changes what the
        // adapter holds.
        workStateInfo.setUserReplies(mList);
        // An image with an empty URL counts as not chosen, and the image id then falls back to 1.
        if (!StringUtils.isEmpty(workStateInfo.getImage().getUrl())){
            workStateInfo.setImageID(workStateInfo.getImage().getId());
        }else {
            workStateInfo.setImageID(1);
        }
        // Saving always marks the state enabled, whether it was added or edited.
        workStateInfo.setIsEnabled(true);
        LogUtils.eTag("sb",  new Gson().toJson(workStateInfo));
        // On an ok response EVENT_SAVE_SUCCESS is posted and the screen closes; otherwise only the
        // message is shown and the screen stays open for another try.
        new IMApiLoader().saveUserWorkState(workStateInfo).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> o) {
                if (o.isOk()){
                    EventBusUtils.post(new EventMessage(EventCode.EVENT_SAVE_SUCCESS));
                    finish();
                }else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }

    private void  deleteWorkState(){
        // Deletes by the server id held in workStateInfo; success shows a toast, posts
        // EVENT_DELETE_SUCCESS and closes, while any error only shows its message.
        new IMApiLoader().deleteUserWorkState(workStateInfo.getId()).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> o) {
                if (o.isOk()){
                ToastUtils.showShort("删除成功");
                    EventBusUtils.post(new EventMessage(EventCode.EVENT_DELETE_SUCCESS));
                    finish();
                }else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.getMessage());
            }
        });
    }
    private void setSaveBackground() {
        // Mirrors the first two save checks: the first drawable only when the name is non-empty
        // and, for non-type-1 states, an end moment is set. Whether that end is already in the
        // past is not checked here.
        boolean isRed=!StringUtils.isEmpty(mEtWorkState.getText().toString());
        if (workStateInfo.getType()!=1&&workStateInfo.getEndTime()==0){
            isRed=false;
        }
        if (isRed) {
            mIvSave.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_work_state_save_blue));
        } else {
            mIvSave.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_work_state_save_baby_blue));
        }
    }
}
