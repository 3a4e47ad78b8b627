// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk, not served): a session's settings (none are read here).
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
