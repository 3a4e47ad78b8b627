/*
 * Carries the ids and date-type codes needed to open a report as one Serializable object, so the
 * whole set can be written and restored with Java serialization in one piece; it has only getters
 * and setters and does no checking of its values.
 */
package com.garrira.learnreport.bean;

import java.io.Serializable;

public class OpenReportParames implements Serializable {
    private int UserId;
    private int OtherUserId;
    private int CsubjectId;
    private int EsubjectId;
    /**
     * CdateType and EdateType are separate fields, so the two date-type codes can be set
     * independently.
     */
    private int CdateType;
    private int EdateType;
    private int CatId;

    /**
     * UserId is not a constructor argument and stays 0 until setUserId is called.
     */
    public OpenReportParames(int otherUserId, int csubjectId, int esubjectId, int cdateType, int edateType, int catId) {
        OtherUserId = otherUserId;
        CsubjectId = csubjectId;
        EsubjectId = esubjectId;
        CdateType = cdateType;
        EdateType = edateType;
        CatId = catId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getOtherUserId() {
        return OtherUserId;
    }

    public void setOtherUserId(int otherUserId) {
        OtherUserId = otherUserId;
    }


    public int getCsubjectId() {
        return CsubjectId;
    }

    public void setCsubjectId(int csubjectId) {
        CsubjectId = csubjectId;
    }

    public int getEsubjectId() {
        return EsubjectId;
    }

    public void setEsubjectId(int esubjectId) {
        EsubjectId = esubjectId;
    }

    public int getCdateType() {
        return CdateType;
    }

    public void setCdateType(int cdateType) {
        CdateType = cdateType;
    }

    public int getEdateType() {
        return EdateType;
    }

    public void setEdateType(int edateType) {
        EdateType = edateType;
    }

    public int getCatId() {
        return CatId;
    }

    public void setCatId(int catId) {
        CatId = catId;
    }
}
