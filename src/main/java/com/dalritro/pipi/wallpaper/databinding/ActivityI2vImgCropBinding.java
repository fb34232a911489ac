/*
 * Binds the activity_i2v_img_crop layout, whose root is a LinearLayout, to an ImageView, a
 * CropImageView from the canhub cropper library and two TextViews. inflate inflates the layout and
 * hands the root to bind. bind resolves the four children in order and builds the binding only
 * when every lookup succeeds; the first missing id ends in a NullPointerException carrying its
 * resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.canhub.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityI2vImgCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as the cropper library's CropImageView, so the layout must place that class or a
   * subclass under crop_image_view.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final TextView addImg;

  @NonNull
  public final TextView saveBtn;

  private ActivityI2vImgCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull CropImageView cropImageView, @NonNull TextView addImg, @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.cropImageView = cropImageView;
    this.addImg = addImg;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with attach set to false keeps the returned view as the layout root that bind
    // casts, while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_i2v_img_crop, parent, false);
    // A null parent would fail here, so attachToParent may be true only when a parent is given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vImgCropBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // A failed lookup breaks out of the labeled block, and id still holds that step's value; for
      // example, with iv_back present and crop_image_view absent, the crop_image_view id is
      // reported.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.crop_image_view;
      // findViewById's generic return is cast to CropImageView at this assignment, so a plain
      // ImageView under this id throws ClassCastException.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.add_img;
      TextView addImg = rootView.findViewById(id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only after all four views are found; the cast requires a LinearLayout root.
      return new ActivityI2vImgCropBinding((LinearLayout) rootView, ivBack, cropImageView, addImg, saveBtn);
    }
    // The resource name in package:id/name form ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
