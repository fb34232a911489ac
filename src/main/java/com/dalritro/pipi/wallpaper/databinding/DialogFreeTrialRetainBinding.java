/*
 * Inflates the free-trial retain dialog layout and exposes its background image, close button and
 * retain button as typed fields on a ConstraintLayout root. The inflate overloads build the view
 * tree and always pass it to bind. bind resolves the three children by id in order and throws on
 * the first missing one, naming it by resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class DialogFreeTrialRetainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnRetain;

  /**
   * Only bind calls this, after each lookup has returned non-null.
   */
  private DialogFreeTrialRetainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView btnClose, @NonNull TextView btnRetain) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.btnClose = btnClose;
    this.btnRetain = btnRetain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeTrialRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only informs layout params here; attaching happens in the next step and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_free_trial_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeTrialRetainBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // After a break, id holds whichever of ivBackground, btnClose or btnRetain came back null
    // first. For example, with btnClose missing, ivBackground resolves and btnRetain is never
    // searched.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRetain;
      TextView btnRetain = rootView.findViewById(id);
      if (btnRetain == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFreeTrialRetainBinding((ConstraintLayout) rootView, ivBackground, btnClose, btnRetain);
    }
    // Maps the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
