/*
 * Binds one inflated screen layout to typed view references. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child by ID in a fixed order.
 * It either returns an object holding the root and eleven child views, or throws naming the first
 * ID it could not find. The fields are set once in the constructor and read directly, so callers
 * reach the navigation bar, Compose hosts, list, loading and empty-state views through one object.
 */
package com.soltarex.somo.feature.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.basework.common.ui.widget.TopBackdropBlurView;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.R;

/**
 * Each field holds a view that bind has already found non-null, so callers can use the fields
 * without null checks.
 */
public final class ActivitySolveVelBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clNavigationBar;

  @NonNull
  public final ComposeView composeBackBtn;

  @NonNull
  public final ComposeView composeDialogHost;

  @NonNull
  public final ComposeView composeEditBar;

  @NonNull
  public final ComposeView composeSettingsBtn;

  @NonNull
  public final FrameLayout flContentLayer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvSolveVel;

  @NonNull
  public final TopBackdropBlurView vBottomBackdropBlur;

  @NonNull
  public final LinearLayout vEmptyState;

  @NonNull
  public final TopBackdropBlurView vTopBackdropBlur;

  /**
   * Stores the references exactly as passed. Only bind ensures that each one is the child located
   * under its ID.
   */
  public ActivitySolveVelBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clNavigationBar, @NonNull ComposeView composeBackBtn,
      @NonNull ComposeView composeDialogHost, @NonNull ComposeView composeEditBar,
      @NonNull ComposeView composeSettingsBtn, @NonNull FrameLayout flContentLayer,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvSolveVel,
      @NonNull TopBackdropBlurView vBottomBackdropBlur, @NonNull LinearLayout vEmptyState,
      @NonNull TopBackdropBlurView vTopBackdropBlur) {
    this.rootView = rootView;
    this.clNavigationBar = clNavigationBar;
    this.composeBackBtn = composeBackBtn;
    this.composeDialogHost = composeDialogHost;
    this.composeEditBar = composeEditBar;
    this.composeSettingsBtn = composeSettingsBtn;
    this.flContentLayer = flContentLayer;
    this.pbLoading = pbLoading;
    this.rvSolveVel = rvSolveVel;
    this.vBottomBackdropBlur = vBottomBackdropBlur;
    this.vEmptyState = vEmptyState;
    this.vTopBackdropBlur = vTopBackdropBlur;
  }

  @NonNull
  public static ActivitySolveVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySolveVelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and that
    // root is what bind casts and searches; parent still supplies layout params. Attaching happens
    // afterwards through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_emotion_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySolveVelBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw below. Lookups stop at the first absent view.
    missingId: {
      id = R.id.cl_navigation_bar;
      // findChildViewById returns null when no descendant of rootView has the ID; that null is
      // what triggers the break.
      ConstraintLayout clNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (clNavigationBar == null) {
        break missingId;
      }

      id = R.id.compose_back_btn;
      ComposeView composeBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (composeBackBtn == null) {
        break missingId;
      }

      id = R.id.compose_dialog_host;
      ComposeView composeDialogHost = ViewBindings.findChildViewById(rootView, id);
      if (composeDialogHost == null) {
        break missingId;
      }

      id = R.id.compose_edit_bar;
      ComposeView composeEditBar = ViewBindings.findChildViewById(rootView, id);
      if (composeEditBar == null) {
        break missingId;
      }

      id = R.id.compose_settings_btn;
      ComposeView composeSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (composeSettingsBtn == null) {
        break missingId;
      }

      id = R.id.fl_content_layer;
      FrameLayout flContentLayer = ViewBindings.findChildViewById(rootView, id);
      if (flContentLayer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException. The cast only runs
      // after the six lookups above succeed, so a missing earlier view is reported first.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.guideline_nav_bottom;
      // The two guidelines, the background image and the empty-state icon and text must all be
      // present for bind to succeed.
      Guideline guidelineNavBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNavBottom == null) {
        break missingId;
      }

      id = R.id.guideline_nav_top;
      Guideline guidelineNavTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNavTop == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_emotion_track;
      // The list is looked up under rv_emotion_track and stored as rvSolveVel.
      RecyclerView rvSolveVel = ViewBindings.findChildViewById(rootView, id);
      if (rvSolveVel == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.v_bottom_backdrop_blur;
      TopBackdropBlurView vBottomBackdropBlur = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBackdropBlur == null) {
        break missingId;
      }

      id = R.id.v_empty_state;
      LinearLayout vEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyState == null) {
        break missingId;
      }

      id = R.id.v_top_backdrop_blur;
      TopBackdropBlurView vTopBackdropBlur = ViewBindings.findChildViewById(rootView, id);
      if (vTopBackdropBlur == null) {
        break missingId;
      }

      // The cast FrameLayout, not the View parameter, becomes rootView; argument order must match
      // the constructor's parameter order.
      return new ActivitySolveVelBinding(root, clNavigationBar, composeBackBtn,
          composeDialogHost, composeEditBar, composeSettingsBtn, flContentLayer, pbLoading,
          rvSolveVel, vBottomBackdropBlur, vEmptyState, vTopBackdropBlur);
    }
    // Example: if compose_edit_bar is missing, id still equals R.id.compose_edit_bar.
    // getResourceName turns it into its full package:id/entry name, and the exception message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
