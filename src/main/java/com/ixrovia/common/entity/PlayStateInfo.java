/*
 * Mutable box around one int play state, set at construction and changeable later; this class
 * gives no meaning to particular values.
 */
package com.ixrovia.common.entity;

/**
 * 播放器当前的播放状态
 */
public class PlayStateInfo {
    private int playState;

    public PlayStateInfo(int playState) {
        this.playState = playState;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
