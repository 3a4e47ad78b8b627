/*
 * Base activity for live and replay rooms that restores the room parameters and prepares two
 * enter-room models. On first launch onCreate reads the live info, the offline flag and the
 * download models from the intent; after that it reads them from the saved state. It then builds a
 * join-code model and a signed model for the student role, and onSaveInstanceState writes the same
 * keys back.
 */
package com.zalnotec.bjy_livemodule.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.network.alilog.AliYunLogHelper;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.entity.NativeMapInfo;

public abstract class LiveRoomBaseActivity extends BaseActivity {

    /**
     * Defaults to true, matching the fallback used when the flag is missing.
     */
    protected boolean isOffline = true;
    protected NativeMapInfo.LiveInfo liveInfo;
    protected DownloadModel downloadModel, signalModel;
    protected LPJoinCodeEnterRoomModel joinCodeEnterRoomModel;
    protected LPSignEnterRoomModel signEnterRoomModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveSDK.AUTO_PLAY_SHARING_SCREEN_AND_MEDIA = true;


        // API 21 and later check the first entry of SUPPORTED_ABIS, and older devices check
        // CPU_ABI; an x86 match shows a toast and finishes.
        if (Build.VERSION.SDK_INT >= 21) {
            if (Build.SUPPORTED_ABIS[0].contains("x86")) {
                ToastUtils.showShort("暂不支持x86平台的设备");
                super.finish();
            }
        } else {
            if (Build.CPU_ABI.contains("x86")) {
                ToastUtils.showShort("暂不支持x86平台的设备");
                super.finish();
            }
        }

        // First launch takes the extras set by LiveSDKWithUI; a restore uses the keys written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            liveInfo = getIntent().getParcelableExtra("live_info");
            isOffline = getIntent().getBooleanExtra("offline", true);
            downloadModel = (DownloadModel) getIntent().getSerializableExtra("DownloadModel");
            signalModel = (DownloadModel) getIntent().getSerializableExtra("signalDownloadModel");
        } else {
            liveInfo = savedInstanceState.getParcelable("live_info");
            isOffline = savedInstanceState.getBoolean("offline", true);
            downloadModel = (DownloadModel) savedInstanceState.getSerializable("DownloadModel");
            signalModel = (DownloadModel) savedInstanceState.getSerializable("signalDownloadModel");
            // LiveSDK.customEnvironmentPrefix is a static field, so it is lost if the process is
            // recreated; it is saved and put back here.
            String domain = savedInstanceState.getString("custom_domain");
            if (!TextUtils.isEmpty(domain)) {
                //如果有自定义domain的需要，这里取出来恢复赋值
                LiveSDK.customEnvironmentPrefix = domain;
            }
        }

        if (LiveSDK.customEnvironmentPrefix == null) {
            AliYunLogHelper.getInstance().addErrorLog("domain为null，savedInstanceState = null是" + (savedInstanceState == null));
        }

        // Without live info, both models and settingViewModel stay unassigned.
        if (liveInfo == null) {
            ToastUtils.showShort("房间信息为空");
            return;
        }

        //只记录房间号，不记录进入房间的密码
        LogUtils.eTag("liveInfo", "直播间信息：" + liveInfo.getRoomID());
        // The name is chosen in this order: the logged-in user's nickname, else a non-empty viewer
        // name from liveInfo, else a fixed default.
        String nickName = StringUtils.isEmpty(UserInfo.getInstance().getNickname()) ? (!StringUtils.isEmpty(liveInfo.getViewerName()) && liveInfo.getViewerName() != null) ? liveInfo.getViewerName() : "考呀呀学员" : UserInfo.getInstance().getNickname();
        //设置进课堂需要的信息（以密码登录方式为例）
        joinCodeEnterRoomModel = new LPJoinCodeEnterRoomModel(
                liveInfo.getPlayPass(),
                nickName,
                "",
                LPConstants.LPUserType.Student);

        // The sign string joins the fields in a fixed order, ending with the partner key. Changing
        // any value or the order changes the lowercase MD5 digest passed as the sign below.
        String sb = "room_id=" + liveInfo.getRoomID() +
                "&user_avatar=" + UserInfo.getInstance().getAvatar() +
                "&user_name=" + nickName +
                "&user_number=" + UserInfo.getInstance().getUid() +
                "&user_role=" + LPConstants.LPUserType.Student.getType() +
                "&partner_key=" + UrlConfig.getPartnerKey();

        // Long.parseLong throws NumberFormatException if the room ID is not numeric.
        signEnterRoomModel = new LPSignEnterRoomModel(Long.parseLong(liveInfo.getRoomID()),
                nickName,
                UserInfo.getInstance().getUid().toString(),
                UserInfo.getInstance().getAvatar(),
                0,
                LPConstants.LPUserType.Student,
                EncryptUtils.encryptMD5ToString(sb).toLowerCase());
        // Scoped to this activity through an AndroidViewModelFactory.
        settingViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(SettingViewModel.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in the restore branch of onCreate.
        outState.putParcelable("live_info", liveInfo);
        outState.putBoolean("offline", isOffline);
        outState.putSerializable("DownloadModel", downloadModel);
        outState.putSerializable("signalDownloadModel", signalModel);
        outState.putString("custom_domain", LiveSDK.customEnvironmentPrefix);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates; the extras of a new intent are not read into the fields.
        super.onNewIntent(intent);
    }
}
