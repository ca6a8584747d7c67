/*
 * Binds the mindfulness WebView layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by id and
 * fails fast, naming the missing id's resource, before any object is built. The resulting object
 * only holds references; it keeps no other state and does no work after construction.
 */
package com.soltarex.somo.feature.mindfulness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.mindfulness.R;
import com.soltarex.somo.feature.mindfulness.R;

public final class ActivityMindfulnessWebviewBinding {
  /**
   * The inflated root itself; bind passes this same view as rootLayout, so from bind the two
   * fields refer to one ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final ImageButton audioButton;

  public final ImageButton backButton;

  public final ImageButton gridButton;

  public final ImageView homeSnapshot;

  public final ProgressBar loadingIndicator;

  public final ImageView placeholderBackground;

  public final Button receiveButton;

  public final ConstraintLayout rootLayout;

  public final WebView webView;

  public final ImageView webviewSnapshot;

  public ActivityMindfulnessWebviewBinding(ConstraintLayout rootView,
      ImageButton audioButton, ImageButton backButton,
      ImageButton gridButton, ImageView homeSnapshot,
      ProgressBar loadingIndicator, ImageView placeholderBackground,
      Button receiveButton, ConstraintLayout rootLayout,
      WebView webView, ImageView webviewSnapshot) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.backButton = backButton;
    this.gridButton = gridButton;
    this.homeSnapshot = homeSnapshot;
    this.loadingIndicator = loadingIndicator;
    this.placeholderBackground = placeholderBackground;
    this.receiveButton = receiveButton;
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.webviewSnapshot = webviewSnapshot;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMindfulnessWebviewBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the XML root's layout_ attributes are not
    // applied until the caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  public static ActivityMindfulnessWebviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so the view passed to bind is the layout root
    // rather than the parent; when attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_mindfulness_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so when a view is missing the break leaves the labeled
   * block with id naming exactly the absent view; a complete lookup returns from inside the block
   * and never reaches the throw.
   */
  public static ActivityMindfulnessWebviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.mindfulness_audio;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.mindfulness_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mindfulness_error;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.mindfulness_grid;
      ImageButton gridButton = ViewBindings.findChildViewById(rootView, id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.mindfulness_home_snapshot;
      ImageView homeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (homeSnapshot == null) {
        break missingId;
      }

      id = R.id.mindfulness_loading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.mindfulness_placeholder_background;
      ImageView placeholderBackground = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBackground == null) {
        break missingId;
      }

      id = R.id.mindfulness_receive;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view NullPointerException, if the
      // view passed in is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.mindfulness_webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.mindfulness_webview_snapshot;
      ImageView webviewSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (webviewSnapshot == null) {
        break missingId;
      }

      return new ActivityMindfulnessWebviewBinding((ConstraintLayout) rootView, audioButton,
          backButton, gridButton, homeSnapshot, loadingIndicator, placeholderBackground,
          receiveButton, rootLayout, webView, webviewSnapshot);
    }
    // Example: if the grid view is absent, id still holds R.id.mindfulness_grid, getResourceName
    // yields its package-qualified name, and the message is Missing required view with ID:
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
