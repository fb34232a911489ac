/*
 * Inflates the last-name avatar list layout and keeps typed references to its back button, tab
 * container, tab layout, view pager and fragment container. Both inflate overloads end in bind.
 * bind resolves the five children by id in declaration order and throws on the first one that is
 * absent, so a returned binding never holds a null view. The fields are final and set once by the
 * private constructor, and getRoot returns the LinearLayout root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Reachable only from bind, which guarantees that each argument was found before calling it.
   */
  private ActivityLastNameAvatarListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout tabContainer, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the resulting root has no
    // container-provided layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's root rather
    // than the parent. addView below does the attaching and needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastNameAvatarListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // id is overwritten before every lookup, so on a break it names the failed view. For example,
    // if view_pager is missing, back_button, tab_container and tab_layout resolve, the break
    // leaves id = R.id.view_pager, and fragment_container is never looked up.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tab_container;
      LinearLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Casting to LinearLayout means bind only accepts a root of that type; a different view
      // throws ClassCastException even if every child exists.
      return new ActivityLastNameAvatarListBinding((LinearLayout) rootView, backButton, tabContainer, tabLayout, viewPager, fragmentContainer);
    }
    // getResourceName turns the int id into its full resource name, which is appended to
    // CipherUtil.decrypt's result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
