// Stand-in for the CC live SDK: fetches a replay's document pages, hands them to the listener as
// chapters and shows on the document view the page the replay time has reached.
package com.bokecc.sdk.mobile.live.replay.data;

import android.content.Context;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class ReplayMainInfoHandler {
    private final ArrayList<ReplayPageInfo> pages = new ArrayList<>();
    private Map<String, String> params;
    private DocView docView;
    private ReplayPageChange current;

    public void setFirstLoadDocView(boolean firstLoad) {
    }

    public void setReplayParams(boolean secureMode, Map<String, String> params) throws JSONException {
        this.params = params;
    }

    public void setDocView(DocView docView) {
        this.docView = docView;
    }

    public void requestMainInfo(Context context, DWLiveReplayListener listener) throws JSONException {
        JSONObject datas = URLManager.getInstance().get("/api/replay/pages", params);
        JSONArray array = datas == null ? null : datas.optJSONArray("pages");
        synchronized (pages) {
            pages.clear();
            for (int i = 0; array != null && i < array.length(); i++) {
                pages.add(new ReplayPageInfo(array.getJSONObject(i)));
            }
        }
        if (listener != null) {
            listener.onPageInfoList(new ArrayList<>(pages));
        }
    }

    public void notifyHomePageLoaded() {
    }

    public void resetDocInfo() {
        current = null;
    }

    /** Shows the last page whose time (seconds) the replay has reached. */
    public void showDocDraw(long time) {
        ReplayPageInfo reached = null;
        synchronized (pages) {
            for (ReplayPageInfo page : pages) {
                if (page.getTime() <= time) {
                    reached = page;
                }
            }
        }
        if (reached != null && (current == null || current.getPage() != reached)) {
            current = new ReplayPageChange(reached);
            if (docView != null) {
                docView.getImageView().showPage(reached.getUrl());
            }
        }
    }

    public ReplayPageChange getCurrentPageChange() {
        return current;
    }

    public void clearData() {
        synchronized (pages) {
            pages.clear();
        }
        current = null;
        docView = null;
    }
}
