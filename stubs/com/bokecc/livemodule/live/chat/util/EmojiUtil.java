// Stand-in for the CC live demo module's emoji parser. The emoji images are not part of the
// app, so messages are shown with their text as it is.
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.text.SpannableString;

public class EmojiUtil {

    public static SpannableString parseFaceMsg(Context context, SpannableString msg) {
        return msg;
    }
}
