/*
 * Callback for the emoji panel: an emoji was picked, send was pressed, or delete was pressed.
 */
package com.zalnotec.bjy_livemodule.listener;

import com.zalnotec.bjy_livemodule.entity.EmojiInfo;

public interface EmojiSelectCallBack {
    void onEmojiSelected(EmojiInfo emoji);

    void onSendMessage();

    void deleteEmoji();
}
