/*
 * Turns the recorder layout into typed view references. Both inflate overloads end in bind, so
 * every binding goes through the same lookup: bind finds nine required children under the root and
 * stores them, with the root, in one immutable holder. The lookup stops at the first child it
 * cannot find and throws with that child's resource name, so a binding that is returned always has
 * every field set. Callers reach the root through getRoot and the children through the public
 * final fields.
 */
package com.soltarex.somo.feature.voice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.settings2.R;
import com.soltarex.somo.feature.voice.widget.SpectrumView;

public final class ViewRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBtnMask;

  @NonNull
  public final ImageView btnRecorderBack;

  @NonNull
  public final ImageView btnStartRecord;

  @NonNull
  public final ImageView btnStopRecord;

  @NonNull
  public final ImageView ivAnimalAvatar;

  @NonNull
  public final LinearLayout llControlButtons;

  @NonNull
  public final SpectrumView spectrumView;

  @NonNull
  public final TextView tvActionHint;

  @NonNull
  public final TextView tvRecordStatus;

  /**
   * Private, so the only way to build one is through bind, which has already null-checked every
   * argument.
   */
  private ViewRecorderBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBtnMask,
      @NonNull ImageView btnRecorderBack, @NonNull ImageView btnStartRecord,
      @NonNull ImageView btnStopRecord, @NonNull ImageView ivAnimalAvatar,
      @NonNull LinearLayout llControlButtons, @NonNull SpectrumView spectrumView,
      @NonNull TextView tvActionHint, @NonNull TextView tvRecordStatus) {
    this.rootView = rootView;
    this.bottomBtnMask = bottomBtnMask;
    this.btnRecorderBack = btnRecorderBack;
    this.btnStartRecord = btnStartRecord;
    this.btnStopRecord = btnStopRecord;
    this.ivAnimalAvatar = ivAnimalAvatar;
    this.llControlButtons = llControlButtons;
    this.spectrumView = spectrumView;
    this.tvActionHint = tvActionHint;
    this.tvRecordStatus = tvRecordStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is used to generate layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The inflater
    // then returns the layout root that bind needs rather than the parent, and the parent is still
    // used to build layout parameters.
    View root = inflater.inflate(R.layout.view_recorder, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecorderBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so after an early break id holds exactly the child
    // that was missing.
    int id;
    missingId: {
      id = R.id.bottom_btn_mask;
      View bottomBtnMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnMask == null) {
        break missingId;
      }

      id = R.id.btnRecorderBack;
      ImageView btnRecorderBack = ViewBindings.findChildViewById(rootView, id);
      if (btnRecorderBack == null) {
        break missingId;
      }

      id = R.id.btnStartRecord;
      ImageView btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.btnStopRecord;
      ImageView btnStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStopRecord == null) {
        break missingId;
      }

      id = R.id.ivAnimalAvatar;
      ImageView ivAnimalAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimalAvatar == null) {
        break missingId;
      }

      id = R.id.llControlButtons;
      LinearLayout llControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (llControlButtons == null) {
        break missingId;
      }

      id = R.id.spectrumView;
      SpectrumView spectrumView = ViewBindings.findChildViewById(rootView, id);
      if (spectrumView == null) {
        break missingId;
      }

      id = R.id.tvActionHint;
      TextView tvActionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActionHint == null) {
        break missingId;
      }

      id = R.id.tvRecordStatus;
      TextView tvRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of a missing-view error.
      return new ViewRecorderBinding((ConstraintLayout) rootView, bottomBtnMask, btnRecorderBack,
          btnStartRecord, btnStopRecord, ivAnimalAvatar, llControlButtons, spectrumView,
          tvActionHint, tvRecordStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so the message names the missing entry instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
