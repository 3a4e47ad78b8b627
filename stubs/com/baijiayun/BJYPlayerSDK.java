// Stand-in for the BJY player SDK's entry (com.baijiayun, not served here): the global settings the app
// starts it with (develop mode, encrypted downloads), kept as built.
package com.baijiayun;

import android.content.Context;

public class BJYPlayerSDK {
    public static Context context;
    public static boolean developMode;
    public static boolean encrypt;

    public static class Builder {
        private final Context context;
        private boolean developMode;
        private boolean encrypt;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDevelopMode(boolean developMode) {
            this.developMode = developMode;
            return this;
        }

        public Builder setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
            return this;
        }

        public void build() {
            BJYPlayerSDK.context = context.getApplicationContext();
            BJYPlayerSDK.developMode = developMode;
            BJYPlayerSDK.encrypt = encrypt;
        }
    }
}
