/*
 * Inflates the hair-change detect-result dialog layout and keeps typed references to its close
 * view, title text, preview image, face shape text, recommendation text and action button. The
 * inflate overloads create the view tree and always finish in bind. bind checks the six children
 * one by one in a fixed order and constructs the binding only when none is missing; otherwise it
 * throws, naming the first absent id. The fields are final, and getRoot returns the LinearLayout
 * root.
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

public final class DialogHairChangeDetectResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView faceShapeText;

  @NonNull
  public final TextView recommendationText;

  @NonNull
  public final TextView actionButton;

  /**
   * Private; bind is the only caller, and by then every argument has been found.
   */
  private DialogHairChangeDetectResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeView, @NonNull TextView titleText, @NonNull ImageView previewImage, @NonNull TextView faceShapeText, @NonNull TextView recommendationText, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.titleText = titleText;
    this.previewImage = previewImage;
    this.faceShapeText = faceShapeText;
    this.recommendationText = recommendationText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attachToParent is
    // true, the following addView requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hair_change_detect_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHairChangeDetectResultBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // id tracks the lookup in progress, so a break reports that view. For example, if
    // face_shape_text is missing, close_view, title_text and preview_image resolve, id ends as
    // R.id.face_shape_text, and recommendation_text and action_button are never searched.
    missingId: {
      id = R.id.close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.face_shape_text;
      TextView faceShapeText = rootView.findViewById(id);
      if (faceShapeText == null) {
        break missingId;
      }

      id = R.id.recommendation_text;
      TextView recommendationText = rootView.findViewById(id);
      if (recommendationText == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException here.
      return new DialogHairChangeDetectResultBinding((LinearLayout) rootView, closeView, titleText, previewImage, faceShapeText, recommendationText, actionButton);
    }
    // Turns the failed id into its full resource name, so the NullPointerException message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
