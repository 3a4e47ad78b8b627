// Stand-in for the CC live SDK's own event bus: where a subscriber is called.
package com.bokecc.sdk.mobile.live.eventbus;

public enum ThreadMode { POSTING, MAIN }
