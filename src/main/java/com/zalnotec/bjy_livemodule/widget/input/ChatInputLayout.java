/*
 * Inflates the chat input bar and forwards its button taps to a single listener. In landscape, the
 * emoji button asks the listener to open its panel; in portrait, it hides the keyboard and toggles
 * the bottom panel given through addBottomLayout. Focusing the text field in landscape asks the
 * listener for the message dialog. initSuccess starts a main-thread timer that adds one flower
 * every FLOWER_MINUTES up to MAX_FLOWERS. clearFlowerNum resets the count, and the timer is
 * removed when the lifecycle is destroyed.
 */
package com.zalnotec.bjy_livemodule.widget.input;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zalnotec.bjy_livemodule.R;

/**
 * 直播聊天输入栏：文字、表情、快捷图片和鲜花；进房成功后每 FLOWER_MINUTES 分钟得一朵鲜花，最多 MAX_FLOWERS 朵
 */
public class ChatInputLayout extends FrameLayout {

    public interface OnButtonClickListener {
        void onOneClick();

        void onTwoClick();

        void onFlowerClick(int flowerNum);

        void onLandscapeEmoji();

        void onLandscapeMessage();
    }

    public static final int FLOWER_MINUTES = 5;
    public static final int MAX_FLOWERS = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView flowerNumView;
    private OnButtonClickListener listener;
    private Activity activity;
    private View contentLayout, bottomLayout;
    private boolean landscape;
    private int flowerNum;
    /**
     * Keeps rescheduling even at the cap, so the count starts growing again after a reset. For
     * example, from 0 the count reaches 1, 2 and 3 at 5, 10 and 15 minutes and then stays at 3. If
     * it is cleared at 12 minutes, it is back to 1 at 15.
     */
    private final Runnable addFlower = new Runnable() {
        @Override
        public void run() {
            if (flowerNum < MAX_FLOWERS) setFlowerNum(flowerNum + 1);
            handler.postDelayed(this, FLOWER_MINUTES * 60_000L);
        }
    };

    public ChatInputLayout(Context context, Lifecycle lifecycle) {
        super(context);
        View.inflate(context, R.layout.layout_chat_input, this);
        flowerNumView = findViewById(R.id.tv_flower_num);
        findViewById(R.id.iv_one).setOnClickListener(v -> {
            if (listener != null) listener.onOneClick();
        });
        findViewById(R.id.iv_two).setOnClickListener(v -> {
            if (listener != null) listener.onTwoClick();
        });
        findViewById(R.id.iv_flower).setOnClickListener(v -> {
            // Passes the current count. The bar does not reset it here; clearFlowerNum does that.
            if (listener != null) listener.onFlowerClick(flowerNum);
        });
        findViewById(R.id.iv_emoji).setOnClickListener(v -> {
            if (landscape) {
                if (listener != null) listener.onLandscapeEmoji();
            } else if (bottomLayout != null) {
                hideSoftInput();
                bottomLayout.setVisibility(bottomLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        // Only gaining focus in landscape triggers this. Losing focus is ignored.
        findViewById(R.id.edit_message).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && landscape && listener != null) listener.onLandscapeMessage();
        });
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                handler.removeCallbacks(addFlower);
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
    }

    public void addBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
        // The panel starts hidden, and the emoji button toggles it.
        bottomLayout.setVisibility(GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void isLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /** 收起输入法和表情栏 */
    public void hindAll() {
        hideSoftInput();
        if (bottomLayout != null) bottomLayout.setVisibility(GONE);
    }

    private void hideSoftInput() {
        // Nothing is hidden until setActivity has been called.
        if (activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** 进房成功，开始攒鲜花 */
    public void initSuccess() {
        // Removing first means a repeated call restarts the five-minute wait instead of running
        // two timers.
        handler.removeCallbacks(addFlower);
        handler.postDelayed(addFlower, FLOWER_MINUTES * 60_000L);
    }

    public void clearFlowerNum() {
        setFlowerNum(0);
    }

    private void setFlowerNum(int num) {
        flowerNum = num;
        flowerNumView.setText(String.valueOf(num));
    }
}
