/*
 * Inflates the dual-face selecting dialog layout and binds its close button, manage button, target
 * bundle view, user image library view and next button to typed fields. Callers use either inflate
 * overload, and both delegate to bind after inflation; bind can also be called directly on a root
 * that is already inflated. Lookups run in a fixed order, and the first absent child aborts
 * construction with a NullPointerException naming that child, so every field of a returned binding
 * is non-null.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceTargetBundleView;
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view.DualFaceUserImgLibView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class DialogDualFaceSelectingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView manageButton;

  /**
   * findViewById's generic result is assigned straight to this type in bind, so a layout view with
   * this id but a different class fails there with ClassCastException.
   */
  @NonNull
  public final DualFaceTargetBundleView targetBundleView;

  @NonNull
  public final DualFaceUserImgLibView userImgLibView;

  @NonNull
  public final TextView nextButton;

  /**
   * Private; instances come only from bind, after all five lookups have succeeded.
   */
  private DialogDualFaceSelectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView manageButton, @NonNull DualFaceTargetBundleView targetBundleView, @NonNull DualFaceUserImgLibView userImgLibView, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.manageButton = manageButton;
    this.targetBundleView = targetBundleView;
    this.userImgLibView = userImgLibView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, and the
    // separate addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_dual_face_selecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDualFaceSelectingBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // On a break, id names the missing view. For example, if target_bundle_view is absent,
    // close_button and manage_button resolve, id becomes R.id.target_bundle_view, and the last two
    // lookups are skipped.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.manage_button;
      ImageView manageButton = rootView.findViewById(id);
      if (manageButton == null) {
        break missingId;
      }

      id = R.id.target_bundle_view;
      DualFaceTargetBundleView targetBundleView = rootView.findViewById(id);
      if (targetBundleView == null) {
        break missingId;
      }

      id = R.id.user_img_lib_view;
      DualFaceUserImgLibView userImgLibView = rootView.findViewById(id);
      if (userImgLibView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast throws ClassCastException otherwise.
      return new DialogDualFaceSelectingBinding((LinearLayout) rootView, closeButton, manageButton, targetBundleView, userImgLibView, nextButton);
    }
    // The failed id is turned into its resource name and appended to CipherUtil.decrypt's result,
    // so the exception identifies the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
