/*
 * Builds the ShanYan one-key-login screen configuration and the custom view that offers other ways
 * to sign in. The logo, number field, slogan, login button and privacy text are all placed
 * relative to one vertical offset taken from the screen height. A RelativeLayout holding the
 * alternative login entries is inflated, wired up by otherLogin and attached to the builder as a
 * custom view. The alternative entries share the static OneKeyLoginManagerUtils.isSelect flag with
 * other code: each click clears it, and the WeChat entry acts only while it is set. The finished
 * config is returned as a one-element Object array.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnLoginTypeListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {



    /**
     * 获取自定义UI配置信息
     * @param context
     * @return
     */
    public static  Object[] getCJSConfig(final Context context, final OnLoginTypeListener listener) {
        Drawable drawableLogo = context.getResources().getDrawable(R.mipmap.login_logo);
        //竖屏对应的命名为: 正常布局
        int logBtnOffsetY = AbScreenUtils.getScreenHeight(context, true) / 2 - 100;


        Drawable close = context.getResources().getDrawable(R.mipmap.close);
        // Inflated with a null parent, so the view gets no layout params from its parent; they
        // must be set by hand below before the SDK adds it.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.relative_item_view, null);
        RelativeLayout.LayoutParams relativeLayoutLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Keeps the custom block between 325dp from the top and 100dp from the bottom, converted
        // to pixels for the current density.
        relativeLayoutLayoutParams.setMargins(0,AbScreenUtils.dp2px(context,325),0,AbScreenUtils.dp2px(context,100));
        relativeLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(relativeLayoutLayoutParams);

        //其他登录方式的点击事件
        otherLogin(context,relativeLayout,listener);

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();

        // Colours are ARGB ints such as 0xff080808. Sizes are plain numbers passed straight to the
        // SDK, while the button width is the screen width minus 60.
        builder
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("一键登录")
                .setNavTextColor(0xff080808)
                .setNavReturnImgPath(close)
                .setNavReturnBtnWidth(20)
                .setNavReturnBtnHeight(20)
                .setLogoImgPath(drawableLogo)
                .setLogoWidth(91)
                .setLogoHeight(91)
                .setLogoOffsetY(logBtnOffsetY - 170)
                .setLogoHidden(false)

               /*
                 竖屏对应的命名为： 号码栏
                 */
                .setNumberColor(0xff3c3c3c)
                .setNumFieldOffsetY(logBtnOffsetY -40)
                .setNumberSize(18)


                /*
                 竖屏对应的命名为： 标语
                 */
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(logBtnOffsetY -60)
                .setShanYanSloganHidden(true)

                /*
                 竖屏对应的命名为： 登录按钮1
                 */
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnTextSize(18)
                .setLogBtnHeight(49)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(context,true) - 60)

                /*
                 竖屏对应的命名为： 协议
                 */
                .setAppPrivacyOne("示例用户服务条款", "https://app.example/i/article/12")
                .setAppPrivacyTwo("隐私政策", "https://app.example/i/article/500")
                .setAppPrivacyColor(0xff999999, 0xff3d7eff)
                .setPrivacyOffsetBottomY(logBtnOffsetY)

                /*
                 竖屏对应的命名为： checkbox
                 */

                .setPrivacyOffsetX(35)
                //checkbox未被选中时toast提示文字
                .setPrivacyCustomToastText("请先阅读并同意协议")
                //CheckBox状态
                .setPrivacyState(false)
                .setUncheckedImgPath(context.getResources().getDrawable(R.mipmap.icon_privacy_nor))
                .setCheckedImgPath(context.getResources().getDrawable(R.mipmap.icon_privacy_select))
                .setCheckBoxWH(17, 17)
                .setcheckBoxOffsetXY(0,0)
                .setPrivacyOffsetGravityLeft(true)
                .setCheckBoxHidden(false)
                .setPrivacyText("同意", "和", "、","、", "并授权示例获取本手机号")

                .addCustomView(relativeLayout, false, false, null);

        // Callers must read the config from index 0 of the returned array.
        return new Object[]{
                builder.build()
        };
    }
    /**
     * Wires the three alternative-login views inside the inflated layout. Each one reports a type
     * code to the listener: 1 for message, 2 for userCode, 3 for wechat.
     */
    private static void otherLogin(final Context context, RelativeLayout relativeLayout,final OnLoginTypeListener listener) {
        View message = relativeLayout.findViewById(R.id.message);
        View userCode = relativeLayout.findViewById(R.id.userCode);
        View wechat = relativeLayout.findViewById(R.id.wechat);
        // Hides the WeChat entry when the WeChat app is not installed, so code 3 can only come
        // from a device that has it.
        wechat.setVisibility(WeChatShareUtils.instance().isWxAppInstall() ? View.VISIBLE : View.GONE);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoginTypeClick(1);
                // Clears the shared agreement flag after handing off, so a later WeChat tap has to
                // see the agreement selected again.
                OneKeyLoginManagerUtils.isSelect = false;
            }
        });
        userCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLoginTypeClick(2);
                OneKeyLoginManagerUtils.isSelect = false;
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否选中协议
                if (OneKeyLoginManagerUtils.isSelect) {
                    // The flag is cleared before the listener runs, so a re-entrant or repeated
                    // tap cannot use the same agreement twice.
                    OneKeyLoginManagerUtils.isSelect = false;
                    listener.onLoginTypeClick(3);
                } else {
                    // Shows the same text the SDK uses for its own unchecked-privacy toast.
                    Toast.makeText(context, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
