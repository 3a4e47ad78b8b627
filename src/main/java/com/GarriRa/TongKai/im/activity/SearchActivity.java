/*
 * Runs the IM search screen: an options fragment and a results fragment share one container, and
 * only one of them is shown at a time. Typing is debounced through SearchHandler. After 500 ms
 * without a change, the keyword is posted on the event bus as EVENT_IM_SEARCH, and the screen
 * first switches to the results fragment if the options page is showing. Clearing the box either
 * goes back to the options page or asks the current results tab to recheck its keyword. The static
 * visiblePage holds the tag of the shown fragment and is written only by hideOthersFragment.
 */
package com.GarriRa.TongKai.im.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.fragment.ImSearchOptionsFragment;
import com.GarriRa.TongKai.im.fragment.ImSearchResultFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName: SearchActivity
 * @Description: java类作用描述 搜索
 */
public class SearchActivity extends BaseFragmentActivity {
    /**
     * Static so the static SearchHandler can read it without going through the activity; it holds
     * a fragment tag set in hideOthersFragment.
     */
    private static String visiblePage;
    private static final int MSG_SEARCH = 1;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_delete_search)
    ImageView mIvDeleteSearch;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    public ImSearchResultFragment imSearchResultFragment;
    public ImSearchOptionsFragment imSearchOptionsFragment;
    private FragmentManager fragmentManager;
    /**
     * The handler holds the activity only through a weak reference, so a queued delayed search
     * does not by itself keep the activity alive.
     */
    private Handler mHandler = new SearchHandler(this);
    /**
     * hideOthersFragment walks this list, so every fragment it should show or hide must have been
     * added here.
     */
    private List<Fragment> mFragments = new LinkedList<>();

    @Override
    protected boolean isRegisteredEventBus() {
        // Turns on event bus delivery, which onReceiveEvent needs.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
        initListener();
    }


    @OnClick({R.id.iv_back, R.id.iv_delete_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete_search:
                mEtSearch.setText("");
                break;
        }
    }

    private void init() {
        createFragment();
    }

    private void initListener() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    mIvDeleteSearch.setVisibility(View.GONE);
                    // When the options page is already shown, an empty box needs no further reset.
                    if (visiblePage.equals("imSearchOptionsFragment")) {
                        return;
                    }
                    //结果页：第一页时回到选项页，其余页重置关键字
                    if (imSearchResultFragment.selectPosition == 0) {
                        hideOthersFragment(imSearchOptionsFragment, false);
                    } else if (imSearchResultFragment.selectPosition == 1) {
                        imSearchResultFragment.imSearchFriendsResultFragment.checkKeyword();
                    } else if (imSearchResultFragment.selectPosition == 2) {
                        imSearchResultFragment.imSearchGroupsResultFragment.checkKeyword();
                    } else if (imSearchResultFragment.selectPosition == 3) {
                        imSearchResultFragment.imSearchRecordsResultFragment.checkKeyword();
                    }
                } else {
                    mIvDeleteSearch.setVisibility(View.VISIBLE);
                    // Cancelling the pending search means only the latest text fires. Example:
                    // typing "a" then "ab" within 500 ms drops the "a" message, and only "ab" is
                    // searched.
                    if (mHandler.hasMessages(MSG_SEARCH)) {
                        mHandler.removeMessages(MSG_SEARCH);
                    }
                    Message msg = Message.obtain();
                    msg.what = MSG_SEARCH;
                    // The text at the time of typing goes with the message, so the handler can
                    // compare it with the box's content when the delay ends.
                    msg.obj = s.toString();
                    mHandler.sendMessageDelayed(msg, 500);
                }
            }
        });
        mFrameLayout.setOnClickListener(v -> KeyboardUtils.hideSoftInput(SearchActivity.this));
    }

    /**
     * 获取触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending search messages are removed so none is handled after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        switch (event.getCode()) {
            // Opening a chat from a search result closes the search screen.
            case EventCode.EVENT_ENTER_INTO_CHAT:
                finish();
                break;
        }
    }

    public void showSoftInput(EditText editText) {
        // The field is made focusable in both modes before requesting focus, so the focus request
        // and the keyboard call act on this box.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyboardUtils.showSoftInput();
    }

    /**
     * 创建主页的fragment,顺序添加进队列
     */
    private void createFragment() {
        fragmentManager = getSupportFragmentManager();
        imSearchOptionsFragment = new ImSearchOptionsFragment();
        mFragments.add(imSearchOptionsFragment);
        imSearchResultFragment = new ImSearchResultFragment();
        mFragments.add(imSearchResultFragment);

        // The first call adds both fragments and shows the results fragment, so visiblePage starts
        // as "imSearchResultFragment".
        hideOthersFragment(imSearchResultFragment, true);
    }

    /**
     * 根据mFragments队列，控制显示和隐藏的fragment
     *
     * @param show       需要显示的fragment
     * @param isCreating 是否正在创建
     */
    public void hideOthersFragment(Fragment show, boolean isCreating) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are added only on the first call; after that the transaction just shows
        // one and hides the rest.
        if (isCreating) {
            transaction.add(R.id.frame_layout, imSearchOptionsFragment, "imSearchOptionsFragment");
            transaction.add(R.id.frame_layout, imSearchResultFragment, "imSearchResultFragment");
        }
        for (Fragment fragment : mFragments) {
            if (show.equals(fragment)) {
                // The tag comes from the one given in transaction.add, which is the string that
                // afterTextChanged and SearchHandler compare against.
                visiblePage = fragment.getTag();
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * 根据触摸事件判断是否需要隐藏键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            // Gets the view's top-left corner in window coordinates and builds its right and
            // bottom edges from its size.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // True when the touch is outside the box or on its edge. Example: left 20 and width
            // 300 give right 320, so a touch at x 400 returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    public String getEtContent() {
        return mEtSearch.getText().toString();
    }

    public EditText getEditText() {
        return mEtSearch;
    }

    /**
     * Receives only MSG_SEARCH, with the typed text in obj.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<SearchActivity> reference;

        public SearchHandler(SearchActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    SearchActivity activity = reference.get();
                    String content = activity.mEtSearch.getText().toString();
                    // A search runs only if the box still holds the text sent with the message;
                    // older text is ignored.
                    if (msg.obj.toString().equals(content)) {
                        LogUtils.eTag("tag", content);
                        //选项页可见时先切换到结果页
                        if (visiblePage.equals("imSearchOptionsFragment")) {
                            activity.hideOthersFragment(activity.imSearchResultFragment, false);
                        }
                        //通过eventBus发送关键字
                        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_IM_SEARCH, content));
                    }

                    break;
            }
        }

    }

}
