package com.ixrovia.common.entity

import com.ixrovia.common.bean.WebcastRating

/** 直播间的评分信息，即 WebcastRating */
typealias LiveRoomRatingInfo = WebcastRating
