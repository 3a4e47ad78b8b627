// Stand-in for the 7moor customer-service UI module (com.m7.imkfsdk, not served here): keeps the goods
// cards and visitor parameters and opens the chat screen.
package com.m7.imkfsdk;

import android.app.Activity;
import android.content.Intent;

import com.m7.imkfsdk.chat.ChatActivity;
import com.moor.imkf.model.entity.CardInfo;
import com.moor.imkf.model.entity.NewCardInfo;

import org.json.JSONObject;

public class KfStartHelper {

    private final Activity context;
    private CardInfo cardInfo;
    private NewCardInfo newCardInfo;
    private String leftText;
    private JSONObject otherParams;

    public KfStartHelper(Activity context) {
        this.context = context;
    }

    public void clearCardInfo() {
        cardInfo = null;
        newCardInfo = null;
    }

    public void setCard(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setNewCardInfo(NewCardInfo newCardInfo) {
        this.newCardInfo = newCardInfo;
    }

    public void setChatActivityLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setUserOtherParams(String level, JSONObject params, boolean isNewSession, JSONObject option) {
        otherParams = params;
    }

    /**
     * Opens the chat screen at once, with no login to the 7moor service; the 7moor module connects
     * and signs the visitor in first and opens the chat only after that succeeds.
     */
    public void initSdkChat(String accessId, String userName, String userId) {
        Intent intent = new Intent(context, ChatActivity.class)
                .putExtra("accessId", accessId)
                .putExtra("userName", userName)
                .putExtra("userId", userId)
                .putExtra("leftText", leftText)
                .putExtra("cardTitle", newCardInfo != null ? newCardInfo.title : cardInfo != null ? cardInfo.title : null)
                .putExtra("otherParams", otherParams != null ? otherParams.toString() : null);
        context.startActivity(intent);
    }
}
