/*
 * Reads an input stream to its end in 1 KB chunks, gathers the bytes in memory, closes both
 * streams and returns everything read. If a read throws, the exception goes to the caller before
 * either close runs.
 */
package com.GarriRa.TongKai.rn_bridge.alipay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 流读取工具类
 */
public class StreamTool {

    /**
     * 从输入流中获取字节数组
     */
    public static byte[] readInputStream(InputStream inputStream) throws Exception{
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inputStream.read(buffer)) != -1){
            // Only len bytes are copied, because the last read may fill the buffer only partly.
            byteArrayOutputStream.write(buffer,0,len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        inputStream.close();
        return data;
    }
}
