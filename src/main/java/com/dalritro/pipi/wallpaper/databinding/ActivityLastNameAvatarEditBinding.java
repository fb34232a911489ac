/*
 * Inflates the last-name avatar edit layout and keeps typed references to its back view, name
 * text, avatar view, name edit field and save button. Both inflate overloads build the view tree
 * and then hand it to bind. bind looks up each child by id in a fixed order and constructs the
 * binding only once all five are found. The fields are final and set once, and getRoot returns the
 * LinearLayout root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityLastNameAvatarEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LastNameAvatarView avatarView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView saveButton;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityLastNameAvatarEditBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView, @NonNull TextView nameText, @NonNull LastNameAvatarView avatarView, @NonNull EditText nameEdit, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backView = backView;
    this.nameText = nameText;
    this.avatarView = avatarView;
    this.nameEdit = nameEdit;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that a given parent only supplies layout params and the returned view is the
    // layout's own root. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarEditBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the id that failed.
    // For example, if name_edit is absent, the first three lookups succeed, the break leaves id =
    // R.id.name_edit, and save_button is never searched.
    missingId: {
      id = R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      LastNameAvatarView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all children exist.
      return new ActivityLastNameAvatarEditBinding((LinearLayout) rootView, backView, nameText, avatarView, nameEdit, saveButton);
    }
    // Converts the numeric id to its full resource name (package:type/entry), so the thrown
    // message says which view was absent; the message is CipherUtil.decrypt's result with that
    // name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
