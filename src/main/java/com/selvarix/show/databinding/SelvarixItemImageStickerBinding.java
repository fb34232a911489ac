/*
 * Binds the selvarix_item_image_sticker layout, a preview ImageView and a selection View under a
 * ConstraintLayout root, to typed public fields. The inflate overloads inflate it detached, attach
 * it only on request and pass the root to bind, which checks both ids in order and throws naming
 * the first missing one.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixItemImageStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewHolder;

  /**
   * Typed as a plain View, so any view class carrying the view_select id satisfies bind.
   */
  @NonNull
  public final View selectView;

  private SelvarixItemImageStickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewHolder, @NonNull View selectView) {
    this.rootView = rootView;
    this.previewHolder = previewHolder;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixItemImageStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixItemImageStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the item's own root, which bind requires; with a
    // non-null parent, the root gets layout params from it.
    View root = inflater.inflate(R.layout.selvarix_item_image_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixItemImageStickerBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Both lookups set id before searching, so a break leaves id at the missing one; with
    // iv_preview_holder absent, view_select is never looked up.
    missingId: {
      id = R.id.iv_preview_holder;
      ImageView previewHolder = rootView.findViewById(id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.view_select;
      View selectView = rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      // The item root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SelvarixItemImageStickerBinding((ConstraintLayout) rootView, previewHolder,
          selectView);
    }
    // The failing id's full resource name is appended to the CipherUtil.decrypt result and thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
