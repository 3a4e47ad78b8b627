/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.GarriRa.TongKai.entity;

public class GroupSourcesFileInfoResponse {
}
