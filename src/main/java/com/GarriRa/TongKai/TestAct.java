/*
 * Debug screen whose click handlers exercise DownLoadInfoDaoUtils on stored download records:
 * insert, delete, update, list all and look up by URL. Each handler takes the shared instance from
 * getInstance(). The only state kept between clicks is the mediaId counter.
 */
package com.GarriRa.TongKai;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.google.gson.Gson;

import java.util.List;

public class TestAct extends Activity {
    TextView tvContent;
    /**
     * Incremented before each insert, so the first addOne uses 3001 and the second 3002; it
     * restarts at 3000 whenever the activity is recreated.
     */
    int mediaId = 3000;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);
        tvContent = findViewById(R.id.tvContent);
    }

    public void addOne(View view) {
        mediaId++;
        DownLoadInfo downLoadInfo = new DownLoadInfo("http://baidu.com/" + mediaId, String.valueOf(mediaId), "添加第" + mediaId + "个", "3000", "400");
        DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
        downLoadInfoDaoUtils.insertShop(downLoadInfo);

    }

    public void deleteOne(View view) {
        DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
        downLoadInfoDaoUtils.deleteDownLoadInfo(2L);
    }

    public void updateOne(View view) {
        DownLoadInfo downLoadInfo = new DownLoadInfo();
        // Only the id and tsNumber are set, and the target is row 2, the same row deleteOne
        // removes.
        downLoadInfo.setId(2L);
        downLoadInfo.setTsNumber(100);
        DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
        downLoadInfoDaoUtils.updateInfo(downLoadInfo);
    }

    public void getAll(View view) {
        DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
        List<DownLoadInfo> downLoadInfos = downLoadInfoDaoUtils.queryAll();
        String json = new Gson().toJson(downLoadInfos);
        // The first line shows the row count, followed by the whole list serialized by Gson.
        tvContent.setText(downLoadInfos.size() + "\n" + json);

    }

    public void checkUrl(View view) {
        DownLoadInfoDaoUtils downLoadInfoDaoUtils = DownLoadInfoDaoUtils.getInstance();
        // Id 3001 is the one built by the first addOne call; the query result is discarded and the
        // toast text is fixed.
        downLoadInfoDaoUtils.queryInfo("http://baidu.com/3001");
        Toast.makeText(this, "geshu", Toast.LENGTH_SHORT).show();
    }

}
