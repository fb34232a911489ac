/*
 * Binds the age-change preview screen's layout to two typed views, a close button and the
 * tv_btn_make view exposed as saveButton, plus its ConstraintLayout root. inflate creates the
 * layout and calls bind, which builds the binding only when both ids resolve.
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

import com.noober.background.view.BLTextView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixActivityAgeChangePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final BLTextView saveButton;

  private SelvarixActivityAgeChangePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull BLTextView saveButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixActivityAgeChangePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixActivityAgeChangePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent itself only on request; parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.selvarix_activity_age_change_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixActivityAgeChangePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Each lookup sets id first, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.iv_btn_back;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new SelvarixActivityAgeChangePreviewBinding((ConstraintLayout) rootView, closeButton, saveButton);
    }
    // The exception message ends with the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
