/*
 * Binds the selvarix_activity_main layout to typed fields for its photo button, tab strip and
 * pager. Each inflate overload inflates the layout detached, attaches it only when asked and hands
 * the root to bind, which checks three ids in order and fails on the first one missing. getRoot
 * returns the same ConstraintLayout that bind was given.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private SelvarixActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView takePhotoButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.takePhotoButton = takePhotoButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root; a non-null parent is used only to
    // build the root's layout params before the optional addView below.
    View root = inflater.inflate(R.layout.selvarix_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Lookups run in a fixed order and any null breaks out of this block, so id names the first
    // absent view; for example, a missing tabLayout leaves id at R.id.tabLayout and viewPager2 is
    // never searched.
    missingId: {
      id = R.id.iv_btn_take_photo;
      ImageView takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SelvarixActivityMainBinding((ConstraintLayout) rootView, takePhotoButton, tabLayout,
          viewPager);
    }
    // Only reached after a break; the id is turned into its full resource name, which is appended
    // to the CipherUtil.decrypt result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
