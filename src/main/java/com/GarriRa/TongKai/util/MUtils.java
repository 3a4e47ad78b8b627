/*
 * Downloads an HLS playlist over HTTP and records each media segment in an M3U8 bean, taking each
 * segment's duration from the #EXTINF tag before it. It rewrites the playlist text so that each
 * segment line points to a local path under tempPath/wareId, and saves that text under
 * filePath/wareId with a name from getM3u8Name. The result map holds the bean under "bean" and the
 * saved name under "name". If a non-tag line ends in "m3u8", the method instead recurses into that
 * playlist and returns its result.
 */
package com.GarriRa.TongKai.util;

import com.GarriRa.TongKai.entity.M3U8;
import com.GarriRa.TongKai.entity.M3U8Ts;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class MUtils {


    public static Map<String, Object> parseIndex(String url, String wareId, String filePath, String tempPath) throws IOException {

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 returns null before a stream is opened.
        if (conn.getResponseCode() != 200) {
            return null;
        }
        // getURL() is read after the response, so the base path is taken from the URL the
        // connection ended on, not necessarily the one passed in.
        String realUrl = conn.getURL().toString();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {

        String basepath = realUrl.substring(0, realUrl.lastIndexOf("/") + 1);
        M3U8 m3U8 = new M3U8();
        m3U8.setBasepath(basepath);
        String line;
        float seconds = 0;
        int flag = 0;
        StringBuffer sb = new StringBuffer();
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("#")) {
                sb.append(line + "\r\n");
                if (line.startsWith("#EXTINF:")) {
                    // Drops the 8-character "#EXTINF:" prefix, so "#EXTINF:9.5," becomes "9.5,"
                    // and then 9.5 once the trailing comma is removed.
                    line = line.substring(8);
                    if (line.endsWith(",")) {
                        line = line.substring(0, line.length() - 1);
                    }
                    seconds = Float.parseFloat(line);
                    // Counts EXTINF tags seen so far, so the next segment is stored with its
                    // 1-based position.
                    flag++;
                }

                continue;
            }
            if (line.endsWith("m3u8")) {
                // The nested playlist URL is resolved against basepath, and its result is returned
                // as is; the text already gathered in sb at this level is not saved.
                return parseIndex(new URL(new URL(basepath), line).toString(), wareId, filePath, tempPath);
            }
            // The local name is the last path part up to its first dot, e.g. "seg/0001.ts" gives
            // "0001".
            String tsName = line.substring(line.lastIndexOf("/") + 1).split("\\.")[0];
            sb.append("file://" + tempPath + File.separator + wareId + File.separator + tsName + "\r\n");
            m3U8.addTs(new M3U8Ts(line, seconds, flag));
            // Reset so a segment line with no EXTINF of its own is stored with 0 seconds.
            seconds = 0;

        }
        reader.close();
        String m3U8Name = getM3u8Name(realUrl, wareId);
        File saveFile = new File(filePath + File.separator + wareId + File.separator + m3U8Name);
        BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile));
        try {
            writer.write(sb.toString());
        } finally {
            writer.close();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("bean", m3U8);
        map.put("name", m3U8Name);
        return map;
        } finally {
            reader.close();
            conn.disconnect();
        }
    }

    static String getM3u8Name(String url, String CacheName) {
        try {
            String[] arr = url.split("/");
            String name = arr[arr.length - 1];
            // Uses the last path part when it contains ".m3u8"; otherwise the name falls back to
            // CacheName + ".m3u8".
            if (arr.length > 0 && name.contains(".m3u8")) {
                return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CacheName + ".m3u8";
    }
}
