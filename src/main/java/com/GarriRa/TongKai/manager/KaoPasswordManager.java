/*
 * Reads the clipboard once the current activity's window runs its queued work, pulls the first web
 * URL out of the text and uses the URL's last path segment as a key to ask the server for a
 * redirect target. A successful response shows a PassphraseDialog with the returned image and
 * path. Tapping open either hands the serialized result to IntentUtils.goRN when no token is
 * stored, or opens the points center or points mall for matching paths and then reports the short
 * id. The clipboard is cleared on open and on dismiss. All work goes through the one lazily
 * created instance.
 */
package com.GarriRa.TongKai.manager;

import android.text.TextUtils;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.net.EduApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.util.ClipBoardUtil;
import com.GarriRa.TongKai.util.IntentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.PassphraseDialog;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Patterns;
import com.soldabex.feature_point.activity.PointCenterActivity;
import com.soldabex.feature_point.activity.PointMallActivity;

import java.util.regex.Matcher;

public class KaoPasswordManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static KaoPasswordManager sInstance = null;
    /**
     * Set to true right after the dialog is shown and back to false when the user taps open;
     * dismissing without tapping open does not reset it.
     */
    public static boolean kaoPasswordShow = false;
    public static boolean firstOpen = true;

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static KaoPasswordManager getInstance() {
        if (sInstance == null) {
            synchronized (KaoPasswordManager.class) {
                if (sInstance == null) {
                    sInstance = new KaoPasswordManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private KaoPasswordManager() {
    }

    public void handleKaoPassword() {

        // Posting to the current activity's decor view runs the clipboard read later, on that
        // window's UI thread. The result of getCurrentActivity is dereferenced directly, so a
        // current activity must exist when this is called.
        MyActivityManager.getInstance().getCurrentActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String pasteStr = ClipBoardUtil.paste(MainApplication.instance());
                // Empty or missing clipboard text ends the check with no request.
                if (TextUtils.isEmpty(pasteStr)) {
                    return;
                }
                Matcher matcher = Patterns.WEB_URL.matcher(pasteStr);
                if (!matcher.find()) {
                    return;
                }
                // Only the first URL found is used; any later URLs in the pasted text are ignored.
                String existUrl = matcher.group();
                // A matched URL ending in ".../s/abc123" splits into segments whose last one,
                // "abc123", becomes the key. String.split drops trailing empty strings, so for a
                // URL ending in "/" the key is the segment before that slash. Anything after the
                // final slash, such as a query string, stays in the key.
                String[] item = existUrl.split("/");
                String key = "";
                if (item.length > 0) {
                    key = item[item.length - 1];
                    getKaoPasswordRouter(key);
                }

            }
        });
    }

    /**
     * 获取口令跳转的地址
     */
    public void getKaoPasswordRouter(String key) {
        // Asks for the redirect target of the key. A failed request reaches the empty onFail, so
        // nothing is shown to the user.
        new EduApiLoader()
                .getRedirectUrl(key)
                .subscribe(new DefaultObserver<BaseResponse<RedirectUrlResponse>>(MyActivityManager.getInstance().getCurrentActivity(), false) {
                    @Override
                    public void onSuccess(BaseResponse<RedirectUrlResponse> response) {
                        // Only an ok response builds and shows the dialog.
                        if (response.isOk()) {
                            PassphraseDialog dialog = new PassphraseDialog(MyActivityManager.getInstance().getCurrentActivity(), response.getResult().getCommonImage(), response.getResult().getOriginPath(), "立即打开");
                            dialog.setButtonOnClickListener(new PassphraseDialog.ButtonOnClickListener() {
                                @Override
                                public void onOpenClick() {
                                    // The clipboard is cleared first, so a later handleKaoPassword
                                    // call does not find the same link again.
                                    kaoPasswordShow = false;
                                    ClipBoardUtil.clear(MainApplication.instance());
                                    // With no stored token, the whole result is passed on as JSON
                                    // through setCustomActionStr before goRN is called, and no
                                    // event is reported.
                                    if (TextUtils.isEmpty(CommonSPUtils.getInstance().getToken())) {
                                        MainApplication.setCustomActionStr(new Gson().toJson(response.getResult()), null);
                                        IntentUtils.goRN(MainApplication.instance(), null);
                                    } else {
                                        if (response.getResult() != null && !StringUtils.isEmpty(response.getResult().getOriginPath())) {
                                            // Order matters: a path such as
                                            // "i/modules/bonusPoint/store/x" also contains
                                            // "i/modules/bonusPoint", so the first branch excludes
                                            // store paths and they fall to the mall branch.
                                            if (response.getResult().getOriginPath().contains("i/modules/bonusPoint") && !response.getResult().getOriginPath().contains("i/modules/bonusPoint/store")) {
                                                // Already being on the target page returns at once,
                                                // which also skips reportEvent below.
                                                if(MyActivityManager.getInstance().getCurrentActivity() instanceof PointCenterActivity){
                                                    return;
                                                }
                                                JumpUtils.goNext(MyActivityManager.getInstance().getCurrentActivity(), PointCenterActivity.class);
                                            } else if (response.getResult().getOriginPath().contains("i/modules/bonusPoint/store")) {
                                                if(MyActivityManager.getInstance().getCurrentActivity() instanceof PointMallActivity){
                                                    return;
                                                }
                                                JumpUtils.goNext(MyActivityManager.getInstance().getCurrentActivity(), PointMallActivity.class);
                                            }               //目标页面ShortId打开统计
                                            // Runs for any non-empty origin path, including paths
                                            // that match neither branch.
                                            reportEvent(response.getResult().getId());
                                        }
                                    }
                                }
                            });
                            // Dismissing also clears the clipboard, so declining the dialog uses
                            // up the link as well.
                            dialog.setOnDismissListener(new PassphraseDialog.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ClipBoardUtil.clear(MainApplication.instance());
                                }
                            });
                            dialog.show();
                            kaoPasswordShow = true;
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }

    /**
     * Reports that the page for the short id was opened. The response and any failure are not
     * acted on.
     */
    public void reportEvent(int shortId) {
        new EduApiLoader()
                .reportEvent(shortId)
                .subscribe(new DefaultObserver<BaseResponse>(MyActivityManager.getInstance().getCurrentActivity(), false) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (response.isOk()) {

                        }
                    }

                    @Override
                    public void onFail(Throwable e) {

                    }
                });
    }
}
