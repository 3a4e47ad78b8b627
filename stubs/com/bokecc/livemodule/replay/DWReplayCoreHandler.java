// Stand-in for the CC live demo module: joins the online replay SDK to the screen's parts
// (chapters, chat, Q&A) after the CC replay login.
package com.bokecc.livemodule.replay;

import android.content.Context;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;

public class DWReplayCoreHandler implements DWLiveReplayListener {

    public interface ReplayChatListener {
        void onChatMessage(ArrayList<ReplayChatMsg> chats);
    }

    public interface ReplayQAListener {
        void onQuestionAnswer(ArrayList<ReplayQAMsg> qas);
    }

    private static final DWReplayCoreHandler INSTANCE = new DWReplayCoreHandler();
    private DWReplayChapterListener chapterListener;
    private ReplayChatListener chatListener;
    private ReplayQAListener qaListener;
    private ArrayList<ReplayPageInfo> pages;

    public static DWReplayCoreHandler getInstance() {
        return INSTANCE;
    }

    /** A listener set after the pages came gets them at once. */
    public void setReplayChapterListener(DWReplayChapterListener listener) {
        chapterListener = listener;
        if (pages != null) {
            listener.onPageInfoList(pages);
        }
    }

    public void setReplayChatListener(ReplayChatListener listener) {
        chatListener = listener;
    }

    public void setReplayQAListener(ReplayQAListener listener) {
        qaListener = listener;
    }

    private TemplateInfo template() {
        return DWLiveReplay.getInstance().getTemplateInfo();
    }

    public boolean hasPdfView() {
        return template() != null && "1".equals(template().getPdfView());
    }

    public boolean hasChatView() {
        return template() != null && "1".equals(template().getChatView());
    }

    public boolean hasQaView() {
        return template() != null && "1".equals(template().getQaView());
    }

    public DWReplayPlayer getPlayer() {
        return (DWReplayPlayer) DWLiveReplay.getInstance().getPlayer();
    }

    public void setDocView(DocView docView) {
        DWLiveReplay.getInstance().setReplayParams(this, docView.getContext());
        DWLiveReplay.getInstance().setReplayDocView(docView);
    }

    /** Starts the logged-in replay. */
    public void start(Context context) {
        DWLiveReplay.getInstance().setReplayParams(this, context);
        DWLiveReplay.getInstance().start();
    }

    public void destroy() {
        DWLiveReplay.getInstance().onDestroy();
        chapterListener = null;
        pages = null;
        chatListener = null;
        qaListener = null;
    }

    @Override
    public void onInitFinished() {
    }

    @Override
    public void onException(DWLiveException e) {
    }

    @Override
    public void onChatMessage(ArrayList<ReplayChatMsg> chats) {
        if (chatListener != null) {
            chatListener.onChatMessage(chats);
        }
    }

    @Override
    public void onQuestionAnswer(ArrayList<ReplayQAMsg> qas) {
        if (qaListener != null) {
            qaListener.onQuestionAnswer(qas);
        }
    }

    @Override
    public void onPageInfoList(ArrayList<ReplayPageInfo> pages) {
        this.pages = pages;
        if (chapterListener != null) {
            chapterListener.onPageInfoList(pages);
        }
    }
}
