/*
 * Offers two actions from the dialog_scanqrcode layout: a recognize row that acts on the text
 * passed in, and a save row for the image. showPopupWindow hides the recognize row and its divider
 * when the text is empty. A recognize tap routes the text by prefix to a result screen, a system
 * view intent or a web-link service. A save tap checks storage permissions, requests them when
 * missing, and then asks the hosting activity to save the image; a denied request shows a dialog
 * that can open the app's settings page.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.ixrovia.common.interf.OnLinkWebListener;
import com.tencent.qcloud.tim.uikit.QrCodeResultActivity;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import io.github.prototypez.appjoint.AppJoint;

import razerdp.basepopup.BasePopupWindow;

public class QrCodeScanPopup extends BasePopupWindow implements View.OnClickListener {

    Context context;
    /**
     * The text to act on. When it is null or empty, the recognize row is hidden on show.
     */
    String text;
    LinearLayout llDownImg, identifyQrCode;
    View vLine;

    public QrCodeScanPopup(Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        ViewGroup v = (ViewGroup) createPopupById(R.layout.dialog_scanqrcode);
        llDownImg = v.findViewById(R.id.llDownImg);
        vLine = v.findViewById(R.id.vLine);
        identifyQrCode = v.findViewById(R.id.identifyQrCode);
        llDownImg.setOnClickListener(this);
        identifyQrCode.setOnClickListener(this);
        v.findViewById(R.id.tvCancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Closes first, so every branch below runs with the popup already dismissed.
        dismiss();
        if (view.getId() == R.id.identifyQrCode) {
            if (text.startsWith("wxp://") || text.startsWith("https://qr.alipay.com/")) {
                Intent intent = new Intent(context, QrCodeResultActivity.class).putExtra("result", text);
                context.startActivity(intent);
            } else if (text.startsWith("https://u.wechat.com/")) {
                Uri uri = Uri.parse(text);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else if (text.startsWith("https://") || text.startsWith("http://")) {
                // AppJoint.service resolves an OnLinkWebListener implementation registered
                // elsewhere in the app and hands it the link.
                AppJoint.service(OnLinkWebListener.class).onLinkWeb(context,text);
            } else {
                // Text that is not a link ends on the same result screen as payment codes, under
                // the "result" extra.
                Intent intent = new Intent(context, QrCodeResultActivity.class).putExtra("result", text);
                context.startActivity(intent);
            }
        } else if (view.getId() == R.id.llDownImg) {
            // Both storage permissions must be granted. FileUtil then prepares its path, and the
            // save runs only if external storage is writable; otherwise nothing happens. The save
            // goes through context cast to PhotoViewActivity, so this row needs the popup to be
            // created with that activity.
            if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE")) {
                FileUtil.initPath();
                if (FileUtil.isExternalStorageWritable()) {
                    dismiss();
                    ((PhotoViewActivity) context).saveImage(true);
                }
            } else {
                // When permissions are missing they are requested. On grant, the callback repeats
                // the same path preparation, writable check and save.
                PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                FileUtil.initPath();
                                if (FileUtil.isExternalStorageWritable()) {
                                    dismiss();
                                    ((PhotoViewActivity) context).saveImage(true);
                                }
                            }

                            @Override
                            public void onDenied() {
                                // On denial, a dialog explains why storage access is needed and
                                // offers to open the settings page.
                                permissionAlert("考呀呀需要获取您的存储权限来确保您能够下载图片。");
                            }
                        })
                        .request();
            }
        }
    }

    @Override
    public void showPopupWindow() {
        // Visibility is reset on every show, so a reused instance reflects its current text.
        // TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(text)) {
            vLine.setVisibility(View.GONE);
            identifyQrCode.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
            identifyQrCode.setVisibility(View.VISIBLE);
        }
        super.showPopupWindow();
    }

    public void permissionAlert(String text) {
        TUIKitDialog dialog = new TUIKitDialog(context);
        dialog.builder()
                .setTitle(text)
                .setPositiveButton("去开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's details page in system settings through a package URI.
                        // A failure to start it is only printed.
                        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        try {
                            context.startActivity(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("暂不开启", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}
