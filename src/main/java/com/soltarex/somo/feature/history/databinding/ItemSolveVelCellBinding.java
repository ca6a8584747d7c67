/*
 * Binds the item_emotion_track_cell layout. inflate produces the view tree, and bind requires a
 * ShapeableImageView iv_cover and an ImageView iv_selection under a ConstraintLayout root. It
 * returns an object holding all three, or throws with the name of the first missing ID.
 */
package com.soltarex.somo.feature.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.R;

/**
 * All three fields are set in the constructor; when built through bind, both children are known to
 * be present.
 */
public final class ItemSolveVelCellBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivSelection;

  public ItemSolveVelCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull ImageView ivSelection) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSelection = ivSelection;
  }

  @NonNull
  public static ItemSolveVelCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolveVelCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the cell's own root for bind; parent only provides
    // layout params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.item_emotion_track_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSolveVelCellBinding bind(@NonNull View rootView) {
    int id;
    // The cover is looked up first, then the selection; the first null breaks to the throw, with
    // id naming that view.
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_selection;
      ImageView ivSelection = ViewBindings.findChildViewById(rootView, id);
      if (ivSelection == null) {
        break missingId;
      }

      // The root cast happens only after both children are found. A root that is not a
      // ConstraintLayout and also lacks a child therefore reports the missing ID rather than
      // ClassCastException.
      return new ItemSolveVelCellBinding((ConstraintLayout) rootView, ivCover, ivSelection);
    }
    // If iv_cover is present but iv_selection is not, id is R.id.iv_selection. The message then
    // reads "Missing required view with ID: " followed by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
