/*
 * Holds one exam subject's id and name, plus a selected flag that callers toggle through the
 * setter.
 */
package com.GarriRa.TongKai.entity;

public class ExamSubjectResponse {
    private int id;
    private String examSubjectName;
    /**
     * The only constructor overwrites this default, so the stored value is whatever was passed,
     * including null, since the type is boxed.
     */
    private Boolean isSelected = false;

    public ExamSubjectResponse(int id, String examSubjectName, Boolean isSelected) {
        this.id = id;
        this.examSubjectName = examSubjectName;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExamSubjectName() {
        return examSubjectName;
    }

    public void setExamSubjectName(String examSubjectName) {
        this.examSubjectName = examSubjectName;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
