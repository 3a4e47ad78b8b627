/*
 * Builds the points center screen as one scrolling column: a header with the balance and a sign-in
 * strip, then a novice task section, a daily task section and a grid of hot exchange goods.
 * onCreate inflates these views, wires navigation and loads the sign-in strip. onResume reloads
 * the balance and the task list every time the screen comes back. The sections are appended to
 * mLlContainer in the order their data arrives: the header at once, the task sections after the
 * first task-list response, and the goods after the hot-goods response that this triggers.
 * firstRequest keeps them from being appended again. Each response's result is turned back into
 * JSON with Gson and read with org.json; a successful sign-in leads from a dialog to a sign-in
 * card popup whose rendered view can be shared as a bitmap.
 */
package com.soldabex.feature_point.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.base.BaseAutoActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.adapter.GoodsAdapter;
import com.soldabex.feature_point.adapter.PointTaskAdapter;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.GoodsBean;
import com.soldabex.feature_point.bean.SignInBean;
import com.soldabex.feature_point.bean.TaskBean;
import com.soldabex.feature_point.dialog.OfficialAvvountDialog;
import com.soldabex.feature_point.dialog.SignSuccessDialog;
import com.soldabex.feature_point.popwindow.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分界面
 */
public class PointCenterActivity extends BaseAutoActivity {

    //view
    private NestedScrollView mScrollRoot;
    /**
     * Title shown while the page is at the top; the scroll listener hides it and shows up_title
     * once the page has scrolled.
     */
    private TextView tvTitle;
    private TextView tvRule;
    private LinearLayout llGoBack;
    private LinearLayout mLlContainer;
    private LinearLayout mLlPointMall;
    /**
     * Second title line inside up_title; onResume writes the point balance into it as well as into
     * the header.
     */
    private TextView tv_title;
    /**
     * Two-column grid of hot goods inside the exchange section.
     */
    private RecyclerView gv_goods_list;
    private LinearLayout ll_title;
    private LinearLayout up_title;
    /**
     * Labelled "明细" in onCreate; tapping it opens the points detail screen.
     */
    private TextView tvClose;
    private ImageView imageView;
    /**
     * Built with goodsBeanList, which getHotGoods clears and refills before calling
     * notifyDataSetChanged.
     */
    private GoodsAdapter goodsAdapter;

    //view
    private View tyroTaskView;
    /**
     * Section views are inflated in onCreate but only added to mLlContainer once their data has
     * loaded, so the page grows section by section.
     */
    private View everyDayTaskView;
    private View pointSwopView;
    /**
     * Each list instance is passed to the adapter constructor and is never reassigned. It is
     * refreshed by clearing and refilling it and then calling notifyDataSetChanged, and click
     * handlers index into it by adapter position.
     */
    private List<TaskBean> mTyroTaskList = new ArrayList<>();
    private List<TaskBean> mEveryDayTaskList = new ArrayList<>();
    private List<GoodsBean> goodsBeanList = new ArrayList<>();
    /**
     * Novice task adapter; it gets only unfinished tasks of type 1, because finished ones are
     * dropped while the list is built.
     */
    private PointTaskAdapter pointTyroTaskAdapter;
    /**
     * Daily task adapter over mEveryDayTaskList: tasks that are not finished type-2 tasks come
     * first, and finished type-2 tasks are appended at the end.
     */
    private PointTaskAdapter pointEveryDayTaskAdapter;
    //是否第一次请求
    private boolean firstRequest = true;
    /**
     * Read from the "toTask" intent extra. When true, the first successful hot-goods load scrolls
     * down past the header, and the flag is then cleared so later refreshes do not scroll again.
     */
    private boolean toTask = false;

    /**
     * Created while the field is initialised, before onCreate, and shared by every request on this
     * screen.
     */
    private IntegralApi itgApi = RetrofitClient.getInstance().create(IntegralApi.class);
    private LinearLayout llInviteFriends;
    private TextView tv_mypoint;
    private TextView tv_task;
    /**
     * Shows the remaining daily-task count or a completion message; it is set to INVISIBLE (space
     * kept) while fewer than four daily tasks are finished.
     */
    private TextView tv_task_num;
    private TextView tv_signin_rule;
    /**
     * Sign-in day cells are appended here when the sign-in list arrives; the container is not
     * cleared first, so the list is filled once per activity instance.
     */
    private LinearLayout ll_signinlist;
    private TextView tv_signdays;
    /**
     * Its text changes to "查看日签卡" when the finished daily task with id 6 is found; a tap opens the
     * sign-in card.
     */
    private TextView tv_show_card;
    /**
     * Kept in a field so the dialog object outlives signSuccess, which creates it and shows it.
     */
    private SignSuccessDialog signsuccessDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_point_center);
        mScrollRoot = findViewById(R.id.scroll_root);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        tvRule = findViewById(R.id.ll_rule);
        imageView = findViewById(R.id.iv_back);
        ll_title = findViewById(R.id.ll_title);
        up_title = findViewById(R.id.up_title);
        tv_title = findViewById(R.id.tv_Title);

        // The page starts at scroll position 0, so the compact title bar starts hidden to match
        // the listener's scrollY == 0 state.
        up_title.setVisibility(View.GONE);
        tvClose.setText("明细");
        llGoBack = findViewById(R.id.point_Back);
        mLlContainer = findViewById(R.id.ll_container);
        toTask = getIntent().getBooleanExtra("toTask", false);
        llGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow tells the host side that the mall was left before the activity
                // finishes.
                PointContext.config.toRn(PointCenterActivity.this, "bonusPointMallBack", "");
                finish();
            }
        });
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("我的积分");
        initStatusBarDarkColor(R.color.orange);

        // The header is added first and synchronously, so it always sits on top; the task and
        // goods sections are appended later by the response handlers in onResume and getHotGoods.
        mLlContainer.addView(createPointHeader());
        // These calls only inflate and wire the section views and store them in fields; their
        // return values are ignored, and none of them is added to the container here.
        createTyroTaskLayout();
        createEveryDayTaskLayout();
        createPointSwopLayout();
        //滑动监听事件，控制标题的显示隐藏
        mScrollRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // There are only two states: exactly at the top the bar is transparent with white
                // text and back icon, and at any other offset it is white with black text, and
                // up_title replaces tvTitle.
                if (scrollY == 0) {
                    initStatusBarDarkColor(R.color.orange);
                    tvClose.setTextColor(getResources().getColor(R.color.white));
                    tvTitle.setTextColor(getResources().getColor(R.color.white));
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.mall_white_back));
                    ll_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                    up_title.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    initStatusBarWhiteColor();
                    tvClose.setTextColor(getResources().getColor(R.color.black));
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.black_back));
                    ll_title.setBackgroundColor(getResources().getColor(R.color.white));
                    up_title.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                }
            }
        });

        //明细点击事件
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentItem 0 is passed to the detail screen to choose its starting item.
                Intent intent = new Intent(PointCenterActivity.this, PointDetailsActivity.class);
                intent.putExtra("currentItem", 0);
                startActivity(intent);
            }
        });
        //规则的点击事件
        tvRule.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(PointCenterActivity.this, PointRuleActivity.class);
                startActivity(intent);
            }
        });

        // The sign-in strip is loaded only once, in onCreate, unlike the balance and task list,
        // which onResume reloads on every return.
        itgApi.signInList().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            bean.getResult().toString();
                            // The result is turned back into JSON text so that org.json can read
                            // the named fields; any missing key or type mismatch throws and is
                            // caught below, leaving the strip partly built.
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int continuousSignInDays = jsonObject.getInt("continuousSignInDays");
                                // The streak count is wrapped in a font tag so Html.fromHtml shows
                                // the number in red between the two Chinese text parts.
                                tv_signdays.setText(Html.fromHtml("已连续签到 <font color='#F75345'>" + continuousSignInDays + "</font> " + "天"));
                                List<SignInBean> listDatas = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.getJSONArray("signInList");
                                // One cell is inflated per entry of signInList, in server order,
                                // and each cell shows "+points" over "N天".
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    SignInBean signBean = gson.fromJson(jsonArray.get(j).toString(), SignInBean.class);
                                    // With a null parent the inflated root has no layout params,
                                    // so they are set by hand below.
                                    View view = getLayoutInflater().inflate(R.layout.sign_item, null);
                                    TextView tv_sign = view.findViewById(R.id.tv_sign);
                                    TextView tv_day = view.findViewById(R.id.tv_day);
                                    tv_sign.setText("+" + signBean.getBonusPoint());
                                    tv_day.setText(signBean.getContinuousSignInDays() + "天");
                                    // A signed day gets the yellow icon and background. An
                                    // unsigned day gets grey, and if it also carries double
                                    // reward, the double icon replaces the unsigned icon while the
                                    // grey background stays.
                                    if (signBean.getSignIn()) {
                                        tv_sign.setTextColor(Color.parseColor("#FEB81F"));
                                        Drawable drawable = getResources().getDrawable(R.mipmap.sign_top);
                                        // setCompoundDrawables draws nothing for a drawable
                                        // without bounds, so each icon is given its own minimum
                                        // size before it is attached.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_sign.setCompoundDrawables(null, drawable, null, null);
                                        tv_sign.setBackground(getResources().getDrawable(R.drawable.sign_bg));
                                        tv_day.setTextColor(Color.parseColor("#99FEBA1F"));
                                    } else {
                                        tv_sign.setTextColor(Color.parseColor("#A3AEC2"));
                                        Drawable drawable = getResources().getDrawable(R.mipmap.unsign_top);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_sign.setCompoundDrawables(null, drawable, null, null);
                                        tv_sign.setBackground(getResources().getDrawable(R.drawable.unsign_bg));
                                        tv_day.setTextColor(Color.parseColor("#A3AEC2"));
                                        if (signBean.getDoubleReward()) {
                                            Drawable doubleDrawable = getResources().getDrawable(R.mipmap.double_top);
                                            doubleDrawable.setBounds(0, 0, doubleDrawable.getMinimumWidth(), doubleDrawable.getMinimumHeight());
                                            tv_sign.setCompoundDrawables(null, doubleDrawable, null, null);
                                        }
                                    }
                                    // Today's cell is styled last, so it overrides either branch
                                    // above: the label becomes "今天" and the icon, background and
                                    // colours switch to the today style.
                                    if (signBean.getToday()) {
                                        tv_day.setText("今天");
                                        tv_sign.setTextColor(Color.parseColor("#FFFFFF"));
                                        Drawable drawable = getResources().getDrawable(R.mipmap.today_sign_top);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        tv_sign.setCompoundDrawables(null, drawable, null, null);
                                        tv_sign.setBackground(getResources().getDrawable(R.drawable.today_sign_bg));
                                        tv_day.setTextColor(Color.parseColor("#FEBA1F"));
                                    }
                                    // Width MATCH_PARENT with weight 1 makes every cell take an
                                    // equal share of ll_signinlist's width if that container is
                                    // horizontal; for example, seven entries give each cell one
                                    // seventh.
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                    view.setLayoutParams(layoutParams);
                                    ll_signinlist.addView(view);
                                }
                                // These two keys are read only after the loop, so a failure while
                                // building the cells means no sign-in dialog is shown.
                                int signInStatus = jsonObject.getInt("signInStatus");
                                int rewardBonusPoint = jsonObject.getInt("rewardBonusPoint");
                                // Only status 1 opens the success dialog with the reward amount;
                                // any other status leaves the strip as it is.
                                if (signInStatus == 1) {
                                    signSuccess(rewardBonusPoint);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });


    }

    /**
     * Shows the sign-in success dialog with the reward points; confirming it opens the sign-in
     * card popup through showCard, so the card follows a successful sign-in.
     */
    private void signSuccess(int rewardBonusPoint) {
        signsuccessDialog = new SignSuccessDialog(PointCenterActivity.this);
        signsuccessDialog.setCancelable(true);
        signsuccessDialog.setcontent(rewardBonusPoint);
        signsuccessDialog.setButtonOnClickListener(new SignSuccessDialog.ButtonOnClickListener() {
            @Override
            public void onConfirmDelete(int type) {
                showCard();
            }
        });
        signsuccessDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every onResume, so the balance is fresh after returning from the detail, mall
        // or task screens.
        itgApi.myBonusPoint().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());
                            // The last two characters of the serialized result are removed before
                            // display; for example, if the result serializes as "150.0", both
                            // title and header show "150". A result of two characters or fewer
                            // leaves the old text in place.
                            if (json.length() > 2) {
                                tv_mypoint.setText(json.substring(0, json.length() - 2));
                                tv_title.setText(json.substring(0, json.length() - 2));
                            }
                        } else {
                            Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
        // The task list is reloaded on every resume; both task lists are cleared and rebuilt, so
        // tasks finished on another screen move or disappear when the user comes back.
        itgApi.task_list().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            bean.getResult().toString();
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());
                            try {
                                JSONArray jsonArray = new JSONArray(json);
                                mTyroTaskList.clear();
                                mEveryDayTaskList.clear();
                                // j counts finished tasks of type 2 and drives the progress
                                // message below; arrayList holds those same tasks so they can be
                                // put after the unfinished ones.
                                int j = 0;
                                List<TaskBean> arrayList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    TaskBean taskBean = gson.fromJson(jsonArray.getString(i), TaskBean.class);
                                    // Type 1 tasks appear only while unfinished. Finished type-2
                                    // tasks are held back, and every other task, including
                                    // unfinished type 2 and any other type, goes straight into the
                                    // daily list.
                                    if (taskBean.getTaskType() == 1) {
                                        if (taskBean.isFinish() == false) {
                                            mTyroTaskList.add(taskBean);
                                        }
                                    } else if (taskBean.getTaskType() == 2 && taskBean.isFinish() == true) {
                                        j++;
                                        arrayList.add(taskBean);
                                        // Finishing the task with id 6, the one jumpTaskDetail
                                        // maps to showCard, changes the header link text to
                                        // "查看日签卡".
                                        if (taskBean.getId() == 6) {
                                            tv_show_card.setText("查看日签卡");
                                        }
                                    } else {
                                        mEveryDayTaskList.add(taskBean);
                                    }
                                }
                                mEveryDayTaskList.addAll(arrayList);
                                // Message tiers: below 4 finished the label is hidden; from 4 to
                                // 10 it shows 11 - j, for example j = 7 gives "还有4个每日任务哦"; at
                                // exactly 11 it shows the completion text. A count above 11
                                // matches no branch and keeps the previous text.
                                if (j < 4) {
                                    tv_task_num.setVisibility(View.INVISIBLE);
                                } else if (j >= 4 && j < 11) {
                                    tv_task_num.setVisibility(View.VISIBLE);
                                    tv_task_num.setText("还有" + (11 - j) + "个每日任务哦");
                                } else if (j == 11) {
                                    tv_task_num.setVisibility(View.VISIBLE);
                                    tv_task_num.setText("恭喜，今天的任务完成了！");
                                }
                                // The novice section is added only when it has pending tasks.
                                // removeView before addView keeps a repeated add from failing,
                                // because addView rejects a view that already has a parent.
                                if (mTyroTaskList.size() > 0) {
                                    if (tyroTaskView == null) {
                                        return;
                                    }
                                    if (firstRequest) {
                                        mLlContainer.removeView(tyroTaskView);
                                        mLlContainer.addView(tyroTaskView);
                                    }
                                }
                                // The novice adapter is refreshed even when its section is not on
                                // screen, so its data stays in step with mTyroTaskList.
                                pointTyroTaskAdapter.notifyDataSetChanged();
                                if (everyDayTaskView == null) {
                                    return;
                                }
                                // The daily section is appended after the novice section, and the
                                // hot-goods request runs from here. Until getHotGoods succeeds,
                                // firstRequest stays true, so every resume re-appends these
                                // sections and requests the goods again.
                                if (firstRequest) {
                                    mLlContainer.removeView(everyDayTaskView);
                                    mLlContainer.addView(everyDayTaskView);
                                    getHotGoods();
                                }
                                pointEveryDayTaskAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * 加载圆角图片
     */
    public void loadImage(ImageView imageView, String img) {
        // A null or empty address skips loading and leaves the ImageView's current content.
        if (img != null && !img.isEmpty()) {
            // The corner radius is 10 converted by Utils.d2p; DiskCacheStrategy.NONE keeps Glide
            // from writing this image to its disk cache.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.d2p(this, 10)));
            RequestBuilder requestBuilder = Glide.with(this).load(img).apply(options).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(imageView);
        }
    }

    /**
     * Opens the exchange detail screen with the goods id only; goodsType is accepted but not
     * placed in the intent.
     */
    private void openExchangeDetails(int id, int goodsType) {

        Intent intent = new Intent(this, ExChangeDetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);

    }

    private void showCard() {
        // The popup is created here and shown at the end of this method without waiting, and the
        // request below fills in its fields when the card data arrives.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(PointCenterActivity.this);

        // Each call requests the card data again, whether it comes from the sign-in dialog, the
        // header link or task 6.
        itgApi.signInCard().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            bean.getResult().toString();
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String message = jsonObject.getString("message");
                                String weekday = jsonObject.getString("weekday");
                                String date = jsonObject.getString("date");
                                String name = jsonObject.getString("name");
                                String avatar = jsonObject.getString("avatar");
                                int totalSignInDays = jsonObject.getInt("totalSignInDays");
                                int rewardBonusPoint = jsonObject.getInt("rewardBonusPoint");
                                int overUserPercent = jsonObject.getInt("overUserPercent");
                                String qrCode = jsonObject.getString("qrCode");
                                sharePopupWindow.setMessage(message);
                                // Weekday and date are joined with a full-width bar, for example
                                // weekday "周一" and a date give "周一｜" followed by the date.
                                sharePopupWindow.setData(weekday+"｜"+date);
                                sharePopupWindow.setName(name);
                                sharePopupWindow.setAvatar(avatar);
                                sharePopupWindow.SetTotalSignInDays(totalSignInDays);
                                sharePopupWindow.SetRewardBonusPoint(rewardBonusPoint);
                                sharePopupWindow.SetOverUserPercent(overUserPercent);
                                sharePopupWindow.SetQrCode(qrCode);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });

        sharePopupWindow.setCancelable(true);
        sharePopupWindow.setOnWechatClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Renders the sign card through its drawing cache into a Bitmap of the card's
                // measured width and height, then turns the cache off again; the card must already
                // be measured, so this runs from a click on the popup, not before it is shown.
                RelativeLayout sign_card = sharePopupWindow.GetSignCard();
                sign_card.setDrawingCacheEnabled(true);
                sign_card.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(sign_card.getDrawingCache(), 0, 0, sign_card.getMeasuredWidth(), sign_card.getMeasuredHeight());
                sign_card.setDrawingCacheEnabled(false);
                sign_card.destroyDrawingCache();

                // The daily-share report is sent before the bitmap is handed to the share call,
                // and its result does not affect the share.
                sharedaily();


                PointContext.config.shareSignCardWeChatFriend(PointCenterActivity.this, bitmap);
                // The popup is hidden after the share is started, whatever the share outcome.
                sharePopupWindow.hide();
            }
        });
        // Same snapshot steps as the friend share, but the bitmap goes to the circle share entry
        // point.
        sharePopupWindow.setOnCircleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RelativeLayout sign_card = sharePopupWindow.GetSignCard();
                sign_card.setDrawingCacheEnabled(true);
                sign_card.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(sign_card.getDrawingCache(), 0, 0, sign_card.getMeasuredWidth(), sign_card.getMeasuredHeight());
                sign_card.setDrawingCacheEnabled(false);
                sign_card.destroyDrawingCache();

                sharedaily();

                PointContext.config.shareSignCardWeChatCircle(PointCenterActivity.this, bitmap);
                sharePopupWindow.hide();
            }
        });

        sharePopupWindow.show();
    }

    /**
     * Reports a daily share to the server. A successful response triggers no visible action; only
     * a non-200 code or a request error shows a toast.
     */
    private void sharedaily() {
        itgApi.dailySharing().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            String message = bean.getResult().toString();
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());

                        } else {
                            Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 创建积分头部view
     */
    private View createPointHeader() {
        // Inflates the header without a parent; onCreate adds it to mLlContainer, and the text
        // views stored here are the ones later filled by the sign-in, balance and task responses.
        View pointHeaderView = getLayoutInflater().inflate(R.layout.my_point_header, null);
        TextView tv_my_point = pointHeaderView.findViewById(R.id.tv_my_point);
        tv_my_point.getPaint().setFakeBoldText(true);
        llInviteFriends = pointHeaderView.findViewById(R.id.ll_invite_friends);
        tv_mypoint = pointHeaderView.findViewById(R.id.tv_mypoint);
        tv_mypoint.getPaint().setFakeBoldText(true);
        tv_task = pointHeaderView.findViewById(R.id.tv_task);
        tv_task_num = pointHeaderView.findViewById(R.id.tv_task_num);
        tv_signin_rule = pointHeaderView.findViewById(R.id.tv_signin_rule);
        tv_signin_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PointCenterActivity.this, SignInRuleActivity.class);
                startActivity(intent);
            }
        });
        ll_signinlist = pointHeaderView.findViewById(R.id.ll_signinlist);
        tv_signdays = pointHeaderView.findViewById(R.id.tv_signdays);
        tv_signdays.getPaint().setFakeBoldText(true);
        tv_show_card = pointHeaderView.findViewById(R.id.tv_show_card);
        tv_show_card.getPaint().setFakeBoldText(true);
        tv_show_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCard();
            }
        });

        llInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invite friends only shows the short "功能暂时下线" toast; nothing else happens.
                ToastUtils.showShort("功能暂时下线");

            }
        });
        tv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the page to the invite row's bottom edge as getBottom reports it,
                // relative to that row's parent inside the header, to bring the task area into
                // view.
                mScrollRoot.scrollTo(0, llInviteFriends.getBottom());
            }
        });
        return pointHeaderView;
    }

    /**
     * 创建积分兑换view
     */
    private View createPointSwopLayout() {
        // Inflated here but only added to mLlContainer by getHotGoods, once the goods data has
        // loaded or the server has answered with a non-200 code.
        pointSwopView = getLayoutInflater().inflate(R.layout.item_point_swop_layout, null);
        TextView tvTitle = pointSwopView.findViewById(R.id.tv_title);
        mLlPointMall = pointSwopView.findViewById(R.id.ll_point_mall);
        tvTitle.getPaint().setFakeBoldText(true);
        gv_goods_list = pointSwopView.findViewById(R.id.gv_goods_list);
        goodsAdapter = new GoodsAdapter(goodsBeanList);
        // A span count of 2 lays the hot goods out in two columns.
        gv_goods_list.setLayoutManager(new GridLayoutManager(this, 2));
        gv_goods_list.setAdapter(goodsAdapter);

        mLlPointMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多热门商品
                Intent intent = new Intent(PointCenterActivity.this, PointMallActivity.class);
                startActivity(intent);
            }
        });

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is looked up in goodsBeanList by adapter position, so the list must not
                // change between display and click without notifyDataSetChanged.
                openExchangeDetails(goodsBeanList.get(position).getId(), goodsBeanList.get(position).getGoodsType());
            }
        });
        return pointSwopView;
    }

    /**
     * 创建新手任务view
     */
    private View createTyroTaskLayout() {
        // Inflated without a parent and added to mLlContainer only by the task-list handler, and
        // only when there are unfinished novice tasks.
        tyroTaskView = getLayoutInflater().inflate(R.layout.item_point_tyro_task_layout, null);
        TextView tvTitle = tyroTaskView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        RecyclerView recyclerView = tyroTaskView.findViewById(R.id.rv_tyro_task);
        LinearLayout mLlTaskExplain = tyroTaskView.findViewById(R.id.ll_task_explain);
        pointTyroTaskAdapter = new PointTaskAdapter(mTyroTaskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pointTyroTaskAdapter);
        pointTyroTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped task's id decides the destination in jumpTaskDetail.
                jumpTaskDetail(mTyroTaskList.get(position).getId());
            }
        });
        mLlTaskExplain.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtils.goNext(PointCenterActivity.this, TaskExplainActivity.class);
            }
        });
        return tyroTaskView;
    }

    /**
     * 创建每日任务view
     */
    private View createEveryDayTaskLayout() {
        // Inflated without a parent and added to mLlContainer by the task-list handler after the
        // novice section, while firstRequest is still true.
        everyDayTaskView = getLayoutInflater().inflate(R.layout.item_point_every_day_task_layout, null);
        TextView tvTitle = everyDayTaskView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        LinearLayout mLlTaskExplain = everyDayTaskView.findViewById(R.id.ll_task_explain);
        RecyclerView recyclerView = everyDayTaskView.findViewById(R.id.rv_every_day_task);
        pointEveryDayTaskAdapter = new PointTaskAdapter(mEveryDayTaskList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(pointEveryDayTaskAdapter);
        pointEveryDayTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Finished daily tasks sit at the end of this list, so positions near the end open
                // finished tasks.
                jumpTaskDetail(mEveryDayTaskList.get(position).getId());
            }
        });
        mLlTaskExplain.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtils.goNext(PointCenterActivity.this, TaskExplainActivity.class);
            }
        });
        return everyDayTaskView;
    }

    /**
     * 根据任务id跳转到对应页面
     */
    private void jumpTaskDetail(int id) {
        // Each task id picks one destination. Ids 8 and 12 both open Study tab 3, ids 13 and 14
        // both open Study with no route parameters, id 4 only shows a toast, and any other id does
        // nothing.
        switch (id) {
            case 1:
                PointContext.config.toRn(PointCenterActivity.this, "UserInfoDetail", "");
                break;
            case 2:
                PointContext.config.toRn(this, "BindOrReplacePhoneNum", "");
                break;
            case 3:
                // The dialog is built and wired here but shown only after the account info arrives
                // successfully; a failed request shows a toast and no dialog.
                OfficialAvvountDialog exchangeDialog = new OfficialAvvountDialog(PointCenterActivity.this);
                exchangeDialog.setCancelable(true);
                exchangeDialog.setButtonOnLongClickListener(new OfficialAvvountDialog.ButtonOnLongClickListener() {
                    @Override
                    public void onCopyText(int type) {
                        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the dialog's current text, which is the account name once the
                        // response has set it, to the clipboard as plain text.
                        ClipData mClipData = ClipData.newPlainText("Label", exchangeDialog.getText().toString());
                        cmb.setPrimaryClip(mClipData);
                        Toast.makeText(PointCenterActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGetPic(int type) {
                        // Passes the dialog's ImageView, which holds the QR code loaded with
                        // rounded corners, to be saved as an image.
                        PointContext.config.saveImage(PointCenterActivity.this, exchangeDialog.getImage());
                    }
                });

                itgApi.officialAccountsInfo().compose(RxSchedulersUtils.applySchedulers(this))
                        .subscribe(new RxSubscriber<BaseResponse>() {

                            @Override
                            public void _onNext(BaseResponse bean) {
                                if (bean.getCode() == 200) {
                                    bean.getResult().toString();
                                    Gson gson = new Gson();
                                    String json = gson.toJson(bean.getResult());
                                    try {
                                        JSONObject jsonObject = new JSONObject(json);
                                        String name = jsonObject.getString("name");
                                        String qrCode = jsonObject.getString("officialAccountsQrCode");
                                        exchangeDialog.setText(name);
                                        // The QR code is loaded through loadImage, so it gets the
                                        // same rounded corners and no disk caching, and the dialog
                                        // is shown right after the load starts.
                                        loadImage(exchangeDialog.getImage(), qrCode);
                                        exchangeDialog.show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(PointCenterActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void _onError(String message, boolean isNetError) {
                                Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                break;
            case 4:
                ToastUtils.showShort("功能暂时下线");

                break;
            case 5:
                PointContext.config.toRn(this, "HomeDaily", "");
                break;
            case 6:
                showCard();
                break;
            case 7:
                // UrlConfig.isProduct equal to 1 selects the production open-class address; any
                // other value selects the test address.
                String url = UrlConfig.isProduct == 1 ? "https://m.prod-site.example/openclass" : "http://m.test-site.example/openclass";
                PointContext.config.openWebVideoActivity(this, url);
                break;
            case 8:
                // The extra argument is passed as a raw string fragment that starts with a comma
                // and carries routeParams with the Study tab to open.
                PointContext.config.toRn(this, "Study", ",\"routeParams\":{\"toTab\":3}");
                break;
            case 9:
                PointContext.config.toRn(this, "Study", ",\"routeParams\":{\"toTab\":4}");
                break;
            case 10:
                PointContext.config.toRn(this, "Study", ",\"routeParams\":{\"toTab\":1}");
                break;
            case 11:
                PointContext.config.toRn(this, "Study", ",\"routeParams\":{\"toTab\":2}");
                break;
            case 12:
                PointContext.config.toRn(this, "Study", ",\"routeParams\":{\"toTab\":3}");
                break;
            case 13:
                PointContext.config.toRn(this, "Study", "");
                break;
            case 14:
                PointContext.config.toRn(this, "Study", "");
                break;
            default:

                break;

        }
    }

    /**
     * Loads the hot goods into the exchange grid; it runs only while firstRequest is true, from
     * the task-list handler, and its success path is where firstRequest becomes false.
     */
    private void getHotGoods() {
        itgApi.hotGoods().compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void _onNext(BaseResponse bean) {
                        if (bean.getCode() == 200) {
                            bean.getResult().toString();
                            Gson gson = new Gson();
                            String json = gson.toJson(bean.getResult());
                            try {
                                JSONArray jsonArray = new JSONArray(json);
                                goodsBeanList.clear();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    GoodsBean goodsBean = gson.fromJson(jsonArray.get(j).toString(), GoodsBean.class);
                                    // Items are appended to the same list the grid adapter holds,
                                    // after that list is cleared above.
                                    goodsBeanList.add(goodsBean);
                                }
                                // The grid is refreshed before the section is attached, so it
                                // already has its items when it appears at the bottom of the
                                // container.
                                goodsAdapter.notifyDataSetChanged();
                                if (pointSwopView == null) {
                                    return;
                                }
                                if (firstRequest) {
                                    mLlContainer.removeView(pointSwopView);
                                    mLlContainer.addView(pointSwopView);
                                }
                                // The toTask scroll waits until the last section is in place, so
                                // the page has its full height when it scrolls.
                                if (toTask) {
                                    mScrollRoot.scrollTo(0, llInviteFriends.getBottom());
                                    toTask = false;
                                }

                                // Cleared only on this success path; after it, resumes stop
                                // re-appending sections and stop calling getHotGoods.
                                firstRequest = false;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // On a non-200 code the empty exchange section is still appended while
                            // firstRequest is true, but firstRequest stays true, so the next
                            // resume requests the goods again.
                            if (pointSwopView == null) {
                                return;
                            }
                            if (firstRequest) {
                                mLlContainer.removeView(pointSwopView);
                                mLlContainer.addView(pointSwopView);
                            }

                        }
                    }

                    @Override
                    public void _onError(String message, boolean isNetError) {
                        // A request error shows a toast without attaching the exchange section,
                        // and firstRequest stays true so the next resume tries again.
                        Toast.makeText(PointCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });


    }
}
