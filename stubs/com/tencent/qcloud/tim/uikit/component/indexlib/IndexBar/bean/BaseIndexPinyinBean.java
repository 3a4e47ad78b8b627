package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Stand-in for TUIKit's index-bar bean (TUIKit is not served): a list item with the letter it is
 * filed under, the first letter of its name's pinyin, or "#".
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexTag() {
        if (baseIndexTag == null) {
            String target = getTarget();
            String pinyin = target == null || target.isEmpty() ? "#" : Pinyin.toPinyin(target.charAt(0));
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
        }
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }
}
