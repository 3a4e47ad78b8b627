/*
 * Reuses the scan-popup layout as a single save-video action. The recognize row and divider are
 * hidden permanently and the content label is replaced. A save tap prepares FileUtil's path and,
 * if external storage is writable, calls the optional listener; cancel only dismisses.
 */
package com.tencent.qcloud.tim.uikit.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import razerdp.basepopup.BasePopupWindow;

public class VideoSavePopup extends BasePopupWindow implements View.OnClickListener {

    Context context;
    LinearLayout llDownImg, identifyQrCode;
    View vLine;
    TextView tvContent;
    OnActionListener onActionListener;

    public VideoSavePopup(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        ViewGroup v = (ViewGroup) createPopupById(R.layout.dialog_scanqrcode);
        llDownImg = v.findViewById(R.id.llDownImg);
        vLine = v.findViewById(R.id.vLine);
        identifyQrCode = v.findViewById(R.id.identifyQrCode);
        tvContent = v.findViewById(R.id.tvContent);
        // Hidden once here, since this popup never shows the recognize action. identifyQrCode gets
        // no click listener, so it can never reach onClick.
        vLine.setVisibility(View.GONE);
        identifyQrCode.setVisibility(View.GONE);
        tvContent.setText("保存视频");
        llDownImg.setOnClickListener(this);
        v.findViewById(R.id.tvCancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.llDownImg) {
            FileUtil.initPath();
            if (FileUtil.isExternalStorageWritable()) {
                dismiss();
                // The listener is optional. With none set, or with storage not writable, the tap
                // just closes the popup.
                if (null != onActionListener){
                    onActionListener.onSave();
                }
            }
        }
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        void onSave();
    }
}
