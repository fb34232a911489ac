/*
 * Binds the i2v entry of the user's work list: a cover image, a state icon, a state text and a
 * select image, under a ConstraintLayout root. inflate builds the views from the layout and calls
 * bind. bind resolves each id in order and stores the views in final fields for the caller to
 * fill.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ItemMineWorkListI2vBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ImageView selectView;

  private ItemMineWorkListI2vBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView stateIcon, @NonNull TextView stateText, @NonNull ImageView selectView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.stateIcon = stateIcon;
    this.stateText = stateText;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only lending layout params. The addView below attaches it
    // when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_mine_work_list_i2v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineWorkListI2vBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // The field is named coverImage but the layout id is iv_cover. Renaming either one must keep
      // this lookup matched.
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.selectView;
      ImageView selectView = rootView.findViewById(id);
      if (selectView == null) {
        break missingId;
      }

      // All four views were found. The root must be a ConstraintLayout for this cast.
      return new ItemMineWorkListI2vBinding((ConstraintLayout) rootView, coverImage, stateIcon, stateText, selectView);
    }
    // For example, if the icon was found but not the state text, id is R.id.stateText, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
