package com.ixrovia.common.greenDao.entity;

public class CourseInfo {
}
