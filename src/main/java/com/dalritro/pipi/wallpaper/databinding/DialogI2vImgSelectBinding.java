/*
 * Inflates the i2v image select dialog layout and binds two parallel slots, each with a pick
 * frame, an image and a remove icon, plus submit and cancel buttons. Both inflate overloads pass
 * the inflated root to bind. bind performs eight id lookups in order: first slot, then second
 * slot, then the two buttons. It stops with a NullPointerException naming the first id that is not
 * found, so a returned binding has every field set.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class DialogI2vImgSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * firstPick, firstImage and firstRemove form the first slot; the second-slot fields mirror them
   * with their own ids.
   */
  @NonNull
  public final FrameLayout firstPick;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView firstRemove;

  @NonNull
  public final FrameLayout secondPick;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView secondRemove;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Private, so the eight views are always supplied by bind after its null checks.
   */
  private DialogI2vImgSelectBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstPick, @NonNull ImageView firstImage, @NonNull ImageView firstRemove, @NonNull FrameLayout secondPick, @NonNull ImageView secondImage, @NonNull ImageView secondRemove, @NonNull TextView submitButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.firstPick = firstPick;
    this.firstImage = firstImage;
    this.firstRemove = firstRemove;
    this.secondPick = secondPick;
    this.secondImage = secondImage;
    this.secondRemove = secondRemove;
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogI2vImgSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the binding's root is the layout's own root; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_i2v_img_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogI2vImgSelectBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // Each lookup sets id first, so a break reports the exact missing view. For example, if
    // second_remove is absent, the five lookups before it succeed, id is left as
    // R.id.second_remove, and submit_button and cancel_button are not searched.
    missingId: {
      id = R.id.first_pick;
      FrameLayout firstPick = rootView.findViewById(id);
      if (firstPick == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.first_remove;
      ImageView firstRemove = rootView.findViewById(id);
      if (firstRemove == null) {
        break missingId;
      }

      id = R.id.second_pick;
      FrameLayout secondPick = rootView.findViewById(id);
      if (secondPick == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_remove;
      ImageView secondRemove = rootView.findViewById(id);
      if (secondRemove == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all lookups have passed.
      return new DialogI2vImgSelectBinding((LinearLayout) rootView, firstPick, firstImage, firstRemove, secondPick, secondImage, secondRemove, submitButton, cancelButton);
    }
    // Maps the failed id to its resource name, and appends it to CipherUtil.decrypt's output for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
