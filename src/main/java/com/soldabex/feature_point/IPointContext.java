/*
 * Declares the host-side operations the point feature calls through PointContext.config. They
 * cover user name and avatar, WeChat sharing of text or bitmaps, invitations, saving an image,
 * opening a module by name, playing a web video and opening content to read.
 */
package com.soldabex.feature_point;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface IPointContext {
    String getUserName();
    String getUserAvatar();
    void shareWeChatFriend(Context context, String title, String context_msg, String shareImage);
    void shareWeChatCircle(Context context, String title, String context_msg, String shareImage);
    void shareSignCardWeChatFriend(Context context, Bitmap bitmap);
    void shareSignCardWeChatCircle(Context context, Bitmap bitmap);
    void InviteWeChatFriend(Context context, String title, String context_msg, String url);
    void saveImage(Context context, ImageView iv);
    /**
     * The strategy screen calls this with module "GoodList" and a fixed JSON fragment as params.
     */
    void toRn(Context context,String moudleName, String params);
    void openWebVideoActivity(Context context, String videoId);
    void toRead(Context context, int contentId, String title, String introduction, int contentType, String imgUrl, String columnName);
}
