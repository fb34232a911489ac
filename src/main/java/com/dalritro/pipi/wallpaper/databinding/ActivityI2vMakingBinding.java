/*
 * Binds the activity_i2v_making layout, whose root is a ConstraintLayout, to 14 child views. These
 * include an ExoPlayer StyledPlayerView, several ImageViews and TextViews, a FrameLayout, a
 * LinearLayout, a Chronometer, a ProgressBar and a ConstraintLayout Group. inflate builds the tree
 * and passes its root to bind. bind resolves the 14 children in field order and hands them to the
 * private constructor. A missing id stops the lookups and is reported by resource name in a
 * NullPointerException.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityI2vMakingBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ImageView ivFirstImage;

  @NonNull
  public final FrameLayout viewSecondFrame;

  @NonNull
  public final ImageView ivSecondImage;

  @NonNull
  public final ImageView ivTipThumb;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView viewIdleHint;

  @NonNull
  public final LinearLayout layoutMaking;

  @NonNull
  public final Chronometer makingAnimView;

  @NonNull
  public final TextView tvMakingTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvWaitTime;

  @NonNull
  public final TextView btnMake;

  /**
   * A ConstraintLayout Group is a helper view that sets the visibility of the views it references;
   * here it is only stored like any other child.
   */
  @NonNull
  public final Group groupActions;

  /**
   * Called only from bind, with every argument already checked non-null.
   */
  private ActivityI2vMakingBinding(@NonNull ConstraintLayout rootView, @NonNull StyledPlayerView playerView, @NonNull ImageView ivFirstImage, @NonNull FrameLayout viewSecondFrame, @NonNull ImageView ivSecondImage, @NonNull ImageView ivTipThumb, @NonNull ImageView ivClose, @NonNull TextView viewIdleHint, @NonNull LinearLayout layoutMaking, @NonNull Chronometer makingAnimView, @NonNull TextView tvMakingTip, @NonNull ProgressBar progressBar, @NonNull TextView tvWaitTime, @NonNull TextView btnMake, @NonNull Group groupActions) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ivFirstImage = ivFirstImage;
    this.viewSecondFrame = viewSecondFrame;
    this.ivSecondImage = ivSecondImage;
    this.ivTipThumb = ivTipThumb;
    this.ivClose = ivClose;
    this.viewIdleHint = viewIdleHint;
    this.layoutMaking = layoutMaking;
    this.makingAnimView = makingAnimView;
    this.tvMakingTip = tvMakingTip;
    this.progressBar = progressBar;
    this.tvWaitTime = tvWaitTime;
    this.btnMake = btnMake;
    this.groupActions = groupActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityI2vMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the ConstraintLayout root itself, which
    // the cast in bind requires.
    View root = inflater.inflate(R.layout.activity_i2v_making, parent, false);
    // parent must be non-null in this branch, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityI2vMakingBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // player_view is the first id checked, so a layout missing it reports player_view even when
      // later views are absent as well.
      id = R.id.player_view;
      StyledPlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.iv_first_image;
      ImageView ivFirstImage = rootView.findViewById(id);
      if (ivFirstImage == null) {
        break missingId;
      }

      // view_second_frame must be a FrameLayout or a subclass; a different class under that id
      // throws ClassCastException at this assignment rather than taking the missing-id path.
      id = R.id.view_second_frame;
      FrameLayout viewSecondFrame = rootView.findViewById(id);
      if (viewSecondFrame == null) {
        break missingId;
      }

      id = R.id.iv_second_image;
      ImageView ivSecondImage = rootView.findViewById(id);
      if (ivSecondImage == null) {
        break missingId;
      }

      id = R.id.iv_tip_thumb;
      ImageView ivTipThumb = rootView.findViewById(id);
      if (ivTipThumb == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_idle_hint;
      TextView viewIdleHint = rootView.findViewById(id);
      if (viewIdleHint == null) {
        break missingId;
      }

      id = R.id.layout_making;
      LinearLayout layoutMaking = rootView.findViewById(id);
      if (layoutMaking == null) {
        break missingId;
      }

      id = R.id.making_anim_view;
      // The assignment casts to Chronometer, so making_anim_view must be a Chronometer or a
      // subclass.
      Chronometer makingAnimView = rootView.findViewById(id);
      if (makingAnimView == null) {
        break missingId;
      }

      id = R.id.tv_making_tip;
      TextView tvMakingTip = rootView.findViewById(id);
      if (tvMakingTip == null) {
        break missingId;
      }

      // The ProgressBar, the wait-time TextView and the make TextView are checked in that order,
      // so the earliest one absent is the one named.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_wait_time;
      TextView tvWaitTime = rootView.findViewById(id);
      if (tvWaitTime == null) {
        break missingId;
      }

      id = R.id.btn_make;
      TextView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.group_actions;
      // Group extends View through ConstraintHelper, so findViewById returns it like any other
      // child with that id.
      Group groupActions = rootView.findViewById(id);
      if (groupActions == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityI2vMakingBinding((ConstraintLayout) rootView, playerView, ivFirstImage, viewSecondFrame, ivSecondImage, ivTipThumb, ivClose, viewIdleHint, layoutMaking, makingAnimView, tvMakingTip, progressBar, tvWaitTime, btnMake, groupActions);
    }
    // id keeps the value from the failed step; getResourceName yields its package:id/name text,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
