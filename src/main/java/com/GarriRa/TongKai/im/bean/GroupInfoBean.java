/*
 * An empty class with no fields or methods.
 */
package com.GarriRa.TongKai.im.bean;

public class GroupInfoBean {
}
