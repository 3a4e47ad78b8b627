/*
 * Wires a SourcesUnkonwShowActivity to its layout. It finds the three views the activity reads and
 * attaches debounced click handlers that call the activity's back and forward methods. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root; both need the layout already set, because a missing id or wrong view type makes the
 * lookup throw. unbind reverses every step and may run only once.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class SourcesUnkonwShowActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private SourcesUnkonwShowActivity target;

    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View viewGoBack;
    private View viewShare;

    @UiThread
    public SourcesUnkonwShowActivity_ViewBinding(SourcesUnkonwShowActivity target) {
        // Uses the decor view as the lookup root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SourcesUnkonwShowActivity_ViewBinding(final SourcesUnkonwShowActivity target, View source) {
        this.target = target;

        View view;
        target.tv_forward = Utils.findRequiredViewAsType(source, R.id.tv_forward, "field 'tv_forward'", TextView.class);
        target.fileLogo = Utils.findRequiredViewAsType(source, R.id.iv_file_logo, "field 'fileLogo'", ImageView.class);
        target.fileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llGoBack, "method 'back'");
        viewGoBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls back
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_share, "method 'forward'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forward();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SourcesUnkonwShowActivity target = this.target;
        // A second unbind throws rather than passing quietly, because target was nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_forward = null;
        target.fileLogo = null;
        target.fileName = null;

        // Removing the listeners drops the anonymous handlers, which hold a reference to the
        // activity.
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
