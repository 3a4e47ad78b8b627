// Stand-in for the Aliyun player SDK: the kinds of info the player reports while playing.
package com.aliyun.player.bean;

public enum InfoCode { CurrentPosition, BufferedPosition, AutoPlayStart, LoopingStart }
