/*
 * Wraps a WorkStateInfo under the name userStatus, with a getter and a setter and no other state.
 */
package com.GarriRa.TongKai.entity;

public class WorkStateOuterInfo {

    private WorkStateInfo userStatus;

    public WorkStateInfo getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(WorkStateInfo userStatus) {
        this.userStatus = userStatus;
    }
}
