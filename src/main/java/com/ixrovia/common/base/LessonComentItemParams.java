/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.ixrovia.common.base;

public class LessonComentItemParams {
}
