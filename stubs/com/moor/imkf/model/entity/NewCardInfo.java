// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): a goods card with
// attributes and tags, made by its Builder.
package com.moor.imkf.model.entity;

import java.util.ArrayList;

public class NewCardInfo {
    public String title;
    public String subTitle;
    public String price;
    public String img;
    public String target;
    public NewCardInfoAttrs attrOne;
    public NewCardInfoAttrs attrTwo;
    public String[] otherTitles = new String[3];
    public ArrayList<NewCardInfoTags> tags;

    public static class Builder {
        private final NewCardInfo info = new NewCardInfo();

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setAttr_one(NewCardInfoAttrs attrs) {
            info.attrOne = attrs;
            return this;
        }

        public Builder setAttr_two(NewCardInfoAttrs attrs) {
            info.attrTwo = attrs;
            return this;
        }

        public Builder setOther_title_one(String title) {
            info.otherTitles[0] = title;
            return this;
        }

        public Builder setOther_title_two(String title) {
            info.otherTitles[1] = title;
            return this;
        }

        public Builder setOther_title_three(String title) {
            info.otherTitles[2] = title;
            return this;
        }

        public Builder setSub_title(String subTitle) {
            info.subTitle = subTitle;
            return this;
        }

        public Builder setPrice(String price) {
            info.price = price;
            return this;
        }

        public Builder setImg(String img) {
            info.img = img;
            return this;
        }

        public Builder setTarget(String target) {
            info.target = target;
            return this;
        }

        public Builder setTags(ArrayList<NewCardInfoTags> tags) {
            info.tags = tags;
            return this;
        }

        public NewCardInfo build() {
            return info;
        }
    }
}
