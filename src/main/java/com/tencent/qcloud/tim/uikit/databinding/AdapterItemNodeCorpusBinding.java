/*
 * Binds the adapter_item_node_corpus layout, rooted in a RelativeLayout, to a BorderTextView, an
 * ImageView, a LinearLayout and a TextView. inflate creates the tree and passes it to bind. bind
 * resolves copy_content, img_content, text_content and tvTitle in that order and throws naming the
 * first one absent.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovia.common.view.BorderTextView;
import com.tencent.qcloud.tim.uikit.R;

public final class AdapterItemNodeCorpusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderTextView copyContent;

  @NonNull
  public final ImageView imgContent;

  @NonNull
  public final LinearLayout textContent;

  @NonNull
  public final TextView tvTitle;

  private AdapterItemNodeCorpusBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderTextView copyContent, @NonNull ImageView imgContent,
      @NonNull LinearLayout textContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.copyContent = copyContent;
    this.imgContent = imgContent;
    this.textContent = textContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNodeCorpusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNodeCorpusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView then attaches the root when asked to, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_node_corpus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNodeCorpusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error. If img_content and tvTitle are both missing, img_content is
      // named and tvTitle is never looked up.
      id = R.id.copy_content;
      BorderTextView copyContent = rootView.findViewById(id);
      if (copyContent == null) {
        break missingId;
      }

      id = R.id.img_content;
      ImageView imgContent = rootView.findViewById(id);
      if (imgContent == null) {
        break missingId;
      }

      id = R.id.text_content;
      LinearLayout textContent = rootView.findViewById(id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded. The root is cast to RelativeLayout, which throws
      // ClassCastException for any other type.
      return new AdapterItemNodeCorpusBinding((RelativeLayout) rootView, copyContent, imgContent,
          textContent, tvTitle);
    }
    // The numeric id is resolved to a resource name, such as one ending in ":id/text_content", for
    // the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
