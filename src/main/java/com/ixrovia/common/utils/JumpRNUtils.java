package com.ixrovia.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a page of the React Native side: the JSON action goes out as garrira://&lt;json&gt;, the
 * app's own scheme; an empty action falls back to the login action.
 */
public class JumpRNUtils {

    public static void goRN(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            json = "{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("garrira://" + json));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
