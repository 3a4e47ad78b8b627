// Stand-in for the DKVideoPlayer fork's control wrapper (com.videoplayer, not served here): the served
// DKVideoPlayer's wrapper, under this package's name.
package com.videoplayer.controller;

import xyz.doikki.videoplayer.controller.IVideoController;
import xyz.doikki.videoplayer.controller.MediaPlayerControl;

public class ControlWrapper extends xyz.doikki.videoplayer.controller.ControlWrapper {
    public ControlWrapper(MediaPlayerControl playerControl, IVideoController controller) {
        super(playerControl, controller);
    }
}
