/*
 * Nested card made of public fields with no logic: CardInfo.url is the tap target, Left.url the
 * picture on the left, and Right1 the title text with its color and font size, while nickName sits
 * beside the card.
 */
package com.ixrovia.common.entity;

/**
 * 购买页的课程卡片：左边课程图，右边课程名，点击打开 url
 */
public class LessonCardInfo {
    public String nickName;
    public CardInfo cardInfo;

    public static class CardInfo {
        public String url;
        public Left left;
        public Right1 right1;

        public static class Left {
            public String url;
        }

        public static class Right1 {
            public String text;
            public String color;
            public int fontSize;
        }
    }
}
