/*
 * Binds the activity_i2v_detail layout, whose root is a LinearLayout, to two ImageViews and two
 * TextViews. Each inflate overload inflates the layout and passes the root to bind. bind searches
 * for the four children in field order and constructs the binding only when all are present; the
 * first absent one raises a NullPointerException naming its id.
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

public final class ActivityI2vDetailBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView btnMake;

  private ActivityI2vDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView btnMake) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.btnMake = btnMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, there are no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the LinearLayout root itself rather than
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_i2v_detail, parent, false);
    // In this branch parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vDetailBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // Each step assigns id before calling findViewById, so a break leaves id pointing at the
      // missing view; for example, with btn_back found and iv_cover absent, id holds iv_cover.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btn_make;
      // Both tv_name and btn_make are cast to TextView, so a different widget class under either
      // id throws ClassCastException rather than reaching the missing-id path.
      TextView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityI2vDetailBinding((LinearLayout) rootView, btnBack, ivCover, tvName, btnMake);
    }
    // getResourceName converts the int id into its package:id/name text, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
