package com.GarriRa.TongKai.activity.base;

/**
 * 单页面（不带 Fragment）的基类
 */
public class BaseActivity extends BaseFragmentActivity {
}
