/*
 * Holds the host's IPointContext statically; init must run before feature code reads config.
 */
package com.soldabex.feature_point;

public class PointContext {
    public static IPointContext config;

    public static void init(IPointContext config){
        PointContext.config=config;
    }
}
