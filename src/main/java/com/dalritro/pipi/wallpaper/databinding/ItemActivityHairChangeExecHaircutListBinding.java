/*
 * Binds the views of the haircut list item layout. The inflate methods build the view tree from
 * the layout resource and hand its root to bind. bind looks up the haircut image and the selection
 * mask by id and keeps them in final fields, so callers use them without their own lookups. bind
 * can also be called on a view that was inflated elsewhere.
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

public final class ItemActivityHairChangeExecHaircutListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView haircutImage;

  @NonNull
  public final View selectedMask;

  private ItemActivityHairChangeExecHaircutListBinding(@NonNull FrameLayout rootView, @NonNull ImageView haircutImage, @NonNull View selectedMask) {
    this.rootView = rootView;
    this.haircutImage = haircutImage;
    this.selectedMask = selectedMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done by hand below,
    // so attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_activity_hair_change_exec_haircut_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityHairChangeExecHaircutListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_haircut;
      ImageView haircutImage = rootView.findViewById(id);
      if (haircutImage == null) {
        break missingId;
      }

      id = R.id.selected_mask;
      View selectedMask = rootView.findViewById(id);
      if (selectedMask == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. A root that is not a FrameLayout fails at
      // this cast with a ClassCastException.
      return new ItemActivityHairChangeExecHaircutListBinding((FrameLayout) rootView, haircutImage, selectedMask);
    }
    // id still holds the lookup that failed. For example, it is R.id.selected_mask when the image
    // was found but the mask was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
