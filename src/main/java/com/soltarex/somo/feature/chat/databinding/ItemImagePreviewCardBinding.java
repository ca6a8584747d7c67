/*
 * Gives typed access to the views of the item_image_preview_card layout: a FrameLayout root, two
 * FrameLayout containers, an ImageView, a ShimmerOverlayView and a TextView. inflate builds the
 * tree from that layout and passes its root to bind, which finds each child by id and hands them
 * all to the constructor. bind also works alone on a tree inflated elsewhere. If any child is
 * absent, bind throws a NullPointerException naming its id instead of returning a partly filled
 * binding.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.ui.imagepreview.ShimmerOverlayView;

public final class ItemImagePreviewCardBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final FrameLayout livePhotoContainer;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final ShimmerOverlayView shimmerOverlay;

  @NonNull
  public final TextView updatingToast;

  public ItemImagePreviewCardBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardLayout, @NonNull FrameLayout livePhotoContainer,
      @NonNull ImageView cardImage, @NonNull ShimmerOverlayView shimmerOverlay,
      @NonNull TextView updatingToast) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.livePhotoContainer = livePhotoContainer;
    this.cardImage = cardImage;
    this.shimmerOverlay = shimmerOverlay;
    this.updatingToast = updatingToast;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and parent only shapes the root's layout params. Attaching
    // happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_preview_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Children are checked one by one in this order, so when several are missing only the first is
    // named.
    missingId: {
      id = R.id.fl_card;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.fl_live_photo_container;
      FrameLayout livePhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (livePhotoContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, but only after both
      // containers were found.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.iv_card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.shimmer_overlay;
      ShimmerOverlayView shimmerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (shimmerOverlay == null) {
        break missingId;
      }

      id = R.id.tv_updating_toast;
      TextView updatingToast = ViewBindings.findChildViewById(rootView, id);
      if (updatingToast == null) {
        break missingId;
      }

      return new ItemImagePreviewCardBinding(rootLayout, cardLayout, livePhotoContainer,
          cardImage, shimmerOverlay, updatingToast);
    }
    // getResourceName returns the full package:type/entry form, so a missing fl_card is reported
    // with a name ending in :id/fl_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
