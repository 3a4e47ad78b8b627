/*
 * Both methods build a page from the shared HEAD, their own body rule and the given fragment, and
 * they differ only in that body rule.
 */
package com.soldabex.feature_point.html;

import android.content.Context;

/**
 * 把服务端下发的 HTML 片段包成适配手机屏幕的完整页面
 */
public class HtmlUtils {

    /**
     * HEAD stops inside an open style block, so each caller must append its body rule and then
     * close style and head, as both methods do.
     */
    private static final String HEAD = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>img{max-width:100%;height:auto;}";

    /**
     * 商品规则、介绍、邀请攻略
     */
    public String getHtmlData(Context context, String bodyHTML) {
        return "<html>" + HEAD + "body{margin:0;word-wrap:break-word;}</style></head><body>" + bodyHTML + "</body></html>";
    }

    /**
     * 积分规则：正文留边距
     */
    public String getHtmlData2(Context context, String bodyHTML) {
        return "<html>" + HEAD + "body{margin:15px;word-wrap:break-word;color:#2B2B2B;font-size:14px;}</style></head><body>" + bodyHTML + "</body></html>";
    }
}
