/*
 * Binds SearchActivity's four annotated views to its fields and routes clicks on the back and
 * clear icons to its onClick through debouncing listeners; unbind reverses all of this. The two
 * clickable views are kept in fields so their listeners can be removed later.
 */
package com.GarriRa.TongKai.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View backView;
    private View deleteSearchView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when a required view is not found in
        // the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_delete_search, "field 'mIvDeleteSearch' and method 'onClick'");
        target.mIvDeleteSearch = Utils.castView(view, R.id.iv_delete_search, "field 'mIvDeleteSearch'", ImageView.class);
        deleteSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // The target is cleared before the fields are reset, so a second unbind call throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mEtSearch = null;
        target.mIvDeleteSearch = null;
        target.mFrameLayout = null;

        // Removing the click listeners stops the views from calling back into the released
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        deleteSearchView.setOnClickListener(null);
        deleteSearchView = null;
    }
}
