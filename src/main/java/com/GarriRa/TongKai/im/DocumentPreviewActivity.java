/*
 * Opens a local file inside a TbsReaderView placed in a plain FrameLayout. onCreate reads the path
 * from the intent and takes the extension from it. It calls openFile only if preOpen accepts that
 * type, and otherwise shows a toast. onDestroy stops the reader.
 */
package com.GarriRa.TongKai.im;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.tencent.smtt.sdk.TbsReaderView;

/**
 * 文档预览：本地文件（extra "fileName" 是它的路径）在 TBS 的 TbsReaderView 里打开
 */
public class DocumentPreviewActivity extends BaseFragmentActivity {

    private TbsReaderView tbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        setContentView(content);
        String filePath = getIntent().getStringExtra("fileName");
        tbsReaderView = new TbsReaderView(this, (integer, o, o1) -> {
        });
        content.addView(tbsReaderView);
        // Takes the text after the last dot, e.g. "/a/b.pdf" gives "pdf". A null path, or one with
        // no dot, gives an empty type.
        String fileType = filePath == null || !filePath.contains(".") ? "" : filePath.substring(filePath.lastIndexOf(".") + 1);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The reader gets the app's cache directory as its temporary path.
        bundle.putString("tempPath", getCacheDir().getPath());
        if (tbsReaderView.preOpen(fileType, false)) {
            tbsReaderView.openFile(bundle);
        } else {
            toast("文件打开失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the reader before the superclass teardown runs.
        tbsReaderView.onStop();
        super.onDestroy();
    }
}
