/*
 * Closes several streams in argument order, skipping nulls and ignoring an IOException from any
 * one, so the rest still get closed.
 */
package com.GarriRa.TongKai.util.download.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
