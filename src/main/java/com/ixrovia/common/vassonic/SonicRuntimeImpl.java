/*
 * Hands the Context to the Sonic SDK's SonicRuntime base class and adds nothing of its own.
 */
package com.ixrovia.common.vassonic;

import android.content.Context;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * Sonic 运行时：引擎通过它访问应用
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }
}
