// Stand-in for the 7moor customer-service SDK (com.moor.imkf, not served here): a labelled link of a goods card.
package com.moor.imkf.model.entity;

public class NewCardInfoTags {
    public String label;
    public String url;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
