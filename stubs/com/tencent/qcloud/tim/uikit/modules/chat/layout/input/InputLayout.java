package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for TUIKit's InputLayout (TUIKit is not served): the text field with "@" member picking,
 * a "more" button and a send button that hands text (with its @-mentions) to the chat.
 */
public class InputLayout extends LinearLayout {

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final TIMMentionEditText inputText;
    private final Button moreButton;
    private MessageHandler messageHandler;
    private onStartActivityListener startActivityListener;
    private boolean toSelect = true;
    private boolean group;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a text field, a "+" button and a send button are built here, whereas TUIKit's
        // InputLayout also offers voice input and an emoji panel.
        setOrientation(HORIZONTAL);
        inputText = new TIMMentionEditText(context);
        addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreButton = new Button(context);
        moreButton.setText("+");
        addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (group && toSelect && count == 1 && startActivityListener != null
                        && TIMMentionEditText.TIM_METION_TAG.equals(s.subSequence(start, start + count).toString())) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void sendText() {
        String text = inputText.getText() == null ? "" : inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
            return;
        }
        Map<String, String> mentions = inputText.getMentions();
        MessageInfo info = MessageInfoUtil.buildTextMessage(text);
        if (group && !mentions.isEmpty()) {
            info.setTimMessage(V2TIMManager.getMessageManager().createTextAtMessage(text, new ArrayList<>(mentions.values())));
        }
        messageHandler.sendMessage(info);
        inputText.setText("");
        inputText.clearMentions();
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void sendMessage(MessageInfo info) {
        if (messageHandler != null) {
            messageHandler.sendMessage(info);
        }
    }

    public TIMMentionEditText getInputText() {
        return inputText;
    }

    public MessageInfo buildVideoMessage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return null;
        }
        return MessageInfoUtil.buildVideoMessage(path, path, 0, 0, duration);
    }

    /** Puts "name " after the "@" just typed (or a new one) and remembers the user it names. */
    public void updateInputText(String name, String userId) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String text = inputText.getText() == null ? "" : inputText.getText().toString();
        toSelect = false;
        inputText.setText(text.endsWith(TIMMentionEditText.TIM_METION_TAG) ? text + name + " " : text + TIMMentionEditText.TIM_METION_TAG + name + " ");
        toSelect = true;
        inputText.setSelection(inputText.length());
        inputText.addMention(name, userId);
    }

    public void setToSelect(boolean toSelect) {
        this.toSelect = toSelect;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        inputText.clearFocus();
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public void replaceMoreInput(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    /**
     * The flag is ignored in this stub, whereas TUIKit's InputLayout hides the video-recording
     * entry of its "more" panel when it is true.
     */
    public void disableVideoRecordAction(boolean disable) {
    }

    public void hideInputMoreLayout() {
    }
}
