/*
 * Shows the replay, next-lesson and exercise options only in play state 5. For any other state it
 * hides and stops its countdown. setCurLesson and setNextLesson must be called before that state
 * arrives, because onPlayStateChanged reads both to decide which buttons to show. When a next
 * lesson exists, a 5 s CountDownTimer relabels the next button each second and then runs playNext,
 * the same path as a tap. Replay and playNext both cancel the timer first so it cannot fire later.
 */
package com.lanretor.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovia.common.entity.Lesson;
import com.lanretor.R;
import com.videoplayer.controller.ControlWrapper;
import com.videoplayer.controller.IControlComponent;

/**
 * 播放完成：重播、做练习，有下一节时倒计时后自动播放下一节
 */
public class NewCompleteView extends LinearLayout implements IControlComponent {

    public interface OnClickRePlayListener {
        void onClickRePlay();

        void onClickPlayNext();

        void onClickDoExercise(Lesson bean);
    }

    /**
     * Length of the countdown; ticks come every 1000 ms.
     */
    private static final long COUNT_DOWN_MILLIS = 5000;
    private ControlWrapper mControlWrapper;
    private OnClickRePlayListener listener;
    private Lesson curLesson, nextLesson;
    private CountDownTimer timer;
    private final TextView replay, playNext, doExercise;

    public NewCompleteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.black));
        replay = addButton(R.id.iv_replay, R.string.dkplayer_replay);
        playNext = addButton(R.id.iv_play_next, R.string.dkplayer_play_next);
        doExercise = addButton(R.id.do_exercise, R.string.dkplayer_do_exercise);
        replay.setOnClickListener(v -> {
            cancelTimer();
            // The timer is stopped before playback restarts so that an auto-advance cannot follow
            // the replay.
            mControlWrapper.replay(true);
            if (listener != null) listener.onClickRePlay();
        });
        playNext.setOnClickListener(v -> playNext());
        doExercise.setOnClickListener(v -> {
            // Ignored until both a listener and a current lesson are set.
            if (listener != null && curLesson != null) listener.onClickDoExercise(curLesson);
        });
        setVisibility(GONE);
    }

    private TextView addButton(int id, int text) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(getResources().getColor(R.color.white));
        addView(button);
        return button;
    }

    private void playNext() {
        cancelTimer();
        if (listener != null) listener.onClickPlayNext();
    }

    public void setOnClickRePlayListener(OnClickRePlayListener listener) {
        this.listener = listener;
    }

    public void setCurLesson(Lesson lesson) {
        curLesson = lesson;
    }

    public void setNextLesson(Lesson lesson) {
        nextLesson = lesson;
    }

    public void cancelTimer() {
        if (timer != null) {
            // Clearing the field makes repeated calls do nothing.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState != 5) {
            cancelTimer();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        bringToFront();
        // The exercise option needs a current lesson with a knowledge ID above zero.
        doExercise.setVisibility(curLesson != null && curLesson.getKnowledgeID() > 0 ? VISIBLE : GONE);
        playNext.setVisibility(nextLesson != null ? VISIBLE : GONE);
        if (nextLesson != null) {
            // Clears any timer left from an earlier completion so only one counts down.
            cancelTimer();
            timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shown seconds round up: 4,300 ms left shows 4 + 1 = 5.
                    playNext.setText(getResources().getString(R.string.dkplayer_play_next_in, (int) (millisUntilFinished / 1000) + 1));
                }

                @Override
                public void onFinish() {
                    playNext();
                }
            }.start();
        }
    }
}
