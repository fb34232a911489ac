/*
 * Inflates the main activity layout and exposes its ConstraintLayout root, an
 * InterceptableTabLayout and a ViewPager2 as typed fields. The inflate overloads produce the view
 * tree and pass it to bind. bind looks up the tab layout and the view pager by id and throws if
 * either is absent. The root is reachable twice, through getRoot and through rootMain.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout;

import unnamed.CipherUtil;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns it from the root itself rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootMain;

  @NonNull
  public final InterceptableTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootMain,
      @NonNull InterceptableTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rootMain = rootMain;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the bound view is the layout's own root. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // Taken from rootView by cast instead of findViewById, so this entry can never reach the
      // missing-id path; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootMain = (ConstraintLayout) rootView;

      // Only these two lookups can fail; after a break, id holds whichever of R.id.tabLayout or
      // R.id.viewPager was not found.
      id = R.id.tabLayout;
      InterceptableTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, rootMain, tabLayout, viewPager);
    }
    // Resolves the failed id to its resource name, and the exception message is
    // CipherUtil.decrypt's output with that name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
