package com.garrira.learnreport;

/**
 * Holds the host app's IReportBridge; the app sets it at start.
 */
public class ReportBridge {

    public static IReportBridge bridge;
}
