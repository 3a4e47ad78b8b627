/*
 * Finds GroupSourceFileDirListActivity's views by id and stores them in its fields. Clicks on
 * edit, select-all, delete and back go to its onClick, which switches on the view id. unbind
 * undoes all of it.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;

public class GroupSourceFileDirListActivity_ViewBinding implements Unbinder {
    private GroupSourceFileDirListActivity target;

    /**
     * The four clickable views are kept here so unbind can clear every listener; only tvEdit and
     * buttonSelectAll are also fields on the activity.
     */
    private View tvEditBound;
    private View selectAllBound;
    private View deleteBound;
    private View goBackBound;

    @UiThread
    public GroupSourceFileDirListActivity_ViewBinding(GroupSourceFileDirListActivity target) {
        // Without an explicit root view, lookups start from the activity window's decor view, so
        // binding has to happen after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSourceFileDirListActivity_ViewBinding(final GroupSourceFileDirListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the description text, when the id
        // is not in the layout. A renamed id therefore fails at bind time rather than on first
        // click.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditBound = view;
        // DebouncingOnClickListener ignores a click that arrives in the same main-loop pass as a
        // previous one, across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
        view = Utils.findRequiredView(source, R.id.buttonSelectAll, "field 'buttonSelectAll' and method 'onClick'");
        target.buttonSelectAll = Utils.castView(view, R.id.buttonSelectAll, "field 'buttonSelectAll'", Button.class);
        selectAllBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.llEmpty = Utils.findRequiredView(source, R.id.llEmpty, "field 'llEmpty'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.tv_number_group = Utils.findRequiredViewAsType(source, R.id.tv_number_group, "field 'tv_number_group'", TextView.class);
        // buttonDelete and llGoBack get listeners only; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.buttonDelete, "method 'onClick'");
        deleteBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onClick'");
        goBackBound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupSourceFileDirListActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEdit = null;
        target.recyclerView = null;
        target.llBottom = null;
        target.buttonSelectAll = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.tv_number_group = null;

        // Removing the listeners lets go of the anonymous listeners that reference the activity.
        tvEditBound.setOnClickListener(null);
        tvEditBound = null;
        selectAllBound.setOnClickListener(null);
        selectAllBound = null;
        deleteBound.setOnClickListener(null);
        deleteBound = null;
        goBackBound.setOnClickListener(null);
        goBackBound = null;
    }
}
