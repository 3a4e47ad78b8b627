package com.ixrovia.common.entity

/** 学习计划的打卡提醒，即 ClockRemindInfo */
typealias CourseRemindInfo = ClockRemindInfo
