/*
 * Sends one log record of feature, event text and level to the server through CommonEduApiLoader,
 * from a single shared instance; nothing is returned to the caller.
 */
package com.ixrovia.common.userActionCollect;

import com.ixrovia.common.api.CommonEduApiLoader;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.bean.UserActionParams;
import com.ixrovia.common.http.BaseResponse;

/**
 * 用户行为收集：把用户做了什么报给服务器的调试日志
 */
public class UserActionCollectTool {
    private static final UserActionCollectTool instance = new UserActionCollectTool();

    public static UserActionCollectTool getInstance() {
        return instance;
    }

    /**
     * module 是功能名，content 是发生了什么，level 是 "info" 或 "error"
     */
    public void uploadUserActionInfo(String module, String content, String level) {
        // Each call builds its own loader and request, and the empty callbacks drop both the reply
        // and any failure, so the caller never learns whether the upload arrived.
        new CommonEduApiLoader().uploadUserActionInfo(new UserActionParams(module, content, level))
                .subscribe(new DefaultObserver<BaseResponse<Object>>(null, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
