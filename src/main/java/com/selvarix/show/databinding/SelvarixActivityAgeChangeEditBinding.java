/*
 * Binds the age-change edit screen's layout to typed fields: the close button, preview image, type
 * list and save button, plus a loading overlay with its progress bar and progress text. inflate
 * creates the layout and hands it to bind, which looks each view up by id in a fixed order and
 * builds the binding only once all seven are found. Every field is final and set in the private
 * constructor.
 */
package com.selvarix.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLTextView;
import com.selvarix.show.R;

import unnamed.CipherUtil;

public final class SelvarixActivityAgeChangeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final BLTextView saveButton;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  private SelvarixActivityAgeChangeEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView previewImage, @NonNull RecyclerView typeList, @NonNull BLTextView saveButton, @NonNull ConstraintLayout loadingView, @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.previewImage = previewImage;
    this.typeList = typeList;
    this.saveButton = saveButton;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelvarixActivityAgeChangeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelvarixActivityAgeChangeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent would fail on addView, so a parent is required whenever
    // attaching is asked for.
    View root = inflater.inflate(R.layout.selvarix_activity_age_change_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelvarixActivityAgeChangeEditBinding bind(@NonNull View rootView) {
    // Stops at the first child view that is missing and reports its id.
    int id;
    // id always holds the view being looked up, so a break leaves it on the missing one for the
    // message below.
    missingId: {
      // The back-button id feeds closeButton; the field names do not follow the ids.
      id = R.id.iv_btn_back;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView typeList = rootView.findViewById(id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // cl_loading, pb_loading and tv_loading_progress are required like the others; any one
      // missing fails the whole bind.
      id = R.id.cl_loading;
      ConstraintLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new SelvarixActivityAgeChangeEditBinding((ConstraintLayout) rootView, closeButton, previewImage, typeList, saveButton, loadingView, progressBar, progressText);
    }
    // getResourceName gives the id in package:type/name form, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtil.decrypt("")
                .concat(missingId));
  }
}
