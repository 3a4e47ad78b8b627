/*
 * Main invite screen. It shows the invited-friend count and reward points from inviteRecord, and
 * opens the invite details and invite guide screens. tv_invite_wxfriends requests inviteURL and
 * passes the result to PointContext.config.InviteWeChatFriend. tvClose is left visible here and
 * opens a rules dialog built from inviteRule. Request errors and non-200 codes show a toast, while
 * parsing errors are only printed.
 */
package com.soldabex.feature_point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.InviteBean;

import org.json.JSONArray;

/**
 * 邀请好友页面
 */
public class InviteFriendsActivity extends BaseAutoActivity {

    TextView tvTitle;
    TextView tvClose;
    LinearLayout llGoBack;
    TextView tv_invite_details;
    TextView tv_invitate_introducte;
    TextView tv_invite_wxfriends;
    TextView tv_invite_friends;
    TextView tv_invite_point;

    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tv_invite_details = findViewById(R.id.tv_invite_details);
        tv_invite_friends = findViewById(R.id.tv_invite_friends);
        tv_invite_point = findViewById(R.id.tv_invite_point);

        tv_invitate_introducte = findViewById(R.id.tv_invitate_introducte);
        tv_invite_wxfriends = findViewById(R.id.tv_invite_wxfriends);

        llGoBack = findViewById(R.id.llGoBack);
        llGoBack.setOnClickListener(new View.OnClickListener() { //返回上一页
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("邀请好友");

        // 加载状态栏
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.invite_title_bg).statusBarDarkFont(true, 0.2f).init();

        tv_invite_details.setOnClickListener(new View.OnClickListener() { //邀请明细
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteFriendsActivity.this, InviteDetailsActivity.class);
                startActivity(intent);
            }
        });
        tv_invitate_introducte.setOnClickListener(new View.OnClickListener() { //点击邀请攻略
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteFriendsActivity.this, IntroductionActivity.class);
                startActivity(intent);
            }
        });
        tv_invite_wxfriends.setOnClickListener(new View.OnClickListener() { //点击邀请微信好友
            @Override
            public void onClick(View v) {
                // 邀请微信好友
                itgApi.inviteURL()
                        .compose(RxSchedulersUtils.applySchedulers(InviteFriendsActivity.this))
                        .subscribe(new RxSubscriber<BaseResponse>() {
                            @Override
                            public void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    Gson gson = new Gson();
                                    // The result's toString text becomes the last argument, the
                                    // same call the details screen makes.
                                    String s = baseResponse.getResult().toString();
                                    PointContext.config.InviteWeChatFriend(InviteFriendsActivity.this, "在吗？邀请你加入考呀呀，免费领取积分！点击领取", "", s);
                                } else {
                                    Toast.makeText(InviteFriendsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void _onError(String message, boolean isCancel) {
                                Toast.makeText(InviteFriendsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });
        // Unlike the other screens, tvClose is not hidden here and serves as the rules button.
        tvClose.setOnClickListener(new View.OnClickListener() { //邀请规则
            @Override
            public void onClick(View v) {
                DiyDialog();
            }
        });
        // Only the two totals are read from this response; the friend list is shown on the details
        // screen instead.
        itgApi.inviteRecord()
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            Gson gson = new Gson();
                            // Serialised back to JSON so Gson can bind it into InviteBean.
                            String s = gson.toJson(baseResponse.getResult());
                            try {
                                InviteBean inviteBean = gson.fromJson(s, InviteBean.class);
                                tv_invite_friends.setText(String.valueOf(inviteBean.getInviteFriendNumber()));
                                tv_invite_point.setText(String.valueOf(inviteBean.getRewardBonusPoint()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(InviteFriendsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isCancel) {
                        Toast.makeText(InviteFriendsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 简单自定义弹窗
     */
    private void DiyDialog() {
        // A new view and dialog are built on every call, so ll_context starts empty and rules from
        // an earlier tap are not added twice.
        View view = getLayoutInflater().inflate(R.layout.invite_rule_dialog, null);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        LinearLayout ll_context = view.findViewById(R.id.ll_context);

        AlertDialog.Builder regdialogbuilder = new AlertDialog.Builder(InviteFriendsActivity.this, R.style.DialogCommon);
        regdialogbuilder.setView(view);
        final AlertDialog regdialog = regdialogbuilder.create();
        // With cancel disabled, back presses and outside taps do not close the dialog; only tv_ok
        // does.
        regdialog.setCancelable(false);
        // 设置点击事件
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regdialog.dismiss();
            }
        });

        // 请求接口
        itgApi.inviteRule()
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {

                        if (baseResponse.getCode() == 200) {
                            Gson gson = new Gson();
                            // The result must serialise as a JSON array; otherwise the JSONArray
                            // constructor throws and the dialog is never shown.
                            String s = gson.toJson(baseResponse.getResult());
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(s);
                                // Adds one TextView per array element, using the element's
                                // toString as its text. For example, a two-item array gives two
                                // rows.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TextView ruleshow = new TextView(InviteFriendsActivity.this);
                                    ruleshow.setText(jsonArray.get(i).toString());
                                    ruleshow.setTextColor(getResources().getColor(R.color.black));
                                    // Text size 15 is in scaled pixels. The top padding of 20 is
                                    // in raw pixels and separates each rule from the one above.
                                    ruleshow.setTextSize(15);
                                    ruleshow.setPadding(0, 20, 0, 0);
                                    // Extra spacing 0 and multiplier 1.3, so each line is 1.3
                                    // times its normal height.
                                    ruleshow.setLineSpacing(0, 1.3f); // 行距

                                    ruleshow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    ll_context.addView(ruleshow);
                                }
                                // The dialog appears only after every row is added. On a non-200
                                // code, a request error or a parse failure it is never shown.
                                regdialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(InviteFriendsActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isCancel) {
                        Toast.makeText(InviteFriendsActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
