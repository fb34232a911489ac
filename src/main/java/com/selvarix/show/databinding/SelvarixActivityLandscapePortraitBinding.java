/*
 * Binds the views of the selvarix_activity_landscape_portrait layout to typed public fields, so
 * callers reach them without their own findViewById lookups. Both inflate overloads inflate the
 * layout without letting the inflater attach it, add it to the parent only when asked, and then
 * pass the root to bind. bind looks up twelve child ids in a fixed order and builds the holder
 * only when every one of them is found. The fields are final and set once in the private
 * constructor, so each binding refers to the views of a single inflated tree, whose root getRoot
 * returns.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nice.nature.imagematting.stickerview.NatureImageMattingView;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixActivityLandscapePortraitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout stickerRoot;

  @NonNull
  public final NatureImageMattingView mattingView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final LinearLayout makingLayout;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final BLTextView addPortraitButton;

  @NonNull
  public final BLTextView saveButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BLView bottomBackground;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SelvarixActivityLandscapePortraitBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout stickerRoot,
      @NonNull NatureImageMattingView mattingView, @NonNull ImageView backgroundImage,
      @NonNull ImageView backButton, @NonNull ImageView loadingImage,
      @NonNull LinearLayout makingLayout, @NonNull RecyclerView typeList,
      @NonNull BLTextView addPortraitButton, @NonNull BLTextView saveButton,
      @NonNull TextView titleText, @NonNull BLView bottomBackground) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.stickerRoot = stickerRoot;
    this.mattingView = mattingView;
    this.backgroundImage = backgroundImage;
    this.backButton = backButton;
    this.loadingImage = loadingImage;
    this.makingLayout = makingLayout;
    this.typeList = typeList;
    this.addPortraitButton = addPortraitButton;
    this.saveButton = saveButton;
    this.titleText = titleText;
    this.bottomBackground = bottomBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixActivityLandscapePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is created without parent layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixActivityLandscapePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a non-null parent still supplies the layout params the root keeps.
    View root = inflater.inflate(R.layout.selvarix_activity_landscape_portrait, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation means bind below always receives the layout root,
      // whichever attach flag was given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixActivityLandscapePortraitBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the single error path,
    // with id still holding the id that failed; for example, if fl_sticker_root is absent, id
    // stays R.id.fl_sticker_root and the ten later lookups are skipped.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fl_sticker_root;
      FrameLayout stickerRoot = rootView.findViewById(id);
      if (stickerRoot == null) {
        break missingId;
      }

      id = R.id.img_matting_view;
      // findViewById searches the root and all its descendants, and its result is cast to the
      // declared type, so a view with this id of an unrelated class fails with ClassCastException
      // rather than the missing-view error.
      NatureImageMattingView mattingView = rootView.findViewById(id);
      if (mattingView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout makingLayout = rootView.findViewById(id);
      if (makingLayout == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView typeList = rootView.findViewById(id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.tv_btn_add_portrait;
      BLTextView addPortraitButton = rootView.findViewById(id);
      if (addPortraitButton == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      BLView bottomBackground = rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout; any other root class
      // throws ClassCastException here, after all twelve lookups have succeeded.
      return new SelvarixActivityLandscapePortraitBinding((ConstraintLayout) rootView, adContainer,
          stickerRoot, mattingView, backgroundImage, backButton, loadingImage, makingLayout,
          typeList, addPortraitButton, saveButton, titleText, bottomBackground);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id back into its
    // package:type/entry name so the message can name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the CipherUtil.decrypt result with the resource name appended.
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
