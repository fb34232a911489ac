/*
 * Binds the views of the i2v list item layout: an image, a name text and a VIP row, all under a
 * LinearLayout root. Both inflate overloads end in bind. bind searches the root for each id in
 * field order and stores what it finds in final fields. It also serves views inflated by other
 * code, such as a recycled row.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ItemActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout llVip;

  private ItemActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg, @NonNull TextView tvName, @NonNull LinearLayout llVip) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvName = tvName;
    this.llVip = llVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent size the layout params without
    // adding the view. The addView below then attaches it only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_activity_i2v_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityI2vListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      // The root view itself becomes rootView, so it must be a LinearLayout or the cast throws.
      return new ItemActivityI2vListBinding((LinearLayout) rootView, ivImg, tvName, llVip);
    }
    // For example, if the image and the name were found but not the VIP row, id is R.id.ll_vip,
    // and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
