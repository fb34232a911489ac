/*
 * Binds the avatar item of the last name avatar list: a preview image and a VIP image, under a
 * FrameLayout root. inflate turns the layout resource into views and passes them to bind. bind
 * looks up both images by id and returns an instance whose fields reach them directly.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ItemFragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVip;

  private ItemFragmentLastNameAvatarListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview, @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Whether it is added is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.item_fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // Searched only after the preview was found, so with both missing the reported id is the
      // preview's.
      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      // Both images were found. The cast needs a FrameLayout root or it throws ClassCastException.
      return new ItemFragmentLastNameAvatarListBinding((FrameLayout) rootView, ivPreview, ivVip);
    }
    // The resource name of the failing id, such as the one for R.id.iv_vip, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
