package com.ixrovia.common.base;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Fragment 基类：请求随 Fragment 生命周期取消
 */
public class BaseFragment extends RxFragment {
}
