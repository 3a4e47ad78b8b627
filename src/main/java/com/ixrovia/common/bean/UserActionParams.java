/*
 * Three strings describing one user action, set once by the constructor, with no getters or
 * setters.
 */
package com.ixrovia.common.bean;

public class UserActionParams {
    private String module;
    private String content;
    private String level;

    public UserActionParams(String module, String content, String level) {
        this.module = module;
        this.content = content;
        this.level = level;
    }
}
