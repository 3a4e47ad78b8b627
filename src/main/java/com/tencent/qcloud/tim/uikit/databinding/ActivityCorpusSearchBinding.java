/*
 * Binds the activity_corpus_search layout, whose root must be a ConstraintLayout, to typed final
 * fields for its six named child views. inflate builds the layout without attaching it, adds it to
 * the parent only when asked, and hands it to bind. bind finds each view by id and fails with the
 * resource name of the first one it cannot find.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class ActivityCorpusSearchBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imSearch;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout titleBar;

  private ActivityCorpusSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imSearch, @NonNull ImageView ivLeft, @NonNull LinearLayout llBack,
      @NonNull RecyclerView mRecyclerView, @NonNull EditText searchEdit,
      @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.imSearch = imSearch;
    this.ivLeft = ivLeft;
    this.llBack = llBack;
    this.mRecyclerView = mRecyclerView;
    this.searchEdit = searchEdit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCorpusSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCorpusSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent, so
    // bind receives the right view. The root is added to parent afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_corpus_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCorpusSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.im_search;
      ImageView imSearch = rootView.findViewById(id);
      if (imSearch == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = rootView.findViewById(id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast needs rootView to be the layout's
      // ConstraintLayout root.
      return new ActivityCorpusSearchBinding((ConstraintLayout) rootView, imSearch, ivLeft, llBack,
          mRecyclerView, searchEdit, titleBar);
    }
    // Reached only through a break, and id still holds the failed lookup. For example, a layout
    // lacking searchEdit yields a message ending in the full resource name of R.id.searchEdit,
    // after the four earlier lookups have already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
