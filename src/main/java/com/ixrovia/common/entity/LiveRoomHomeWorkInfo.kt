package com.ixrovia.common.entity

/** 直播间的课后作业，即 LiveHomeWorkInfo */
typealias LiveRoomHomeWorkInfo = LiveHomeWorkInfo
