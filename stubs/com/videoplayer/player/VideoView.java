// Stand-in for the DKVideoPlayer fork's video view (com.videoplayer, not served here): the served
// DKVideoPlayer's VideoView, with the fork's start position in seconds, a position listener, a paused
// state and SRT subtitles fetched from a URL and shown by the playing position.
package com.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    public interface OnCurrentPositionListener {
        void getCurrentPosition(long curPosition);
    }

    public interface OnStateChangeListener extends BaseVideoView.OnStateChangeListener {
    }

    private static final Pattern CUE = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*\\n([\\s\\S]*?)(?:\\n\\s*\\n|$)");
    private OnCurrentPositionListener positionListener;
    private View subtitleView;
    private TextView subtitles;
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickRePlayListener(OnCurrentPositionListener listener) {
        positionListener = listener;
    }

    /** The fork takes the start position in seconds. */
    @Override
    public void skipPositionWhenPlay(int seconds) {
        super.skipPositionWhenPlay(seconds * 1000);
    }

    @Override
    public long getCurrentPosition() {
        long position = super.getCurrentPosition();
        if (positionListener != null) positionListener.getCurrentPosition(position);
        showSubtitle(position);
        return position;
    }

    public boolean isPaused() {
        return getCurrentPlayState() == STATE_PAUSED;
    }

    public void onDestroy() {
        release();
    }

    public View getSubtitleView() {
        return subtitleView;
    }

    public void setSubtitle(String url, View subtitleView, TextView subtitles) {
        this.subtitleView = subtitleView;
        this.subtitles = subtitles;
        cueTimes.clear();
        cueTexts.clear();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                String body = response.isSuccessful() && response.body() != null ? response.body().string() : "";
                main.post(() -> parseSrt(body.replace("\r", "")));
            } catch (Exception ignored) {
            }
        }).start();
    }

    private void parseSrt(String srt) {
        Matcher m = CUE.matcher(srt);
        while (m.find()) {
            cueTimes.add(new long[]{millis(m, 1), millis(m, 5)});
            cueTexts.add(m.group(9).trim());
        }
    }

    private static long millis(Matcher m, int from) {
        return ((Long.parseLong(m.group(from)) * 60 + Long.parseLong(m.group(from + 1))) * 60
                + Long.parseLong(m.group(from + 2))) * 1000 + Long.parseLong(m.group(from + 3));
    }

    private void showSubtitle(long position) {
        if (subtitles == null) return;
        String text = "";
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position <= cueTimes.get(i)[1]) text = cueTexts.get(i);
        }
        subtitles.setText(text);
    }
}
