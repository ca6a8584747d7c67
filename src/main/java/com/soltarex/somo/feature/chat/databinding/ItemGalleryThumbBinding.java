/*
 * Binds the item_gallery_thumb layout, whose root is itself a SquareImageView, so no child lookup
 * is needed. inflate creates the view, attaches it only on request, and passes it to bind. bind
 * exposes the one view both as rootView and as thumb.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.imagepreview.SquareImageView;

public final class ItemGalleryThumbBinding {
  @NonNull
  public final SquareImageView rootView;

  @NonNull
  public final SquareImageView thumb;

  public ItemGalleryThumbBinding(@NonNull SquareImageView rootView,
      @NonNull SquareImageView thumb) {
    this.rootView = rootView;
    this.thumb = thumb;
  }

  @NonNull
  public SquareImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gallery_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryThumbBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the thumbnail itself, so rootView and thumb end up as the same object. A root of
    // any other type throws ClassCastException here.
    SquareImageView thumb = (SquareImageView) rootView;

    return new ItemGalleryThumbBinding((SquareImageView) rootView, thumb);
  }
}
