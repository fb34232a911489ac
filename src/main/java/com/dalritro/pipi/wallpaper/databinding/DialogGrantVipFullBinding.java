/*
 * Inflates the dialog_grant_vip_full layout and binds its free-trial button to a typed field, with
 * the FrameLayout root returned by getRoot. Both inflate overloads end in bind, whose single
 * lookup either succeeds or throws a NullPointerException naming the missing id.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class DialogGrantVipFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnFreeTrial;

  private DialogGrantVipFullBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFreeTrial) {
    this.rootView = rootView;
    this.btnFreeTrial = btnFreeTrial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGrantVipFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, parent must be non-null because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_grant_vip_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGrantVipFullBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // There is only one lookup, so a break here always leaves id = R.id.btnFreeTrial.
    missingId: {
      id = R.id.btnFreeTrial;
      TextView btnFreeTrial = rootView.findViewById(id);
      if (btnFreeTrial == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogGrantVipFullBinding((FrameLayout) rootView, btnFreeTrial);
    }
    // Resolves the id to its resource name, which is appended to CipherUtil.decrypt's result as
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
