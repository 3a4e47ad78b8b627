/*
 * Holds an integer code and a string result as public fields.
 */
package com.GarriRa.TongKai.entity;

public class AliBean {

    public int code;
    public String result;
}
