/*
 * Binds the selvarix_item_play_way_edit layout, a RoundImageView preview, a name TextView and a
 * selection View under a ConstraintLayout root, to typed public fields. The inflate overloads
 * create the view detached, attach it to the parent only on request and pass the root to bind.
 * bind resolves the three ids in order and throws, naming the first missing one, unless all are
 * found.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talratra.guang.pack.view.RoundImageView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixItemPlayWayEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView previewImage;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final View selectView;

  private SelvarixItemPlayWayEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView previewImage, @NonNull TextView itemNameText,
      @NonNull View selectView) {
    this.rootView = rootView;
    this.previewImage = previewImage;
    this.itemNameText = itemNameText;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself, which bind needs; a non-null parent only
    // supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.selvarix_item_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixItemPlayWayEditBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // The search covers only this root's subtree, so sharing the iv_preview_holder id with other
      // layouts does not clash; the result is cast to RoundImageView, and a view of another class
      // throws ClassCastException.
      id = R.id.iv_preview_holder;
      RoundImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_edit_item_name;
      TextView itemNameText = rootView.findViewById(id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.view_select;
      // Any View class with the view_select id is accepted here.
      View selectView = rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      // All three views were found; the root must be a ConstraintLayout for this cast to succeed.
      return new SelvarixItemPlayWayEditBinding((ConstraintLayout) rootView, previewImage,
          itemNameText, selectView);
    }
    // Reached only after a break; the resource name of the missing id is appended to the
    // CipherUtil.decrypt result as the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
