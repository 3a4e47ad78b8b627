/*
 * An empty class that carries no fields or behavior.
 */
package com.GarriRa.TongKai.net.bean;

public class TeacherListParams {
}
