/*
 * Inflates the last-name avatar list fragment layout and keeps typed references to its
 * PageRefreshLayout and RecyclerView on a FrameLayout root. The inflate overloads build the view
 * tree and pass it to bind. bind looks up the refresh layout first and then the recycler view, and
 * throws on the first one that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class FragmentLastNameAvatarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageRefreshLayout pageRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; bind supplies both views only after confirming they exist.
   */
  private FragmentLastNameAvatarListBinding(@NonNull FrameLayout rootView, @NonNull PageRefreshLayout pageRefreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageRefreshLayout = pageRefreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the fragment layout's root; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_last_name_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastNameAvatarListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // If page_refresh_layout is missing, the break happens before recycler_view is searched, and
    // id reports page_refresh_layout; otherwise a break reports recycler_view.
    missingId: {
      id = R.id.page_refresh_layout;
      PageRefreshLayout pageRefreshLayout = rootView.findViewById(id);
      if (pageRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentLastNameAvatarListBinding((FrameLayout) rootView, pageRefreshLayout, recyclerView);
    }
    // Converts the missing id to its resource name, which forms the tail of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
