/*
 * Static text helpers with no shared state: pinyin conversion, locating each occurrence of a
 * substring, inserting line breaks around a marker, and stripping a "file:" scheme from a path.
 */
package com.ixrovia.common.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 转拼音工具类
 */
public class StringUtil {
    /**
     * Converts one char at a time and joins the results with no separator; a null input throws
     * from toCharArray.
     */
    public static String getPingYin(String inputString) {
        char[] input = inputString.toCharArray();
        StringBuilder output = new StringBuilder();
        for (char curchar : input) {
            output.append(Pinyin.toPinyin(curchar));
        }
        return output.toString();
    }





    /**
     * Returns the start offset of each non-overlapping match by cutting off the text up to each
     * match and summing the cut lengths: for "abcab" and "ab", cutting "ab" gives count 2 and
     * offset 0, then cutting "cab" gives count 5 and offset 3, so the result is [0, 3].
     */
    public static List<Integer> getIndex(String strText, String key) {
        List<Integer> indexList = new ArrayList<>();
        int count=0;
        while (strText.contains(key)){
             count = count + strText.substring(0,strText.indexOf(key) + key.length()).length();
             indexList.add(count- key.length());
             strText = strText.substring(strText.indexOf(key) + key.length());
        }
        return indexList;

    }



    /**
     * 转换字符串，在key出现的位置处按需补充换行
     * @param content
     * @param key
     * @return
     */
    public static String getTransformStr(String content, String key){
        StringBuilder builder = new StringBuilder();
        if(!content.contains(key)){
            return content;
        }
        // The first key occurrence is dropped and only later ones are written back: for "a#b#c"
        // with "#" the result is a, newline, b, newline, #, newline, c.
        boolean isFirst = true;
        while (content.contains(key)){
            String cuItem = content.substring(0,content.indexOf(key) + key.length());
            String itemTag = cuItem.substring(0, cuItem.length() - key.length());
            String lastTag = cuItem.substring( cuItem.length() - key.length());
            builder.append(itemTag);
            // A newline goes after the text before the key unless the key itself starts with a
            // newline or that text is empty.
            if(!(lastTag.startsWith("\n") || "".equals(itemTag))){
                builder.append("\n");
            }
            if(isFirst){
                isFirst = false;
            }else {
                builder.append(lastTag);
                if(!lastTag.endsWith("\n")){
                    builder.append("\n");
                }
            }
            content = content.substring(content.indexOf(key) + key.length());
            // The text after the last key is appended once, when no further key remains.
            if(!content.contains(key)){
                builder.append(content);
            }
        }
        return builder.toString();
    }


    /**
     * 判断字符串长度和格式做处理
     * @param filePath
     * @return
     */
    public static String filterPro(String filePath){
        if(filePath == null
                || filePath.length() <= 0){
            return filePath;
        }
        if(filePath.startsWith("file:")){
            return filePath.substring(filePath.startsWith("file://") ? 7 : 5,filePath.length());
        }
        return filePath;
    }

}
