/*
 * Holds the views of R.layout.dialog_try_again_input: a BlurView, a send ImageView, an EditText, a
 * ProgressBar, two TextViews, a plain View and an inner FrameLayout. The inflate overloads build
 * the layout and pass its root to bind. bind requires each child by id, casts the root to
 * FrameLayout and calls the constructor. The first missing id ends bind with a
 * NullPointerException that names it.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;

import eightbitlab.com.blurview.BlurView;

public final class DialogTryAgainInputBinding {
  /**
   * Private, unlike the child fields; outside the class it is reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlurView blurInputContainer;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout llInputContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCharCount;

  @NonNull
  public final TextView tvOverLimitToast;

  @NonNull
  public final View vBackground;

  /**
   * rootView is the fourth parameter, between etInput and llInputContainer. llInputContainer is
   * also a FrameLayout, so swapping those two arguments compiles but makes getRoot return the
   * inner container.
   */
  public DialogTryAgainInputBinding(@NonNull BlurView blurInputContainer,
      @NonNull ImageView btnSend, @NonNull EditText etInput, @NonNull FrameLayout rootView,
      @NonNull FrameLayout llInputContainer, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvCharCount, @NonNull TextView tvOverLimitToast, @NonNull View vBackground) {
    this.rootView = rootView;
    this.blurInputContainer = blurInputContainer;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.llInputContainer = llInputContainer;
    this.pbLoading = pbLoading;
    this.tvCharCount = tvCharCount;
    this.tvOverLimitToast = tvOverLimitToast;
    this.vBackground = vBackground;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTryAgainInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTryAgainInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always gets this layout's own root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_try_again_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTryAgainInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.blur_input_container;
      BlurView blurInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (blurInputContainer == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // The root comes from a cast, not a lookup. It must be a FrameLayout, or ClassCastException
      // is thrown before the remaining lookups run.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.ll_input_container;
      FrameLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInputContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      id = R.id.tv_over_limit_toast;
      TextView tvOverLimitToast = ViewBindings.findChildViewById(rootView, id);
      if (tvOverLimitToast == null) {
        break missingId;
      }

      id = R.id.v_background;
      // Typed as plain View, so any widget class with this id is accepted.
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new DialogTryAgainInputBinding(blurInputContainer, btnSend, etInput, rootView1,
          llInputContainer, pbLoading, tvCharCount, tvOverLimitToast, vBackground);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
