/*
 * Reads a whole asset file as UTF-8 text into one string.
 */
package com.soldabex.feature_point.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 下的 json 文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks and none are added back, so lines join end to
                // end.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a missing or unreadable file, the error is only printed and the text read so far,
            // possibly empty, is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
