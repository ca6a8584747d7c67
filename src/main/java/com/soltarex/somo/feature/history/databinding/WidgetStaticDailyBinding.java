/*
 * Verifies that the static daily widget layout carries all thirteen child views it requires, and
 * returns a binding when it does. bind checks two FrameLayouts, seven ImageViews, two
 * LinearLayouts, one TextView and a placeholder FrameLayout, in that order. The first lookup that
 * finds nothing is reported by its resource name in a NullPointerException. inflate builds the
 * view from the widget_static_daily layout and hands the root to bind, so both entry points share
 * the same checks and the same failures.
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
 * Holds no views, so a returned instance only confirms that bind found every id.
 */
public final class WidgetStaticDailyBinding {
  @NonNull
  public static WidgetStaticDailyBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block and updated before each lookup, so the throw can name the id
    // that was last tried.
    int id;
    missingId: {
      id = R.id.fl_widget_daily_clip;
      FrameLayout flWidgetDailyClip = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetDailyClip == null) {
        break missingId;
      }

      id = R.id.fl_widget_daily_login_pill;
      // The result is cast to FrameLayout at this assignment, so a view of another class under
      // this id throws ClassCastException.
      FrameLayout flWidgetDailyLoginPill = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetDailyLoginPill == null) {
        break missingId;
      }

      // The root view must be a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The root cast runs only after the first two lookups. Those two ids are reported ahead of a
      // wrong root type.
      id = R.id.iv_widget_daily_caption;
      ImageView ivWidgetDailyCaption = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyCaption == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_login_pill;
      ImageView ivWidgetDailyLoginPill = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyLoginPill == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_logo;
      ImageView ivWidgetDailyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyLogo == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_logout_subtitle;
      ImageView ivWidgetDailyLogoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyLogoutSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_logout_title;
      ImageView ivWidgetDailyLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyLogoutTitle == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_wallpaper;
      ImageView ivWidgetDailyWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_widget_daily_wish;
      ImageView ivWidgetDailyWish = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetDailyWish == null) {
        break missingId;
      }

      id = R.id.ll_widget_daily_logout;
      LinearLayout llWidgetDailyLogout = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetDailyLogout == null) {
        break missingId;
      }

      id = R.id.ll_widget_daily_normal;
      LinearLayout llWidgetDailyNormal = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetDailyNormal == null) {
        break missingId;
      }

      id = R.id.tv_widget_daily_day;
      TextView tvWidgetDailyDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDailyDay == null) {
        break missingId;
      }

      // Lookup order decides which id the exception names. If both ll_widget_daily_logout and
      // v_widget_daily_placeholder are absent, only ll_widget_daily_logout is reported.
      id = R.id.v_widget_daily_placeholder;
      FrameLayout vWidgetDailyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetDailyPlaceholder == null) {
        break missingId;
      }

      return new WidgetStaticDailyBinding();
    }
    // getResourceName returns the package-qualified name. A missing tv_widget_daily_day yields a
    // message ending in id/tv_widget_daily_day.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static WidgetStaticDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStaticDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachment is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.widget_static_daily, parent, false);
    if (attachToParent) {
      // A null parent combined with a true attachToParent throws NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    // The root is already in parent when bind runs. A failed lookup leaves it attached and still
    // throws.
    return bind(root);
  }
}
