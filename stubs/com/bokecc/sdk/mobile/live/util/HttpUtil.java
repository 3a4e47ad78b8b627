// Stand-in for the CC live SDK: a URL query from parameters, values encoded, nulls left out.
package com.bokecc.sdk.mobile.live.util;

import android.net.Uri;

import java.util.Map;

public class HttpUtil {

    public static String createQueryString(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return query.toString();
    }
}
