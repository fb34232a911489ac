/*
 * Binds a user image item of the dual face image library: the image, a selection view and a delete
 * button, under a FrameLayout root. inflate creates the views from the layout and passes the root
 * to bind. bind resolves the three ids in order and builds an instance that holds them in final
 * fields.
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

public final class ItemDualFaceUserImgLibBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUserImg;

  @NonNull
  public final View vSelected;

  @NonNull
  public final ImageView ivBtnDelete;

  private ItemDualFaceUserImgLibBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUserImg, @NonNull View vSelected, @NonNull ImageView ivBtnDelete) {
    this.rootView = rootView;
    this.ivUserImg = ivUserImg;
    this.vSelected = vSelected;
    this.ivBtnDelete = ivBtnDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached. The parent's addView below is the only attach path, and it is
    // reached only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dual_face_user_img_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDualFaceUserImgLibBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_user_img;
      ImageView ivUserImg = rootView.findViewById(id);
      if (ivUserImg == null) {
        break missingId;
      }

      // vSelected is typed as a plain View, so any view class carrying this id in the layout
      // passes the lookup.
      id = R.id.v_selected;
      View vSelected = rootView.findViewById(id);
      if (vSelected == null) {
        break missingId;
      }

      id = R.id.iv_btn_delete;
      ImageView ivBtnDelete = rootView.findViewById(id);
      if (ivBtnDelete == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast requires the layout's top element to be a
      // FrameLayout.
      return new ItemDualFaceUserImgLibBinding((FrameLayout) rootView, ivUserImg, vSelected, ivBtnDelete);
    }
    // id is the first one that findViewById returned null for. For example, a layout without the
    // delete button ends here with R.id.iv_btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
