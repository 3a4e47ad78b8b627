// Stand-in for the CC live SDK: the document page shown at the current replay time.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayPageChange {
    private final ReplayPageInfo page;

    public ReplayPageChange(ReplayPageInfo page) {
        this.page = page;
    }

    public ReplayPageInfo getPage() {
        return page;
    }
}
