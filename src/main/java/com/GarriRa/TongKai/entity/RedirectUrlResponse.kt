package com.GarriRa.TongKai.entity

// 接口回参
data class RedirectUrlResponse(
    val commonImage: String,
    val id: Int,
    val shortId: Int,
    val originPath: String
)
