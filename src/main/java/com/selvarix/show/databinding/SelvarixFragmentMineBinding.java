/*
 * Binds the selvarix_fragment_mine layout, an app icon, a name image, a list container, three
 * RelativeLayout rows and a CaseNumberTextView, to typed public fields. The inflate overloads
 * inflate the layout detached, optionally add it to the given parent and then call bind. bind
 * resolves the seven ids one after another and builds the holder only if none is missing, throwing
 * with the first missing id's resource name otherwise. getRoot returns the ConstraintLayout root
 * captured at construction.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLLinearLayout;
import com.brimelor.wallpaper.base.custom.CaseNumberTextView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixFragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView appNameImage;

  @NonNull
  public final BLLinearLayout listLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final RelativeLayout privacyAgreementLayout;

  @NonNull
  public final RelativeLayout userAgreementLayout;

  @NonNull
  public final CaseNumberTextView caseNumberText;

  /**
   * Private constructor, so the only way to get an instance is through bind, which guarantees all
   * seven views are non-null.
   */
  private SelvarixFragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull ImageView appNameImage,
      @NonNull BLLinearLayout listLayout, @NonNull RelativeLayout feedbackLayout,
      @NonNull RelativeLayout privacyAgreementLayout, @NonNull RelativeLayout userAgreementLayout,
      @NonNull CaseNumberTextView caseNumberText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appNameImage = appNameImage;
    this.listLayout = listLayout;
    this.feedbackLayout = feedbackLayout;
    this.privacyAgreementLayout = privacyAgreementLayout;
    this.userAgreementLayout = userAgreementLayout;
    this.caseNumberText = caseNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself, so bind always gets the layout root; a
    // non-null parent only provides layout params here.
    View root = inflater.inflate(R.layout.selvarix_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixFragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // A null from any lookup breaks out of this block before the constructor, leaving id at the
    // failed id; for example, a missing rl_privacy_agreement stops the search there and
    // rl_user_agreement and tv_case_number are not looked up.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      ImageView appNameImage = rootView.findViewById(id);
      if (appNameImage == null) {
        break missingId;
      }

      id = R.id.ll_list;
      BLLinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.rl_privacy_agreement;
      RelativeLayout privacyAgreementLayout = rootView.findViewById(id);
      if (privacyAgreementLayout == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.tv_case_number;
      // The found view is cast to CaseNumberTextView; a view with this id of another class throws
      // ClassCastException instead of reaching the null check.
      CaseNumberTextView caseNumberText = rootView.findViewById(id);
      if (caseNumberText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SelvarixFragmentMineBinding((ConstraintLayout) rootView, appIcon, appNameImage,
          listLayout, feedbackLayout, privacyAgreementLayout, userAgreementLayout, caseNumberText);
    }
    // Runs only after a break; the id is turned into its resource name, which is appended to the
    // CipherUtil.decrypt result to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
