/*
 * Lets the user set their name card in a group. onCreate reads the group id and current name from
 * the intent; saving sends both values to IMApi.setGroupNameCard on an I/O thread and handles the
 * reply on the main thread. On success the new name is returned to the caller under EXTRA_NAME
 * with RESULT_OK and the screen closes; a failed reply or a network error only shows a toast and
 * keeps the screen open.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GroupCardNameModifyActivity extends BaseFragmentActivity {

    public static final String EXTRA_NAME = "extra_name";
    public static final String GROUP_ID = "group_id";

    public static final int REQUEST_CODE = 0x101;
    private static final String TAG = GroupCardNameModifyActivity.class.getSimpleName();
    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.edit_text)
    AppCompatEditText editText;
    String groupId;
    IMApi imApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_card_name_modify_activity);
        ButterKnife.bind(this);

        groupId = getIntent().getStringExtra(GROUP_ID);
        String name = getIntent().getStringExtra(EXTRA_NAME);

        imApi = RetrofitClient.getInstance().create(IMApi.class);

        if (!TextUtils.isEmpty(name)) {
            // The current name is shown as a hint, not as text, so the field starts empty and
            // pressing save without typing hits the empty check.
            editText.setHint(name);
        }


        back.setOnClickListener(v -> finish());
        save.setOnClickListener(v -> {
            String text = "";
            if (editText.getText() != null) {
                text = editText.getText().toString();
            }
            if (TextUtils.isEmpty(text)) {
                toast("不可为空");
                return;
            }
            showLoadingDialog("请稍后...");
            Map<String, String> params = new HashMap<>();
            params.put("groupID", groupId);
            params.put("nameCard", text);
            // text is reassigned above, so it is not effectively final; this copy is what the
            // lambda below can capture.
            String finalText = text;
            imApi.setGroupNameCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(response -> {
                LogUtil.e("" + new Gson().toJson(response));
                dismissLoadingDialog();
                // Closing and returning the result happens only here; a reply that is not ok shows
                // the server message and leaves the user on the screen to try again.
                if (response.isOk()) {
                    Intent intent = new Intent();
                    intent.putExtra(GroupCardNameModifyActivity.EXTRA_NAME, finalText);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast(response.getMsg());
                }


            }).subscribe(response -> {
            }, throwable -> {
                // Errors from the request end up here, so the loading dialog is dismissed on both
                // the success and failure paths.
                LogUtil.e("" + throwable.getMessage());
                dismissLoadingDialog();
                toast("保存失败");
            });
        });
    }
}
