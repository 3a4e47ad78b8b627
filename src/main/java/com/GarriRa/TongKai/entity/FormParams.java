/*
 * Holds one answer to a form option, identified by form, task and option ids plus an option type
 * code; every field has a getter and a setter.
 */
package com.GarriRa.TongKai.entity;

public class FormParams {
    private int form_id;
    private int task_id;
    private int form_option_id;
    private int form_option_type;
    private String answer;

    /**
     * Arguments follow field order, with form_id before task_id even though the getters list
     * task_id first; swapping the two ints still compiles.
     */
    public FormParams(int form_id, int task_id, int form_option_id, int form_option_type, String answer) {
        this.form_id = form_id;
        this.task_id = task_id;
        this.form_option_id = form_option_id;
        this.form_option_type = form_option_type;
        this.answer = answer;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getForm_option_id() {
        return form_option_id;
    }

    public void setForm_option_id(int form_option_id) {
        this.form_option_id = form_option_id;
    }

    public int getForm_option_type() {
        return form_option_type;
    }

    public void setForm_option_type(int form_option_type) {
        this.form_option_type = form_option_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
