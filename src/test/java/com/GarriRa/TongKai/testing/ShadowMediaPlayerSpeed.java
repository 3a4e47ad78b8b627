package com.GarriRa.TongKai.testing;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The device's media player: Robolectric's, with the playback parameters a device keeps (its
 * native getPlaybackParams throws on the JVM), so that setting the speed leaves the video playing;
 * and as on a device, time passes while the position is read, so a control bar that polls it at
 * a speed above 1 sees it move.
 */
@Implements(MediaPlayer.class)
public class ShadowMediaPlayerSpeed extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().allowDefaults();

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        return super.getCurrentPosition();
    }
}
