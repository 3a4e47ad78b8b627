package com.ixrovia.common.bean;

public class WebcastRating {
}
