// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served here): the auth page's
// look, kept by name as the Builder sets it.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {

    public final Map<String, Object> settings;

    private ShanYanUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public interface ShanYanCustomInterface {
        void onClick(android.content.Context context, View view);
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String name, Object... values) {
            settings.put(name, values.length == 1 ? values[0] : Arrays.asList(values));
            return this;
        }

        public Builder setNavColor(int value) {
            return set("navColor", value);
        }

        public Builder setNavText(String value) {
            return set("navText", value);
        }

        public Builder setNavTextColor(int value) {
            return set("navTextColor", value);
        }

        public Builder setNavReturnImgPath(Drawable value) {
            return set("navReturnImgPath", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return set("navReturnBtnWidth", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return set("navReturnBtnHeight", value);
        }

        public Builder setLogoImgPath(Drawable value) {
            return set("logoImgPath", value);
        }

        public Builder setLogoWidth(int value) {
            return set("logoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return set("logoHeight", value);
        }

        public Builder setLogoOffsetY(int value) {
            return set("logoOffsetY", value);
        }

        public Builder setLogoHidden(boolean value) {
            return set("logoHidden", value);
        }

        public Builder setNumberColor(int value) {
            return set("numberColor", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("numFieldOffsetY", value);
        }

        public Builder setNumberSize(int value) {
            return set("numberSize", value);
        }

        public Builder setSloganTextColor(int value) {
            return set("sloganTextColor", value);
        }

        public Builder setSloganOffsetY(int value) {
            return set("sloganOffsetY", value);
        }

        public Builder setShanYanSloganHidden(boolean value) {
            return set("shanYanSloganHidden", value);
        }

        public Builder setLogBtnText(String value) {
            return set("logBtnText", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return set("logBtnTextColor", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("logBtnOffsetY", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return set("logBtnTextSize", value);
        }

        public Builder setLogBtnHeight(int value) {
            return set("logBtnHeight", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("logBtnWidth", value);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return set("privacyOffsetBottomY", value);
        }

        public Builder setPrivacyOffsetX(int value) {
            return set("privacyOffsetX", value);
        }

        public Builder setPrivacyCustomToastText(String value) {
            return set("privacyCustomToastText", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("privacyState", value);
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return set("uncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(Drawable value) {
            return set("checkedImgPath", value);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean value) {
            return set("privacyOffsetGravityLeft", value);
        }

        public Builder setCheckBoxHidden(boolean value) {
            return set("checkBoxHidden", value);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return set("appPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return set("appPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return set("appPrivacyColor", baseColor, linkColor);
        }

        public Builder setCheckBoxWH(int width, int height) {
            return set("checkBoxWH", width, height);
        }

        public Builder setcheckBoxOffsetXY(int x, int y) {
            return set("checkBoxOffsetXY", x, y);
        }

        public Builder setPrivacyText(String before, String and, String separator1, String separator2, String after) {
            return set("privacyText", before, and, separator1, separator2, after);
        }

        /**
         * The finish, landscape and listener arguments are dropped here and only the view is kept,
         * under one key, so a second call replaces the first view and no click is ever passed on;
         * the ShanYan SDK adds each view to its auth page and calls the listener's onClick when
         * that view is tapped.
         */
        public Builder addCustomView(View view, boolean finish, boolean landscape, ShanYanCustomInterface listener) {
            return set("customView", view);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(new HashMap<>(settings));
        }
    }
}
