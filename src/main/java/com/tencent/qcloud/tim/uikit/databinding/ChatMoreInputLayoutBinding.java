/*
 * Wraps the more-input panel layout in typed, final references to its fourteen child views plus
 * the root LinearLayout. Callers either use one of the two inflate methods, which both end in
 * bind, or pass an already inflated view to bind directly. bind resolves every child by id and
 * stops at the first one it cannot find, throwing with that id's resource name. A binding that is
 * returned therefore has every field set, and it holds no other state.
 */
package com.tencent.qcloud.tim.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tim.uikit.R;

public final class ChatMoreInputLayoutBinding implements ViewBinding {
  /**
   * The same view that was handed to bind, kept as a LinearLayout so getRoot can narrow
   * ViewBinding's View return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout fastChat;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final ImageView imageFastChat;

  @NonNull
  public final ImageView imageFile;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView imageQues;

  @NonNull
  public final ImageView imageTake;

  @NonNull
  public final LinearLayout photoAlbum;

  /**
   * The only list widget in the panel; the binding sets no adapter or layout manager on it, so the
   * caller must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final LinearLayout question;

  @NonNull
  public final LinearLayout takePhoto;

  @NonNull
  public final TextView textFastChat;

  @NonNull
  public final TextView textQues;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ChatMoreInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout fastChat, @NonNull LinearLayout file, @NonNull ImageView imageFastChat,
      @NonNull ImageView imageFile, @NonNull ImageView imagePhoto, @NonNull ImageView imageQues,
      @NonNull ImageView imageTake, @NonNull LinearLayout photoAlbum,
      @NonNull RecyclerView photoList, @NonNull LinearLayout question,
      @NonNull LinearLayout takePhoto, @NonNull TextView textFastChat,
      @NonNull TextView textQues) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fastChat = fastChat;
    this.file = file;
    this.imageFastChat = imageFastChat;
    this.imageFile = imageFile;
    this.imagePhoto = imagePhoto;
    this.imageQues = imageQues;
    this.imageTake = imageTake;
    this.photoAlbum = photoAlbum;
    this.photoList = photoList;
    this.question = question;
    this.takePhoto = takePhoto;
    this.textFastChat = textFastChat;
    this.textQues = textQues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMoreInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMoreInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so parent is used only to build
    // layout params; adding the view happens below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chat_more_input_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is raised with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ChatMoreInputLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as a forward jump: each failed lookup breaks out with id still
    // holding the id that was tried, and only the path where all lookups succeed returns from
    // inside it.
    missingId: {
      id = R.id.cancel;
      // findViewById checks rootView itself and then its descendants, and its generic result is
      // cast on assignment, so a view of another class under this id throws ClassCastException
      // rather than the missing-view error.
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fast_chat;
      LinearLayout fastChat = rootView.findViewById(id);
      if (fastChat == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.image_fast_chat;
      ImageView imageFastChat = rootView.findViewById(id);
      if (imageFastChat == null) {
        break missingId;
      }

      id = R.id.image_file;
      ImageView imageFile = rootView.findViewById(id);
      if (imageFile == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = rootView.findViewById(id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_ques;
      ImageView imageQues = rootView.findViewById(id);
      if (imageQues == null) {
        break missingId;
      }

      id = R.id.image_take;
      ImageView imageTake = rootView.findViewById(id);
      if (imageTake == null) {
        break missingId;
      }

      id = R.id.photo_album;
      LinearLayout photoAlbum = rootView.findViewById(id);
      if (photoAlbum == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.question;
      LinearLayout question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.take_photo;
      LinearLayout takePhoto = rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.text_fast_chat;
      TextView textFastChat = rootView.findViewById(id);
      if (textFastChat == null) {
        break missingId;
      }

      id = R.id.text_ques;
      TextView textQues = rootView.findViewById(id);
      if (textQues == null) {
        break missingId;
      }

      // This cast is the only check on the root's class; a root that is not a LinearLayout throws
      // ClassCastException, and only after all fourteen lookups have succeeded.
      return new ChatMoreInputLayoutBinding((LinearLayout) rootView, cancel, fastChat, file,
          imageFastChat, imageFile, imagePhoto, imageQues, imageTake, photoAlbum, photoList,
          question, takePhoto, textFastChat, textQues);
    }
    // getResourceName returns the package:type/entry form, so if fast_chat is absent, id still
    // equals R.id.fast_chat at the break and the message ends in id/fast_chat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
