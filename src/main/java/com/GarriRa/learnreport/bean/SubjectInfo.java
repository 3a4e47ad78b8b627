/*
 * Declares an empty public type with no fields or methods.
 */
package com.garrira.learnreport.bean;

public class SubjectInfo {
}
