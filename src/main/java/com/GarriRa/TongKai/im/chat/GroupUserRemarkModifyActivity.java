/*
 * Edits the remark for the user given by the "Id" intent extra, starting from the "Remark" extra.
 * Any edit sets isChange. While isChange is true, the back arrow and the back key open a
 * save-or-discard dialog; otherwise they finish at once. saveRemark sends userID and reference
 * through IMApi, and on success it posts EVENT_IM_USER_REMARK_SUCCESS and finishes. The pending
 * request is disposed in onDestroy.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.ixrovia.common.dialog.SaveWorkStateDialog;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置用户备注
 */
public class GroupUserRemarkModifyActivity extends BaseFragmentActivity {
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.edit_text)
    EditText mEditText;

    private String hintRemark;
    private IMApi imApi;
    private String userId;
    /**
     * Set by any text change after initListener runs and never reset; it decides whether leaving
     * asks to save.
     */
    private boolean isChange = false;
    private SaveWorkStateDialog saveWorkStateDialog;
    /**
     * Holds the last save request so that onDestroy can cancel it if the screen closes before the
     * reply.
     */
    private Disposable saveDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_group_user_remark_modify);
        ButterKnife.bind(this);
        init();
        showSoftInput(mEditText);
        // The listener is attached after init has put the old remark into the field, so filling
        // the field does not mark it as changed.
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }

    private void init() {
        userId = getIntent().getStringExtra("Id");
        hintRemark = getIntent().getStringExtra("Remark");
        // The placeholder is shown as a hint rather than as text, so saving without typing sends
        // an empty remark instead of the placeholder.
        if ("未设置备注".equals(hintRemark)) {
            mEditText.setHint(hintRemark);
        } else {
            mEditText.setText(hintRemark);
        }
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        saveWorkStateDialog = new SaveWorkStateDialog(this, "保存本次编辑？", "不保存", "保存");
    }

    private void initListener() {
        //输入框内容变换监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any keystroke counts as a change, even one that brings the text back to what it
                // was.
                isChange = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        saveWorkStateDialog.setButtonOnClickListener(new SaveWorkStateDialog.ButtonOnClickListener() {
            @Override
            public void onCancel() {
                // "Don't save" leaves without sending anything.
                finish();
            }

            @Override
            public void onConfirm() {
                //保存备注
                saveRemark();
            }
        });

        //空白处点击
        mLlLayout.setOnClickListener(v -> KeyboardUtils.hideSoftInput(GroupUserRemarkModifyActivity.this));
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // With no edits, the back arrow leaves without a prompt.
                if (isChange) {
                    KeyboardUtils.hideSoftInput(this);
                    saveWorkStateDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.tv_save:
                saveRemark();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling ACTION_DOWN and returning true consumes the back key, so the system never
        // finishes the activity on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isChange) {
                //有修改，提示用户保存
                KeyboardUtils.hideSoftInput(this);
                saveWorkStateDialog.show();
            } else {
                //直接退出
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存备注
     */
    private void saveRemark() {
        if (saveWorkStateDialog != null) {
            // The dialog is hidden first because saveRemark can be reached both from it and from
            // the save button.
            saveWorkStateDialog.hide();
        }
        String remark = mEditText.getText().toString();
        //提交服务器并保存
        Map<String, Object> map = new HashMap<>();
        // userId must be a decimal integer string, since parseInt throws NumberFormatException on
        // null or on any other text.
        map.put("userID", Integer.parseInt(userId));
        map.put("reference", remark);

        showLoadingDialog("请稍后...");
        // The request runs on the io scheduler and the results come back on the main thread, so
        // the callbacks can show toasts and finish the activity; subscribe() takes no handlers
        // because doOnNext and doOnError do the work.
        saveDisposable = imApi.setUserRemark(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> restResult) throws Exception {
                        LogUtil.e("" + new Gson().toJson(restResult));
                        dismissLoadingDialog();
                        if (restResult.isOk()) {
                            toast("设置好友备注成功");
                            //通知上一页刷新
                            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_IM_USER_REMARK_SUCCESS));
                            finish();
                        } else {
                            toast(restResult.getMsg());
                        }
                        dismissLoadingDialog();
                    }
                }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                toast(throwable.toString());
                dismissLoadingDialog();
            }
        }).subscribe();
    }

    public void showSoftInput(EditText pEditText) {
        pEditText.setFocusable(true);
        pEditText.setFocusableInTouchMode(true);
        pEditText.requestFocus();
        // Focus is requested first so that the keyboard opens for this field.
        KeyboardUtils.showSoftInput();
    }
}
