/*
 * Binds the main tab item: an icon and a title under a LinearLayout root. inflate creates the
 * views from the layout resource and hands the root to bind. bind finds both children by id and
 * returns an instance through which callers set the tab's image and text.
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

public final class MainTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private MainTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached. The parent serves only for layout params until addView below, which runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabItemBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // The field names icon and title differ from the ids main_iv_item_icon and
      // main_tv_item_title, so a rename must keep the two in step.
      id = R.id.main_iv_item_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.main_tv_item_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both views were found. The cast requires the root to be a LinearLayout.
      return new MainTabItemBinding((LinearLayout) rootView, icon, title);
    }
    // id is the lookup that failed. For example, a layout without the title reports
    // main_tv_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
