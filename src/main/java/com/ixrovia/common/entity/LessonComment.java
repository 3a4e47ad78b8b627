package com.ixrovia.common.entity;

public class LessonComment {
}
