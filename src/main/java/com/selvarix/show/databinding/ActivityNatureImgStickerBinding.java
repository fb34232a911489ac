/*
 * Binds the sticker-edit screen's layout to typed fields: inflate creates the layout and bind
 * looks up the back button, preview holder, background image, NatureImageMattingView, sticker list
 * and save button by id. Each field is set once in the private constructor, so a binding exists
 * only when all six views were found. getRoot returns the ConstraintLayout the layout was inflated
 * from.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.nice.nature.imagematting.stickerview.NatureImageMattingView;
import com.noober.background.view.BLTextView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class ActivityNatureImgStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout previewHolder;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final NatureImageMattingView stickerView;

  @NonNull
  public final RecyclerView stickerList;

  @NonNull
  public final BLTextView saveButton;

  private ActivityNatureImgStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull FrameLayout previewHolder, @NonNull ImageView backgroundImage, @NonNull NatureImageMattingView stickerView, @NonNull RecyclerView stickerList, @NonNull BLTextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.previewHolder = previewHolder;
    this.backgroundImage = backgroundImage;
    this.stickerView = stickerView;
    this.stickerList = stickerList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNatureImgStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNatureImgStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself only when attachToParent is set; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_nature_img_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNatureImgStickerBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // A labelled block: each failed lookup breaks out with id holding the missing view's id, and
    // only a full run reaches the return.
    missingId: {
      id = R.id.iv_btn_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Field names differ from the ids: fl_sticker_root becomes previewHolder, img_matting_view
      // stickerView, rv_type_list stickerList.
      id = R.id.fl_sticker_root;
      FrameLayout previewHolder = rootView.findViewById(id);
      if (previewHolder == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img_matting_view;
      NatureImageMattingView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView stickerList = rootView.findViewById(id);
      if (stickerList == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout here, or the cast throws ClassCastException.
      return new ActivityNatureImgStickerBinding((ConstraintLayout) rootView, backButton, previewHolder, backgroundImage, stickerView, stickerList, saveButton);
    }
    // Turns the last tried id into its resource name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
