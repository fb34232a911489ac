/*
 * Binds the activity_dual_face_making layout, with a FrameLayout root, to two ImageViews and a
 * ProgressBar. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * the three children in field order and builds the binding only when every lookup succeeds; the
 * first absent id ends in a NullPointerException carrying its resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityDualFaceMakingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressView;

  private ActivityDualFaceMakingBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbImage, @NonNull ImageView backButton, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.backButton = backButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root itself, so bind receives
    // the view it expects to cast, not the container.
    View root = inflater.inflate(R.layout.activity_dual_face_making, parent, false);
    // Needs a non-null parent in this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDualFaceMakingBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Each step sets id before searching, so breaking out leaves id naming the view that failed:
    // if thumb_image exists but back_button does not, id holds back_button.
    missingId: {
      id = R.id.thumb_image;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null, so no field of the new binding is
      // null; the cast expects a FrameLayout root.
      return new ActivityDualFaceMakingBinding((FrameLayout) rootView, thumbImage, backButton, progressView);
    }
    // getResourceName converts the int id into its package:id/name form, and that string is
    // appended at the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
