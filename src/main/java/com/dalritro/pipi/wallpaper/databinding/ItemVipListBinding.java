/*
 * Binds a VIP plan item: an inner LinearLayout plus name, prefix, amount, suffix and button texts,
 * under a FrameLayout root. inflate turns the layout resource into views and passes the root to
 * bind. bind checks the six ids in order and stores the views in final fields.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalritro.pipi.wallpaper.R;

import unnamed.CipherUtil;

public final class ItemVipListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvSuffix;

  @NonNull
  public final TextView tvButton;

  private ItemVipListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutRoot, @NonNull TextView tvName, @NonNull TextView tvPrefix, @NonNull TextView tvAmount, @NonNull TextView tvSuffix, @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvName = tvName;
    this.tvPrefix = tvPrefix;
    this.tvAmount = tvAmount;
    this.tvSuffix = tvSuffix;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. Attachment happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipListBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    missingId: {
      // layoutRoot is a LinearLayout inside the item, not the FrameLayout that getRoot returns.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrefix;
      TextView tvPrefix = rootView.findViewById(id);
      if (tvPrefix == null) {
        break missingId;
      }

      // Prefix, amount and suffix are separate text views, so each is looked up and must exist on
      // its own.
      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvSuffix;
      TextView tvSuffix = rootView.findViewById(id);
      if (tvSuffix == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = rootView.findViewById(id);
      if (tvButton == null) {
        break missingId;
      }

      // Reached only after all six lookups. The cast requires the layout's top element to be a
      // FrameLayout.
      return new ItemVipListBinding((FrameLayout) rootView, layoutRoot, tvName, tvPrefix, tvAmount, tvSuffix, tvButton);
    }
    // For example, if layoutRoot and tvName were found but tvPrefix was not, id is R.id.tvPrefix,
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
