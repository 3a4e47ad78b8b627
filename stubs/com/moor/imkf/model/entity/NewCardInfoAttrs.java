// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): one coloured attribute of a goods card.
package com.moor.imkf.model.entity;

public class NewCardInfoAttrs {
    public String color;
    public String content;

    public NewCardInfoAttrs setColor(String color) {
        this.color = color;
        return this;
    }

    public NewCardInfoAttrs setContent(String content) {
        this.content = content;
        return this;
    }
}
