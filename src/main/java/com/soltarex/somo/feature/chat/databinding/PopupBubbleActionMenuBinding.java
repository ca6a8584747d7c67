/*
 * Gives typed access to the views of the popup_bubble_action_menu layout: a LinearLayout root
 * holding copy and delete action rows, each a LinearLayout, plus a TextView for each. inflate
 * builds the tree and passes its root to bind, which casts the root, finds the four children by id
 * and hands them to the constructor. A missing child ends bind with a NullPointerException
 * carrying that child's resource name.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;

public final class PopupBubbleActionMenuBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout copyActionLayout;

  @NonNull
  public final LinearLayout deleteActionLayout;

  @NonNull
  public final TextView copyActionText;

  @NonNull
  public final TextView deleteActionText;

  public PopupBubbleActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout copyActionLayout, @NonNull LinearLayout deleteActionLayout,
      @NonNull TextView copyActionText, @NonNull TextView deleteActionText) {
    this.rootView = rootView;
    this.copyActionLayout = copyActionLayout;
    this.deleteActionLayout = deleteActionLayout;
    this.copyActionText = copyActionText;
    this.deleteActionText = deleteActionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBubbleActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBubbleActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the explicit addView below does it, which needs parent
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.popup_bubble_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBubbleActionMenuBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // even if every child exists.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_bubble_action_copy;
      // findChildViewById looks only below rootView, and its result is cast to the declared type,
      // so a child of another type with this id throws ClassCastException rather than the
      // NullPointerException below.
      LinearLayout copyActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyActionLayout == null) {
        break missingId;
      }

      id = R.id.ll_bubble_action_delete;
      LinearLayout deleteActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteActionLayout == null) {
        break missingId;
      }

      id = R.id.tv_bubble_action_copy;
      TextView copyActionText = ViewBindings.findChildViewById(rootView, id);
      if (copyActionText == null) {
        break missingId;
      }

      id = R.id.tv_bubble_action_delete;
      TextView deleteActionText = ViewBindings.findChildViewById(rootView, id);
      if (deleteActionText == null) {
        break missingId;
      }

      return new PopupBubbleActionMenuBinding(rootLayout, copyActionLayout,
          deleteActionLayout, copyActionText, deleteActionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
