/*
 * Binds the selvarix_fragment_main layout, four ImageViews under a ConstraintLayout root, to final
 * public fields. The inflate overloads create the view tree detached, add it to the parent only on
 * request and delegate to bind. bind resolves the four ids in a fixed order and returns a binding
 * only when all are found; otherwise it throws naming the first missing id. Because the fields are
 * set once in the private constructor, each binding instance refers to the views of one inflated
 * tree.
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

public final class SelvarixFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ageChangeIcon;

  @NonNull
  public final ImageView dressUpIcon;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView landscapePortraitIcon;

  private SelvarixFragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ageChangeIcon, @NonNull ImageView dressUpIcon,
      @NonNull ImageView headerImage, @NonNull ImageView landscapePortraitIcon) {
    this.rootView = rootView;
    this.ageChangeIcon = ageChangeIcon;
    this.dressUpIcon = dressUpIcon;
    this.headerImage = headerImage;
    this.landscapePortraitIcon = landscapePortraitIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root, which bind
    // needs; the explicit addView below performs the attachment instead.
    View root = inflater.inflate(R.layout.selvarix_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixFragmentMainBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Each lookup sets id before searching, so when the block is left early id holds exactly the
    // id that was not found; for example, with iv_img_header absent, the lookup for
    // iv_landscape_portrait is skipped and the error names iv_img_header.
    missingId: {
      id = R.id.iv_age_change;
      ImageView ageChangeIcon = rootView.findViewById(id);
      if (ageChangeIcon == null) {
        break missingId;
      }

      id = R.id.iv_dress_up;
      ImageView dressUpIcon = rootView.findViewById(id);
      if (dressUpIcon == null) {
        break missingId;
      }

      id = R.id.iv_img_header;
      ImageView headerImage = rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.iv_landscape_portrait;
      ImageView landscapePortraitIcon = rootView.findViewById(id);
      if (landscapePortraitIcon == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the root element to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new SelvarixFragmentMainBinding((ConstraintLayout) rootView, ageChangeIcon, dressUpIcon,
          headerImage, landscapePortraitIcon);
    }
    // getResourceName gives the full package:type/entry name for the failing id, and it is
    // appended to the CipherUtil.decrypt result as the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
