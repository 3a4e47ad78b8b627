/*
 * Shows the name and an icon for a downloaded file that has no built-in viewer, and lets the user
 * share it. initData reads three extras, uses them to load the stored download record through
 * SourcesDownLoadInfoUtils, and picks an archive icon for "rar" or "zip" and a generic icon
 * otherwise. forward then shares the file at the record's download path through a chooser.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import java.io.File;

public class SourcesUnkonwShowActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_file_name)
    TextView fileName;

    @BindView(R.id.iv_file_logo)
    ImageView fileLogo;

    @BindView(R.id.tv_forward)
    TextView tv_forward;

    /**
     * The id and save type default to 0 and the update time to null when their extras are missing.
     */
    private int sourceFileId;

    private int sourceSaveType;

    private String updateTime;

    /**
     * Loaded once in initData and reused by forward, so sharing uses the same path the screen was
     * built from.
     */
    private SourcesDownLoadInfo sourcesDownLoadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sources_unkonw_show);
        ButterKnife.bind(this);
        tv_forward.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        sourceFileId = getIntent().getIntExtra("sourceFileId", 0);
        sourceSaveType = getIntent().getIntExtra("sourceSaveType", 0);
        updateTime = getIntent().getStringExtra("updateTime");
        // The record is looked up by file id, save type and update time together.
        sourcesDownLoadInfo = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(sourceFileId, sourceSaveType, updateTime);
        fileName.setText(sourcesDownLoadInfo.getSourceName());

        // The match is case-sensitive, so "ZIP" gets the generic icon.
        switch (sourcesDownLoadInfo.getSourceType()) {
            case "rar":
            case "zip":
                fileLogo.setImageResource(R.mipmap.icon_sources_download_zip);
                break;
            default:
                fileLogo.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
        }
    }

    @OnClick(R.id.llGoBack)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_share)
    public void forward() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        // From API 24 on, a FileProvider content URI with a read grant is shared; earlier versions
        // share a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri =
                    FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(sourcesDownLoadInfo.getSourceDownLoadPath()));
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sourcesDownLoadInfo.getSourceDownLoadPath())));
        }
        startActivity(Intent.createChooser(intent, "分享文件至："));
    }
}
