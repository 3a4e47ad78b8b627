package com.GarriRa.TongKai.activity.base;

/**
 * 下载列表等页面的基类
 */
public class BaseAutoActivity extends BaseFragmentActivity {
}
