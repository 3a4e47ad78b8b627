/*
 * Launch screen that gates entry on privacy consent, using a flag in this activity's private
 * preferences. If the flag is set, it goes straight to MainActivity; otherwise it shows the
 * consent dialog first. Accepting stores the flag and continues, while declining only closes the
 * screen, so the dialog returns on the next launch. The dialog text links two policy pages through
 * clickable spans that open PrivacyWebViewActivity, and a helper toggles two launcher activity
 * aliases.
 */
package com.GarriRa.TongKai.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseActivity;
import com.GarriRa.TongKai.privacyCompliance.CommonDialog;
import com.GarriRa.TongKai.privacyCompliance.PrivacyWebViewActivity;

public class LaunchActivity extends BaseActivity {

    private String userRegisterPolicyUrl="https://www.policy-site.example/i/article/12";
    private String privacyPolicyUrl="https://www.policy-site.example/i/article/500";

    private CommonDialog privacyDialog;
    /**
     * Assigned only in the accept handler, where it writes the consent flag.
     */
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkIfAgreePrivacy();

    }

    private void checkIfAgreePrivacy() {
        // getPreferences is scoped to this activity's class, so the flag is read and written only
        // here and defaults to false on first launch.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ifAgreePrivacy = preferences.getBoolean("ifAgreePrivacy", false);

        if(!ifAgreePrivacy){
            initPrivacyDialog();
            privacyDialog.show();
        }else{
            // Finishing removes the launch screen, so Back from MainActivity does not return to
            // it.
            startActivity(new Intent(LaunchActivity.this,MainActivity.class));
            finish();
        }
    }

    /**
     * Chooses which launcher alias is enabled: 2 enables ActivityAlias1 and disables
     * ActivityAlias2, and 1 does the reverse. A value of 3 changes nothing, and any other value
     * disables both. Each state is written only when it differs from the current one, and
     * DONT_KILL_APP keeps the process running. Any exception is printed and ignored.
     */
    private void switchIcon(int iconId) {
        try{
            if (iconId!=3) {
                PackageManager pm = getPackageManager();
                ComponentName componentName1 = new ComponentName(getBaseContext(), "com.GarriRa.TongKai.ActivityAlias1");
                if (pm.getComponentEnabledSetting(componentName1) != ((iconId ==2) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
                    pm.setComponentEnabledSetting(componentName1, (iconId ==2) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }

                ComponentName componentName2 = new ComponentName(getBaseContext(), "com.GarriRa.TongKai.ActivityAlias2");
                if (pm.getComponentEnabledSetting(componentName2) != ((iconId ==1) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED)) {
                    pm.setComponentEnabledSetting(componentName2, (iconId ==1) ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initPrivacyDialog(){
        privacyDialog = new CommonDialog(this);
        privacyDialog.setContentView(R.layout.common_dialog);
        privacyDialog.setYesOnclickListener("同意", new CommonDialog.yesButtonOnclickListener() {
            @Override
            public void onYesClick() {
                SharedPreferences preferences = getPreferences(MODE_PRIVATE);
                editor = preferences.edit();
                editor.putBoolean("ifAgreePrivacy",true);
                // commit writes synchronously, so the flag is stored before MainActivity starts
                // and this screen finishes.
                editor.commit();

                privacyDialog.dismiss();
                startActivity(new Intent(LaunchActivity.this,MainActivity.class));
                finish();
            }
        });
        privacyDialog.setNoOnclickListener("不同意并退出APP", new CommonDialog.noButtonOnclickListener() {
            @Override
            public void onNoClick() {
                // Closes the dialog and finishes this activity without starting MainActivity or
                // writing any preference.
                privacyDialog.dismiss();
                finish();
            }
        });
        privacyDialog.setTitle("亲爱的示例堂用户");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("感谢您使用示例堂！我们非常重视您的个人信息和隐私安全。为了更好地保障您的个人权益，请您在使用示例堂网校前仔细阅读《示例堂用户服务条款》和《隐私政策》，并在您充分理解并同意全部内容后开始使用我们的产品和服务。我们将严格按照法律法规及协议政策约定收集、使用和保护您的个人信息，感谢您的信任！");
        // The span offsets are fixed character positions in the text appended above, covering [58,
        // 69) here and [70, 76) below. Rewording the message shifts which characters are
        // clickable, so the offsets must change with it.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(userRegisterPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the default link styling, including the underline, and the color
                // is then overridden.
                ds.setColor(Color.parseColor("#3D7EFF"));
            }
        }, 58, 69, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(privacyPolicyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
            }
        }, 70, 76, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyDialog.setMessage(spannableStringBuilder);
        privacyDialog.getWindow().setBackgroundDrawableResource(R.layout.dialog_shape);
    }


    /**
     * Passes the policy URL under the "url" extra, and the launch screen with its dialog stays
     * behind the new activity.
     */
    private void startWebView(String url){
        Intent intent = new Intent(this,PrivacyWebViewActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }
}
