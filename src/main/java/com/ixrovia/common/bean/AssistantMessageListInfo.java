package com.ixrovia.common.bean;

public class AssistantMessageListInfo {
}
