/*
 * Inflates R.layout.activity_emotion_daily_sign_h5 and, through bind, checks that its root is a
 * ConstraintLayout holding the two ImageButtons and the WebView looked up by id. The first child
 * missing by id ends bind with a NullPointerException that names it.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;

public final class ActivityObdaTiaH5Binding {
  @NonNull
  public static ActivityObdaTiaH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObdaTiaH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind gets this layout's own root even when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_emotion_daily_sign_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObdaTiaH5Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.emotion_daily_sign_audio;
      ImageButton obdaTiaAudio = ViewBindings.findChildViewById(rootView, id);
      if (obdaTiaAudio == null) {
        break missingId;
      }

      id = R.id.emotion_daily_sign_back;
      ImageButton obdaTiaBack = ViewBindings.findChildViewById(rootView, id);
      if (obdaTiaBack == null) {
        break missingId;
      }

      // The root is taken by a cast, not a lookup. If the layout's top view is not a
      // ConstraintLayout, ClassCastException is thrown before the web view lookup.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.emotion_daily_sign_webview;
      WebView obdaTiaWebview = ViewBindings.findChildViewById(rootView, id);
      if (obdaTiaWebview == null) {
        break missingId;
      }

      return new ActivityObdaTiaH5Binding();
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
