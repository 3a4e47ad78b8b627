/*
 * Lets the user edit a work-state reply text passed in by the launching intent, and posts the
 * edited reply over the event bus when saved. onCreate binds views, then init reads the reply
 * (falling back to an empty one) and fills the editor and counter, then initListener wires the
 * save-button state, the counter and the save dialog. Leaving by the back arrow or the back key
 * compares the editor with the original text: unchanged text closes at once, otherwise the dialog
 * asks whether to save and use it. Every save path rejects empty text, writes the text into
 * replyInfo, posts EVENT_ADD_REPLAY_CONTENT and finishes.
 */
package com.GarriRa.TongKai.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.entity.EventBusReplyInfo;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.dialog.SaveWorkStateDialog;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

/**
 * 类名: WorkStateReplyContentActivity
 * 功能描述:工作状态回复内容页
 */
public class WorkStateReplyContentActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(com.lanretor.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.et_reply_content)
    EditText mEtReplyContent;
    @BindView(R.id.tv_residue_text_num)
    TextView mTvResidueTextNum;

    /**
     * Never null after init. Its text is replaced only on save, so until then it holds the
     * original text that the leave checks compare against.
     */
    private EventBusReplyInfo replyInfo;
    /**
     * Created in init and must exist before initListener sets its button listener, which is why
     * init runs first in onCreate.
     */
    private SaveWorkStateDialog saveWorkStateDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state_reply_content);
        // Binding has to happen before init, which writes to the bound views.
        ButterKnife.bind(this);
        init();
        initListener();
    }

    private void init(){
        Intent intent = getIntent();
        // Null when the intent carries no "replyContent" extra; handled below.
        replyInfo = intent.getParcelableExtra("replyContent");
        mTvTitle.setText("自定义回复内容");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");
        mTvRight.setTextColor(getResources().getColor(R.color.color_993D7EFF));
        // Save starts disabled. The text watcher is attached later in initListener, so the setText
        // below does not fire it and the button stays disabled until the first edit.
        mTvRight.setEnabled(false);
        // Fallback reply with empty text, so later calls on replyInfo have an object to work with.
        if(replyInfo == null){
            replyInfo = new EventBusReplyInfo(0,0,"");
        }
        // Counter shows the current length over 100, e.g. a 12-character reply shows "12/100".
        mTvResidueTextNum.setText(replyInfo.getReplyContent().length()+"/100");
        mEtReplyContent.setText(replyInfo.getReplyContent());
        // Message asks whether to save and use the modified content; "不使用" maps to onCancel and
        // "使用" to onConfirm.
        saveWorkStateDialog = new SaveWorkStateDialog(this,"内容已修改，是否保存并使用？","不使用","使用");
    }

    private void initListener(){
        mIvLeft.setOnClickListener(new ClickListener());
        mTvRight.setOnClickListener(new ClickListener());
        mEtReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the editor greys out and disables save; any text re-enables it. E.g.
                // deleting all text shows "0/100" with save disabled.
                if(s.length() == 0){
                    mTvRight.setTextColor(getResources().getColor(R.color.color_993D7EFF));
                    mTvRight.setEnabled(false);
                }else{
                    mTvRight.setTextColor(getResources().getColor(R.color.color_3D7EFF));
                    mTvRight.setEnabled(true);
                }
                mTvResidueTextNum.setText(s.length()+"/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Cancel discards the edits and closes; confirm repeats the save path of the tv_right
        // click.
        saveWorkStateDialog.setButtonOnClickListener(new SaveWorkStateDialog.ButtonOnClickListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                // Still needed: the dialog also appears when the editor was emptied but the
                // original text was not empty.
                if(StringUtils.isEmpty(mEtReplyContent.getText().toString())){
                    ToastUtils.showShort("回复内容不可为空");
                    return;
                }
                replyInfo.setReplyContent(mEtReplyContent.getText().toString());
                // 传递消息
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_ADD_REPLAY_CONTENT,replyInfo));
                finish();
            }
        });
    }
    /**
     * Back arrow leaves directly only when nothing changed; tv_right saves and closes.
     */
    @Override
    protected void onDelayClick(View v) {
        if(v.getId() == R.id.iv_left){
            // Unchanged means both are empty, or the texts are equal. E.g. original "Busy" with
            // editor "Busy" closes; editor "Busy now" opens the dialog.
            if((StringUtils.isEmpty(mEtReplyContent.getText().toString()) &&
                    StringUtils.isEmpty(replyInfo.getReplyContent()))||
                    replyInfo.getReplyContent().equals(mEtReplyContent.getText().toString())){
                finish();
            }else{
                saveWorkStateDialog.show();
            }
        }else   if(v.getId() == R.id.tv_right){
            if(StringUtils.isEmpty(mEtReplyContent.getText().toString())){
                ToastUtils.showShort("回复内容不可为空");
                return;
            }
            // Mutates the same object that is then posted, so subscribers receive the edited reply
            // with its other fields as they came in.
            replyInfo.setReplyContent(mEtReplyContent.getText().toString());
            // 传递消息
            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_ADD_REPLAY_CONTENT,replyInfo));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled on ACTION_DOWN and returning true stops the default back behaviour, so the
        // activity only closes through finish or the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getAction() ==  KeyEvent.ACTION_DOWN ) {
            // 返回键：内容未修改则直接关闭，否则提示是否保存
            if((StringUtils.isEmpty(mEtReplyContent.getText().toString()) &&
                    StringUtils.isEmpty(replyInfo.getReplyContent()))||
                    replyInfo.getReplyContent().equals(mEtReplyContent.getText().toString())){
                finish();
            }else{
                saveWorkStateDialog.show();
            }
            return true;
        } else {
            // All other keys keep their default handling.
            return super.onKeyDown(keyCode, event );
        }
    }
}
