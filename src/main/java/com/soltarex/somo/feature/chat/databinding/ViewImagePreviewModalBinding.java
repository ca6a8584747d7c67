/*
 * Gives typed access to twenty views of the view_image_preview_modal layout, among them a
 * BlurView, six ComposeView hosts, a ViewPager2, a RecyclerView, a CoordinatorLayout and several
 * LinearLayout and TextView views. inflate builds the tree from that layout and passes its root to
 * bind, which finds every child by id, checks that the root is a FrameLayout and hands the
 * children to the constructor. Unlike the other bindings here, it keeps no root reference and has
 * no getRoot, so a caller gets only the named children back. A missing child ends bind with a
 * NullPointerException naming it.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.soltarex.somo.feature.chat.R;

import eightbitlab.com.blurview.BlurView;

public final class ViewImagePreviewModalBinding {
  /**
   * The library BlurView type is required here; a view with this id of any other class makes bind
   * throw ClassCastException when assigning it.
   */
  @NonNull
  public final BlurView backgroundContainer;

  @NonNull
  public final TextView openGalleryPermissionButton;

  /**
   * This binding only holds the six ComposeView hosts and sets no content on any of them.
   */
  @NonNull
  public final ComposeView composeCloseButton;

  @NonNull
  public final ComposeView composeDialogHost;

  @NonNull
  public final ComposeView composeDislikeButton;

  @NonNull
  public final ComposeView composeEditTab;

  @NonNull
  public final ComposeView composeLikeButton;

  @NonNull
  public final ComposeView composeShareButton;

  @NonNull
  public final CoordinatorLayout galleryCoordinator;

  /**
   * Declared as plain View, so whatever view class carries this id binds without a cast failure.
   */
  @NonNull
  public final View galleryDragHandle;

  @NonNull
  public final LinearLayout galleryPermissionPanel;

  @NonNull
  public final LinearLayout gallerySheet;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout feedbackButtonsLayout;

  @NonNull
  public final LinearLayout navigationBarLayout;

  @NonNull
  public final LinearLayout pageIndicatorLayout;

  @NonNull
  public final RecyclerView galleryList;

  @NonNull
  public final TextView saveToAlbumText;

  @NonNull
  public final TextView tryAgainText;

  /**
   * ViewPager2 is looked up last in bind, so its absence is reported only when every other child
   * exists.
   */
  @NonNull
  public final ViewPager2 cardPager;

  /**
   * Takes the twenty views in field order. Six are ComposeView, six LinearLayout and three
   * TextView, so two arguments of the same type can be swapped with no compile error; bind is the
   * one caller shown, and its argument order matches.
   */
  public ViewImagePreviewModalBinding(
      @NonNull BlurView backgroundContainer, @NonNull TextView openGalleryPermissionButton,
      @NonNull ComposeView composeCloseButton, @NonNull ComposeView composeDialogHost,
      @NonNull ComposeView composeDislikeButton, @NonNull ComposeView composeEditTab,
      @NonNull ComposeView composeLikeButton, @NonNull ComposeView composeShareButton,
      @NonNull CoordinatorLayout galleryCoordinator, @NonNull View galleryDragHandle,
      @NonNull LinearLayout galleryPermissionPanel, @NonNull LinearLayout gallerySheet,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout feedbackButtonsLayout,
      @NonNull LinearLayout navigationBarLayout, @NonNull LinearLayout pageIndicatorLayout,
      @NonNull RecyclerView galleryList, @NonNull TextView saveToAlbumText,
      @NonNull TextView tryAgainText, @NonNull ViewPager2 cardPager) {
    this.backgroundContainer = backgroundContainer;
    this.openGalleryPermissionButton = openGalleryPermissionButton;
    this.composeCloseButton = composeCloseButton;
    this.composeDialogHost = composeDialogHost;
    this.composeDislikeButton = composeDislikeButton;
    this.composeEditTab = composeEditTab;
    this.composeLikeButton = composeLikeButton;
    this.composeShareButton = composeShareButton;
    this.galleryCoordinator = galleryCoordinator;
    this.galleryDragHandle = galleryDragHandle;
    this.galleryPermissionPanel = galleryPermissionPanel;
    this.gallerySheet = gallerySheet;
    this.buttonsLayout = buttonsLayout;
    this.feedbackButtonsLayout = feedbackButtonsLayout;
    this.navigationBarLayout = navigationBarLayout;
    this.pageIndicatorLayout = pageIndicatorLayout;
    this.galleryList = galleryList;
    this.saveToAlbumText = saveToAlbumText;
    this.tryAgainText = tryAgainText;
    this.cardPager = cardPager;
  }

  /**
   * With no parent, the root's layout attributes are not turned into layout params and nothing is
   * attached.
   */
  @NonNull
  public static ViewImagePreviewModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImagePreviewModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent true needs a non-null
    // parent, and the returned binding does not include the root that was added.
    View root = inflater.inflate(R.layout.view_image_preview_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImagePreviewModalBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in alphabetical order of id name, from background_container to vp_cards; when
    // several are missing only the first in that order is reported, and the later ones are never
    // looked up.
    missingId: {
      id = R.id.background_container;
      // findChildViewById searches only below rootView, so the root itself never matches an id,
      // and the generic result is cast to the declared type on assignment.
      BlurView backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.btn_open_gallery_permission;
      TextView openGalleryPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (openGalleryPermissionButton == null) {
        break missingId;
      }

      id = R.id.compose_close_btn;
      ComposeView composeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (composeCloseButton == null) {
        break missingId;
      }

      id = R.id.compose_dialog_host;
      ComposeView composeDialogHost = ViewBindings.findChildViewById(rootView, id);
      if (composeDialogHost == null) {
        break missingId;
      }

      id = R.id.compose_dislike_btn;
      ComposeView composeDislikeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeDislikeButton == null) {
        break missingId;
      }

      id = R.id.compose_edit_tab;
      ComposeView composeEditTab = ViewBindings.findChildViewById(rootView, id);
      if (composeEditTab == null) {
        break missingId;
      }

      id = R.id.compose_like_btn;
      ComposeView composeLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (composeLikeButton == null) {
        break missingId;
      }

      id = R.id.compose_share_btn;
      ComposeView composeShareButton = ViewBindings.findChildViewById(rootView, id);
      if (composeShareButton == null) {
        break missingId;
      }

      // CoordinatorLayout and the LinearLayouts below are checked only for presence and type; bind
      // makes no check of how they nest.
      id = R.id.gallery_coordinator;
      CoordinatorLayout galleryCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (galleryCoordinator == null) {
        break missingId;
      }

      id = R.id.gallery_drag_handle;
      View galleryDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (galleryDragHandle == null) {
        break missingId;
      }

      id = R.id.gallery_permission_panel;
      LinearLayout galleryPermissionPanel = ViewBindings.findChildViewById(rootView, id);
      if (galleryPermissionPanel == null) {
        break missingId;
      }

      id = R.id.gallery_sheet;
      LinearLayout gallerySheet = ViewBindings.findChildViewById(rootView, id);
      if (gallerySheet == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.ll_feedback_buttons;
      LinearLayout feedbackButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonsLayout == null) {
        break missingId;
      }

      id = R.id.ll_navigation_bar;
      LinearLayout navigationBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_page_indicator;
      LinearLayout pageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView galleryList = ViewBindings.findChildViewById(rootView, id);
      if (galleryList == null) {
        break missingId;
      }

      id = R.id.tv_save_to_album;
      TextView saveToAlbumText = ViewBindings.findChildViewById(rootView, id);
      if (saveToAlbumText == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tryAgainText = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainText == null) {
        break missingId;
      }

      id = R.id.vp_cards;
      // The last lookup; once it passes, every field of the binding is known to be non-null.
      ViewPager2 cardPager = ViewBindings.findChildViewById(rootView, id);
      if (cardPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, though the binding does not keep it.
      FrameLayout rootLayout = (FrameLayout) rootView;
      // The constructor keeps the very view objects that were found, so later changes made through
      // the binding act on the inflated tree.
      return new ViewImagePreviewModalBinding(backgroundContainer,
          openGalleryPermissionButton, composeCloseButton, composeDialogHost, composeDislikeButton,
          composeEditTab, composeLikeButton, composeShareButton, galleryCoordinator,
          galleryDragHandle, galleryPermissionPanel, gallerySheet, buttonsLayout,
          feedbackButtonsLayout, navigationBarLayout, pageIndicatorLayout, galleryList,
          saveToAlbumText, tryAgainText, cardPager);
    }
    // Reached only by a break, with id still holding the failed lookup; for example a missing
    // vp_cards gives a message ending in :id/vp_cards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
