/*
 * Wraps the selectable contact row layout, a RelativeLayout holding a check box, an avatar, an
 * unread badge, icons, text views and a divider, in typed final fields. The inflate methods
 * inflate the row and pass it to bind. bind resolves nine children by id and throws on the first
 * one that is absent. The selectableContactItem field needs no lookup because it is the root
 * itself, so it and getRoot return the same object.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

public final class ContactSelecableAdapterItemBinding implements ViewBinding {
  /**
   * Also stored in selectableContactItem; both fields hold the single view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox contactCheckBox;

  @NonNull
  public final UnreadCountTextView conversationUnread;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivWorkIcon;

  @NonNull
  public final LinearLayout llWorkState;

  /**
   * Filled with the root cast to RelativeLayout, not with a child found by id.
   */
  @NonNull
  public final RelativeLayout selectableContactItem;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvWorkState;

  @NonNull
  public final View viewLine;

  private ContactSelecableAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox contactCheckBox, @NonNull UnreadCountTextView conversationUnread,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivTitle,
      @NonNull ImageView ivWorkIcon, @NonNull LinearLayout llWorkState,
      @NonNull RelativeLayout selectableContactItem, @NonNull TextView tvCity,
      @NonNull TextView tvWorkState, @NonNull View viewLine) {
    this.rootView = rootView;
    this.contactCheckBox = contactCheckBox;
    this.conversationUnread = conversationUnread;
    this.ivAvatar = ivAvatar;
    this.ivTitle = ivTitle;
    this.ivWorkIcon = ivWorkIcon;
    this.llWorkState = llWorkState;
    this.selectableContactItem = selectableContactItem;
    this.tvCity = tvCity;
    this.tvWorkState = tvWorkState;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSelecableAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout_ attributes are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSelecableAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row is left unattached, which list containers that add rows
    // themselves rely on. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_selecable_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSelecableAdapterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, and the throw after the block reads it
    // from there; reaching the return means all nine lookups succeeded.
    missingId: {
      id = R.id.contact_check_box;
      CheckBox contactCheckBox = rootView.findViewById(id);
      if (contactCheckBox == null) {
        break missingId;
      }

      id = R.id.conversation_unread;
      UnreadCountTextView conversationUnread = rootView.findViewById(id);
      if (conversationUnread == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_work_icon;
      ImageView ivWorkIcon = rootView.findViewById(id);
      if (ivWorkIcon == null) {
        break missingId;
      }

      id = R.id.ll_work_state;
      LinearLayout llWorkState = rootView.findViewById(id);
      if (llWorkState == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for. A root that is not a
      // RelativeLayout throws ClassCastException at this step, once the six lookups above have
      // passed.
      RelativeLayout selectableContactItem = (RelativeLayout) rootView;

      id = R.id.tvCity;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_work_state;
      TextView tvWorkState = rootView.findViewById(id);
      if (tvWorkState == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any view class placed under view_line is accepted.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ContactSelecableAdapterItemBinding((RelativeLayout) rootView, contactCheckBox,
          conversationUnread, ivAvatar, ivTitle, ivWorkIcon, llWorkState, selectableContactItem,
          tvCity, tvWorkState, viewLine);
    }
    // If tvCity is missing, id still holds R.id.tvCity at the break, so the message ends with the
    // entry name id/tvCity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
