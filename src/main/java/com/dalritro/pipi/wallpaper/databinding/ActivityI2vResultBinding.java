/*
 * Binds the activity_i2v_result layout, whose root is a LinearLayout, to an ImageView, an
 * ExoPlayer StyledPlayerView, a RecyclerView and two TextViews. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up the five children in field order and builds the
 * binding only if each is found. Otherwise it throws a NullPointerException whose message ends
 * with the missing id's resource name.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityI2vResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as ExoPlayer's StyledPlayerView, so the layout must place that class or a subclass under
   * player_view.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RecyclerView shareMediaList;

  @NonNull
  public final TextView homeButton;

  @NonNull
  public final TextView saveButton;

  private ActivityI2vResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull StyledPlayerView playerView, @NonNull RecyclerView shareMediaList, @NonNull TextView homeButton, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.playerView = playerView;
    this.shareMediaList = shareMediaList;
    this.homeButton = homeButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, with no attaching and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the LinearLayout root instead of parent,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_i2v_result, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vResultBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // Each step writes id before the lookup, so a break leaves id on the missing view; for
      // example, if back_button and player_view exist but share_media_list does not,
      // share_media_list is reported.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.share_media_list;
      RecyclerView shareMediaList = rootView.findViewById(id);
      if (shareMediaList == null) {
        break missingId;
      }

      id = R.id.home_button;
      TextView homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      // save_button is the last lookup, so it is named only when all earlier views exist.
      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the root must be a LinearLayout for this cast.
      return new ActivityI2vResultBinding((LinearLayout) rootView, backButton, playerView, shareMediaList, homeButton, saveButton);
    }
    // getResourceName turns the failed id into package:id/name text, which is appended to the end
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
