/*
 * Binds the activity_hair_change_exec layout, whose root is a LinearLayout, to 36 typed child
 * fields. These are mostly ImageViews, TextViews and LinearLayouts, along with two FrameLayouts,
 * one RecyclerView and six plain Views. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id in field order and passes them all to the private constructor in one
 * call. The first id that cannot be found stops the lookups and is reported in a
 * NullPointerException.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ActivityHairChangeExecBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout hairContainer;

  @NonNull
  public final ImageView sourceImage;

  @NonNull
  public final ImageView resultImage;

  /**
   * Declared as plain View, so any widget class placed under level_border satisfies bind.
   */
  @NonNull
  public final View levelBorder;

  @NonNull
  public final ImageView compareButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView tipLevel1;

  @NonNull
  public final TextView tipLevel2;

  @NonNull
  public final View highlightLevel1;

  @NonNull
  public final View highlightLevel2;

  @NonNull
  public final FrameLayout levelBackground;

  @NonNull
  public final TextView levelNameText;

  @NonNull
  public final ImageView levelButton;

  @NonNull
  public final TextView levelHint;

  @NonNull
  public final ImageView levelBadge;

  @NonNull
  public final LinearLayout optionOneButton;

  @NonNull
  public final View hairOptionOne;

  @NonNull
  public final ImageView tonyOneImage;

  @NonNull
  public final LinearLayout optionTwoButton;

  @NonNull
  public final View hairOptionTwo;

  @NonNull
  public final ImageView tonyTwoImage;

  @NonNull
  public final LinearLayout optionThreeButton;

  @NonNull
  public final View hairOptionThree;

  @NonNull
  public final ImageView tonyThreeImage;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView expandButton;

  @NonNull
  public final ImageView toggleIcon;

  @NonNull
  public final TextView expandedTitle;

  @NonNull
  public final TextView hairTipView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView collapseView;

  /**
   * Receives every child already resolved; bind is its only caller, so a constructed binding never
   * holds a null field.
   */
  private ActivityHairChangeExecBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull FrameLayout hairContainer, @NonNull ImageView sourceImage, @NonNull ImageView resultImage, @NonNull View levelBorder, @NonNull ImageView compareButton, @NonNull TextView saveButton, @NonNull TextView tipLevel1, @NonNull TextView tipLevel2, @NonNull View highlightLevel1, @NonNull View highlightLevel2, @NonNull FrameLayout levelBackground, @NonNull TextView levelNameText, @NonNull ImageView levelButton, @NonNull TextView levelHint, @NonNull ImageView levelBadge, @NonNull LinearLayout optionOneButton, @NonNull View hairOptionOne, @NonNull ImageView tonyOneImage, @NonNull LinearLayout optionTwoButton, @NonNull View hairOptionTwo, @NonNull ImageView tonyTwoImage, @NonNull LinearLayout optionThreeButton, @NonNull View hairOptionThree, @NonNull ImageView tonyThreeImage, @NonNull LinearLayout editLayout, @NonNull TextView applyButton, @NonNull LinearLayout panelLayout, @NonNull LinearLayout panelContainer, @NonNull TextView titleText, @NonNull TextView expandButton, @NonNull ImageView toggleIcon, @NonNull TextView expandedTitle, @NonNull TextView hairTipView, @NonNull RecyclerView recyclerView, @NonNull ImageView collapseView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.hairContainer = hairContainer;
    this.sourceImage = sourceImage;
    this.resultImage = resultImage;
    this.levelBorder = levelBorder;
    this.compareButton = compareButton;
    this.saveButton = saveButton;
    this.tipLevel1 = tipLevel1;
    this.tipLevel2 = tipLevel2;
    this.highlightLevel1 = highlightLevel1;
    this.highlightLevel2 = highlightLevel2;
    this.levelBackground = levelBackground;
    this.levelNameText = levelNameText;
    this.levelButton = levelButton;
    this.levelHint = levelHint;
    this.levelBadge = levelBadge;
    this.optionOneButton = optionOneButton;
    this.hairOptionOne = hairOptionOne;
    this.tonyOneImage = tonyOneImage;
    this.optionTwoButton = optionTwoButton;
    this.hairOptionTwo = hairOptionTwo;
    this.tonyTwoImage = tonyTwoImage;
    this.optionThreeButton = optionThreeButton;
    this.hairOptionThree = hairOptionThree;
    this.tonyThreeImage = tonyThreeImage;
    this.editLayout = editLayout;
    this.applyButton = applyButton;
    this.panelLayout = panelLayout;
    this.panelContainer = panelContainer;
    this.titleText = titleText;
    this.expandButton = expandButton;
    this.toggleIcon = toggleIcon;
    this.expandedTitle = expandedTitle;
    this.hairTipView = hairTipView;
    this.recyclerView = recyclerView;
    this.collapseView = collapseView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHairChangeExecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while still
    // returning the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.activity_hair_change_exec, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHairChangeExecBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing only the earliest is
      // reported: with both save_button and apply_button absent, the message names save_button.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.hair_container;
      // findViewById is generic, so this assignment casts; a view of another class under
      // hair_container throws ClassCastException here instead of taking the missing-id path.
      FrameLayout hairContainer = rootView.findViewById(id);
      if (hairContainer == null) {
        break missingId;
      }

      id = R.id.source_image;
      ImageView sourceImage = rootView.findViewById(id);
      if (sourceImage == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = rootView.findViewById(id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.level_border;
      // Because the target type is plain View, this lookup can fail only when the id is absent,
      // not because of a type mismatch.
      View levelBorder = rootView.findViewById(id);
      if (levelBorder == null) {
        break missingId;
      }

      id = R.id.compare_button;
      ImageView compareButton = rootView.findViewById(id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The tip and highlight ids come in level1/level2 pairs, and each of the four is checked
      // separately; a layout that has only one level's views still fails bind.
      id = R.id.tip_level1;
      TextView tipLevel1 = rootView.findViewById(id);
      if (tipLevel1 == null) {
        break missingId;
      }

      id = R.id.tip_level2;
      TextView tipLevel2 = rootView.findViewById(id);
      if (tipLevel2 == null) {
        break missingId;
      }

      id = R.id.highlight_level1;
      View highlightLevel1 = rootView.findViewById(id);
      if (highlightLevel1 == null) {
        break missingId;
      }

      id = R.id.highlight_level2;
      View highlightLevel2 = rootView.findViewById(id);
      if (highlightLevel2 == null) {
        break missingId;
      }

      // level_background is cast to FrameLayout, so the layout must use FrameLayout or a subclass
      // under that id.
      id = R.id.level_background;
      FrameLayout levelBackground = rootView.findViewById(id);
      if (levelBackground == null) {
        break missingId;
      }

      id = R.id.level_name_text;
      TextView levelNameText = rootView.findViewById(id);
      if (levelNameText == null) {
        break missingId;
      }

      id = R.id.level_button;
      ImageView levelButton = rootView.findViewById(id);
      if (levelButton == null) {
        break missingId;
      }

      id = R.id.level_hint;
      TextView levelHint = rootView.findViewById(id);
      if (levelHint == null) {
        break missingId;
      }

      id = R.id.level_badge;
      ImageView levelBadge = rootView.findViewById(id);
      if (levelBadge == null) {
        break missingId;
      }

      // The three option rows repeat the same pattern of a LinearLayout, a plain View and an
      // ImageView. All nine views must exist, so removing a single row from the layout breaks
      // bind.
      id = R.id.option_one_button;
      LinearLayout optionOneButton = rootView.findViewById(id);
      if (optionOneButton == null) {
        break missingId;
      }

      id = R.id.hair_option_one;
      View hairOptionOne = rootView.findViewById(id);
      if (hairOptionOne == null) {
        break missingId;
      }

      id = R.id.tony_one_image;
      ImageView tonyOneImage = rootView.findViewById(id);
      if (tonyOneImage == null) {
        break missingId;
      }

      id = R.id.option_two_button;
      LinearLayout optionTwoButton = rootView.findViewById(id);
      if (optionTwoButton == null) {
        break missingId;
      }

      id = R.id.hair_option_two;
      View hairOptionTwo = rootView.findViewById(id);
      if (hairOptionTwo == null) {
        break missingId;
      }

      id = R.id.tony_two_image;
      ImageView tonyTwoImage = rootView.findViewById(id);
      if (tonyTwoImage == null) {
        break missingId;
      }

      id = R.id.option_three_button;
      LinearLayout optionThreeButton = rootView.findViewById(id);
      if (optionThreeButton == null) {
        break missingId;
      }

      id = R.id.hair_option_three;
      View hairOptionThree = rootView.findViewById(id);
      if (hairOptionThree == null) {
        break missingId;
      }

      id = R.id.tony_three_image;
      ImageView tonyThreeImage = rootView.findViewById(id);
      if (tonyThreeImage == null) {
        break missingId;
      }

      // From here on, the lookups cover the edit and panel views, with LinearLayout, TextView and
      // ImageView casts applied in the same way as above.
      id = R.id.edit_layout;
      LinearLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.apply_button;
      TextView applyButton = rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      LinearLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.panel_container;
      LinearLayout panelContainer = rootView.findViewById(id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.expand_button;
      TextView expandButton = rootView.findViewById(id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.toggle_icon;
      ImageView toggleIcon = rootView.findViewById(id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      TextView expandedTitle = rootView.findViewById(id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.hair_tip_view;
      TextView hairTipView = rootView.findViewById(id);
      if (hairTipView == null) {
        break missingId;
      }

      // findViewById searches only inside rootView, so reusing the recycler_view id name in other
      // layouts does not affect this lookup.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.collapse_view;
      ImageView collapseView = rootView.findViewById(id);
      if (collapseView == null) {
        break missingId;
      }

      // Reached only after all 36 lookups returned non-null; the cast requires the layout root to
      // be a LinearLayout.
      return new ActivityHairChangeExecBinding((LinearLayout) rootView, backButton, hairContainer, sourceImage, resultImage, levelBorder, compareButton, saveButton, tipLevel1, tipLevel2, highlightLevel1, highlightLevel2, levelBackground, levelNameText, levelButton, levelHint, levelBadge, optionOneButton, hairOptionOne, tonyOneImage, optionTwoButton, hairOptionTwo, tonyTwoImage, optionThreeButton, hairOptionThree, tonyThreeImage, editLayout, applyButton, panelLayout, panelContainer, titleText, expandButton, toggleIcon, expandedTitle, hairTipView, recyclerView, collapseView);
    }
    // id still holds the value from the failed step; getResourceName turns it into a
    // package:id/name string that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
