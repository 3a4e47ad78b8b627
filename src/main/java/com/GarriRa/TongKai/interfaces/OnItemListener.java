/*
 * Receives download-item callbacks: pause or start a DownLoadInfo at a position, and selection
 * toggles.
 */
package com.GarriRa.TongKai.interfaces;

import com.ixrovia.common.greenDao.entity.DownLoadInfo;

public interface OnItemListener {

    //方法1: 暂停或开始
    void onPauseOrOnStart(DownLoadInfo videoInfo, int position);

    //方法2: 选中/取消选中
    void onItemSelectClick();
}
