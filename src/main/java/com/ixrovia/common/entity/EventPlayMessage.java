package com.ixrovia.common.entity;

/**
 * EventBus 通知：原生播放页打开，RN 与其它播放页暂停播放
 */
public class EventPlayMessage {
}
