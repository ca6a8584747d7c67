/*
 * Checks that an inflated privarex 2x2 widget layout holds every child view it requires, and
 * returns a binding object when it does. Both inflate overloads end in bind. The layout resource
 * is inflated, optionally added to a parent, and then bind looks up each required id in a fixed
 * order. The first id that resolves to no view stops the walk and is named in a
 * NullPointerException. A root that is not a FrameLayout fails with a ClassCastException. The
 * returned object holds no view references, so success only means that the whole id set resolved.
 */
package com.soltarex.somo.feature.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.history.R;

/**
 * Has no fields, so every instance that bind or inflate returns is alike.
 */
public final class WidgetPrivarex2x2Binding {
  /**
   * Makes twenty-one lookups: three FrameLayouts, twelve ImageViews, three LinearLayouts, one
   * TextView and two more FrameLayouts.
   */
  @NonNull
  public static WidgetPrivarex2x2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can read the id of the
    // lookup that failed. For that reason each step assigns id before it calls findChildViewById.
    int id;
    // Every break missingId skips the return and lands on the throw. The block itself always ends
    // in return, so control never falls out of it normally.
    missingId: {
      id = R.id.fl_widget_privarex_clip;
      // The generic result is cast to FrameLayout at this assignment. A view with this id but of
      // another class therefore throws ClassCastException here instead of taking the null break.
      FrameLayout flWidgetPrivarexClip = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetPrivarexClip == null) {
        break missingId;
      }

      id = R.id.fl_widget_privarex_login_pill;
      FrameLayout flWidgetPrivarexLoginPill = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetPrivarexLoginPill == null) {
        break missingId;
      }

      id = R.id.fl_widget_privarex_play;
      FrameLayout flWidgetPrivarexPlay = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetPrivarexPlay == null) {
        break missingId;
      }

      // The root view must be a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The root cast above runs only after the first three lookups succeed. So a layout missing
      // fl_widget_privarex_clip reports that id even when its root is not a FrameLayout.
      id = R.id.iv_widget_privarex_echo;
      ImageView ivWidgetPrivarexEcho = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexEcho == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_fx;
      ImageView ivWidgetPrivarexFx = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexFx == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_login_pill;
      ImageView ivWidgetPrivarexLoginPill = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexLoginPill == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_logo;
      ImageView ivWidgetPrivarexLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexLogo == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_logout_subtitle;
      ImageView ivWidgetPrivarexLogoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexLogoutSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_logout_title;
      ImageView ivWidgetPrivarexLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexLogoutTitle == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_phase;
      ImageView ivWidgetPrivarexPhase = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexPhase == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_phase_echo;
      ImageView ivWidgetPrivarexPhaseEcho = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexPhaseEcho == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_play_bg;
      ImageView ivWidgetPrivarexPlayBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexPlayBg == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_play_glyph;
      ImageView ivWidgetPrivarexPlayGlyph = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexPlayGlyph == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_prompt;
      ImageView ivWidgetPrivarexPrompt = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexPrompt == null) {
        break missingId;
      }

      id = R.id.iv_widget_privarex_wallpaper;
      ImageView ivWidgetPrivarexWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetPrivarexWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_widget_privarex_center;
      LinearLayout llWidgetPrivarexCenter = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetPrivarexCenter == null) {
        break missingId;
      }

      id = R.id.ll_widget_privarex_logout;
      LinearLayout llWidgetPrivarexLogout = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetPrivarexLogout == null) {
        break missingId;
      }

      id = R.id.ll_widget_privarex_phase;
      LinearLayout llWidgetPrivarexPhase = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetPrivarexPhase == null) {
        break missingId;
      }

      id = R.id.tv_widget_privarex_day;
      TextView tvWidgetPrivarexDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetPrivarexDay == null) {
        break missingId;
      }

      id = R.id.v_widget_privarex_placeholder;
      FrameLayout vWidgetPrivarexPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetPrivarexPlaceholder == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the return only when all twenty-one ids have
      // resolved.
      id = R.id.v_widget_privarex_topwash;
      FrameLayout vWidgetPrivarexTopwash = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetPrivarexTopwash == null) {
        break missingId;
      }

      return new WidgetPrivarex2x2Binding();
    }
    // Reached only through a break. The message gives the full resource name of the first missing
    // id, ending in id/fl_widget_privarex_clip if that view is the one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static WidgetPrivarex2x2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static WidgetPrivarex2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false. Attaching, when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.widget_privarex_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind. If a view is missing, the exception is thrown after the root has
    // already been added to parent.
    return bind(root);
  }
}
