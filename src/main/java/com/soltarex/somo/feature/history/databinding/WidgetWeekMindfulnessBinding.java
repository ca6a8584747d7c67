/*
 * Confirms that the weekly mindfulness widget layout holds its full set of forty-nine child views,
 * and returns a binding once all of them resolve. Most of these views come in runs of seven ids
 * numbered 0 to 6. bind walks a fixed order: clip frame, seven day containers, captions, seven
 * stones, wallpaper, seven weekday images, wish, three LinearLayouts, the logout RelativeLayout,
 * seven date texts, pill and month texts, placeholder and seven stone backgrounds. The first id
 * that finds no view is named in a NullPointerException. inflate builds the
 * widget_week_mindfulness layout and passes its root to bind, so every entry point meets the same
 * checks.
 */
package com.soltarex.somo.feature.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.history.R;

/**
 * Has no fields. Success in bind, not any state held here, is what a returned instance stands for.
 */
public final class WidgetWeekMindfulnessBinding {
  /**
   * Each lookup both requires the id and fixes its view class. A null result breaks to the throw.
   * A view of another class throws ClassCastException at the assignment.
   */
  @NonNull
  public static WidgetWeekMindfulnessBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, so the throw after the labeled block can name whichever
    // lookup came back null.
    int id;
    // Any break skips the return and goes to the throw. The block can only end normally by
    // returning.
    missingId: {
      id = R.id.fl_widget_week_clip;
      FrameLayout flWidgetWeekClip = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekClip == null) {
        break missingId;
      }

      // These seven day lookups cast to LinearLayout. A view of another class under any of these
      // ids throws ClassCastException at the assignment instead of taking the null break.
      id = R.id.fl_widget_week_day_0;
      LinearLayout flWidgetWeekDay0 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay0 == null) {
        break missingId;
      }

      id = R.id.fl_widget_week_day_1;
      LinearLayout flWidgetWeekDay1 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay1 == null) {
        break missingId;
      }

      id = R.id.fl_widget_week_day_2;
      LinearLayout flWidgetWeekDay2 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay2 == null) {
        break missingId;
      }

      id = R.id.fl_widget_week_day_3;
      LinearLayout flWidgetWeekDay3 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay3 == null) {
        break missingId;
      }

      id = R.id.fl_widget_week_day_4;
      LinearLayout flWidgetWeekDay4 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay4 == null) {
        break missingId;
      }

      id = R.id.fl_widget_week_day_5;
      LinearLayout flWidgetWeekDay5 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay5 == null) {
        break missingId;
      }

      // Index 6 closes the run. Every numbered run in this method covers 0 to 6, seven ids each.
      id = R.id.fl_widget_week_day_6;
      LinearLayout flWidgetWeekDay6 = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetWeekDay6 == null) {
        break missingId;
      }

      // The root view must be a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // The root cast runs only after eight lookups. Any missing clip or day container is reported
      // before a wrong root type can show up as ClassCastException.
      id = R.id.iv_widget_week_caption;
      ImageView ivWidgetWeekCaption = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekCaption == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_logout_subtitle;
      ImageView ivWidgetWeekLogoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekLogoutSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_logout_title;
      ImageView ivWidgetWeekLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekLogoutTitle == null) {
        break missingId;
      }

      // The seven stone images are checked in index order, so with stone_2 and stone_5 both
      // absent, the message names iv_widget_week_stone_2.
      id = R.id.iv_widget_week_stone_0;
      ImageView ivWidgetWeekStone0 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone0 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_1;
      ImageView ivWidgetWeekStone1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone1 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_2;
      ImageView ivWidgetWeekStone2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone2 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_3;
      ImageView ivWidgetWeekStone3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone3 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_4;
      ImageView ivWidgetWeekStone4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone4 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_5;
      ImageView ivWidgetWeekStone5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone5 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_stone_6;
      ImageView ivWidgetWeekStone6 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekStone6 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_wallpaper;
      ImageView ivWidgetWeekWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWallpaper == null) {
        break missingId;
      }

      // The weekday images form a separate run of seven from the stones above and the date texts
      // below. A gap in any run stops at its lowest missing index.
      id = R.id.iv_widget_week_weekday_0;
      ImageView ivWidgetWeekWeekday0 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday0 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_1;
      ImageView ivWidgetWeekWeekday1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday1 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_2;
      ImageView ivWidgetWeekWeekday2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday2 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_3;
      ImageView ivWidgetWeekWeekday3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday3 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_4;
      ImageView ivWidgetWeekWeekday4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday4 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_5;
      ImageView ivWidgetWeekWeekday5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday5 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_weekday_6;
      ImageView ivWidgetWeekWeekday6 = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWeekday6 == null) {
        break missingId;
      }

      id = R.id.iv_widget_week_wish;
      ImageView ivWidgetWeekWish = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetWeekWish == null) {
        break missingId;
      }

      // These three LinearLayouts follow the image runs. A layout that lacks
      // ll_widget_week_content but has every image fails here with that id.
      id = R.id.ll_widget_week_content;
      LinearLayout llWidgetWeekContent = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetWeekContent == null) {
        break missingId;
      }

      id = R.id.ll_widget_week_month;
      LinearLayout llWidgetWeekMonth = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetWeekMonth == null) {
        break missingId;
      }

      id = R.id.ll_widget_week_stones;
      LinearLayout llWidgetWeekStones = ViewBindings.findChildViewById(rootView, id);
      if (llWidgetWeekStones == null) {
        break missingId;
      }

      // This container must be a RelativeLayout. The logout containers in the privarex and daily
      // layouts are LinearLayouts, so the types do not carry over between layouts.
      id = R.id.rl_widget_week_logout;
      RelativeLayout rlWidgetWeekLogout = ViewBindings.findChildViewById(rootView, id);
      if (rlWidgetWeekLogout == null) {
        break missingId;
      }

      // The date texts come after the logout container. A missing rl_widget_week_logout is
      // reported before any missing date.
      id = R.id.tv_widget_week_date_0;
      TextView tvWidgetWeekDate0 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate0 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_1;
      TextView tvWidgetWeekDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate1 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_2;
      TextView tvWidgetWeekDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate2 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_3;
      TextView tvWidgetWeekDate3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate3 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_4;
      TextView tvWidgetWeekDate4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate4 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_5;
      TextView tvWidgetWeekDate5 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate5 == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_date_6;
      TextView tvWidgetWeekDate6 = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekDate6 == null) {
        break missingId;
      }

      // Here the login pill id is bound as a TextView. The privarex and daily layouts bind their
      // pill ids as a FrameLayout and an ImageView.
      id = R.id.tv_widget_week_login_pill;
      TextView tvWidgetWeekLoginPill = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekLoginPill == null) {
        break missingId;
      }

      // Month number and suffix are two separate required TextViews, so a layout that merges them
      // into one view fails at whichever id is absent.
      id = R.id.tv_widget_week_month_number;
      TextView tvWidgetWeekMonthNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekMonthNumber == null) {
        break missingId;
      }

      id = R.id.tv_widget_week_month_suffix;
      TextView tvWidgetWeekMonthSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetWeekMonthSuffix == null) {
        break missingId;
      }

      // The placeholder is checked before the stone backgrounds. If both it and stone_bg_0 are
      // missing, only the placeholder id is reported.
      id = R.id.v_widget_week_placeholder;
      FrameLayout vWidgetWeekPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekPlaceholder == null) {
        break missingId;
      }

      // The stone backgrounds are the last run of seven and are cast to FrameLayout.
      id = R.id.v_widget_week_stone_bg_0;
      FrameLayout vWidgetWeekStoneBg0 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg0 == null) {
        break missingId;
      }

      id = R.id.v_widget_week_stone_bg_1;
      FrameLayout vWidgetWeekStoneBg1 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg1 == null) {
        break missingId;
      }

      id = R.id.v_widget_week_stone_bg_2;
      FrameLayout vWidgetWeekStoneBg2 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg2 == null) {
        break missingId;
      }

      id = R.id.v_widget_week_stone_bg_3;
      FrameLayout vWidgetWeekStoneBg3 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg3 == null) {
        break missingId;
      }

      id = R.id.v_widget_week_stone_bg_4;
      FrameLayout vWidgetWeekStoneBg4 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg4 == null) {
        break missingId;
      }

      id = R.id.v_widget_week_stone_bg_5;
      FrameLayout vWidgetWeekStoneBg5 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg5 == null) {
        break missingId;
      }

      // This is the forty-ninth and final lookup. Control reaches the return only when it
      // succeeds.
      id = R.id.v_widget_week_stone_bg_6;
      FrameLayout vWidgetWeekStoneBg6 = ViewBindings.findChildViewById(rootView, id);
      if (vWidgetWeekStoneBg6 == null) {
        break missingId;
      }

      return new WidgetWeekMindfulnessBinding();
    }
    // Reached only through a break. The message ends in the entry name of the failed id, for
    // example id/tv_widget_week_date_4 when that date text is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static WidgetWeekMindfulnessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeekMindfulnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply to the root, but the inflater does not
    // attach it. addView below does that.
    View root = inflater.inflate(R.layout.widget_week_mindfulness, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView. A missing view throws while the root stays added to parent.
    return bind(root);
  }
}
