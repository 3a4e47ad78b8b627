/*
 * Makes MD5 hex digests. md5 appends a salt, encodes with the default charset and returns
 * lowercase hex, or "" on empty input. encode uses no salt, encodes as UTF-8 and returns uppercase
 * hex, or null on any failure.
 */
package com.GarriRa.TongKai.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 对input进行 String + salt的 MD5 加密
     *
     * @param data
     * @param salt
     * @return
     */
    public static String md5(String data, String salt) {
        // Null or empty data returns "" without hashing. The salt is concatenated as is, so a null
        // salt adds the text "null".
        if (TextUtils.isEmpty(data))
            return "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] result1 = md5.digest((data + salt).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result1) {
                // Masks the byte to unsigned: -1 becomes 255, which gives "ff".
                int temp = b & 0xFF;
                String hexString = Integer.toHexString(temp);
                // Pads single-digit values so each byte is always two characters, for example 10
                // gives "a" and then "0a", and the result is always 32 characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    final static public String encode(String src) {
        char hex[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = src.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int index = 0; index < j; index++) {
                byte b = md[index];
                // The byte is widened with its sign, and the & 0xf keeps only the high nibble. For
                // b = -1 (0xFF), this gives 'F', and so does the low nibble.
                str[k++] = hex[b >>> 4 & 0xf];
                str[k++] = hex[b & 0x0f];
            }
            return new String(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
