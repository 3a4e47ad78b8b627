/*
 * Holds three strings from a response, a sign url, a url and a transaction number, each with a
 * getter and a setter.
 */
package com.GarriRa.TongKai.entity;

public class SingInfo {
    private String sign_url;

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    private String url;
    private String transaction_no;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }
}
