/*
 * Nothing here parses progress: to read currentLearnNum a caller decodes the string into the
 * nested Progress class itself, and both data and progress may be null.
 */
package com.ixrovia.common.entity;

/**
 * 学习任务的完成情况：progress 是 JSON 字符串，内容为 Progress
 */
public class TaskByResourceInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String progress;

        public String getProgress() {
            return progress;
        }

        public static class Progress {
            private int currentLearnNum;

            public int getCurrentLearnNum() {
                return currentLearnNum;
            }
        }
    }
}
