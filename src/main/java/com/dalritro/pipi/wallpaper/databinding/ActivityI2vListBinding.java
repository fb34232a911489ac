/*
 * Binds the activity_i2v_list layout, whose root is a LinearLayout, to an ImageView, a
 * PageRefreshLayout from the drake brv library and a RecyclerView. The inflate overloads create
 * the view tree and pass its root to bind. bind checks each id in order and either returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityI2vListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The field keeps the id name layout; its type requires a PageRefreshLayout or a subclass under
   * R.id.layout.
   */
  @NonNull
  public final PageRefreshLayout layout;

  @NonNull
  public final RecyclerView rvList;

  private ActivityI2vListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull PageRefreshLayout layout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layout = layout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's LinearLayout root, not parent;
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_i2v_list, parent, false);
    // parent must be non-null whenever this branch runs, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups follow field order; if both layout and rv_list are missing, only layout is
      // reported, because the break happens at the first failure.
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout;
      PageRefreshLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // Reached only when all three children are found; the root must be a LinearLayout for the
      // cast.
      return new ActivityI2vListBinding((LinearLayout) rootView, btnBack, layout, rvList);
    }
    // id is the value from the failed step, turned into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
