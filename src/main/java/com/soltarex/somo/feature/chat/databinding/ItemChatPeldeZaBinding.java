/*
 * Wraps the item_chat_quick_query layout, whose root must be a ConstraintLayout, in a holder. The
 * holder exposes the LinearLayout found under ll_quick_query_container as peldeZaContainer.
 * inflate creates the view, attaches it only on request and passes it to bind. bind throws a
 * NullPointerException naming the id if that child is absent.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;

public final class ItemChatPeldeZaBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout peldeZaContainer;

  public ItemChatPeldeZaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout peldeZaContainer) {
    this.rootView = rootView;
    this.peldeZaContainer = peldeZaContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatPeldeZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPeldeZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does. So parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_quick_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPeldeZaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // A failed lookup breaks out of the block with id still holding ll_quick_query_container,
    // skipping the return.
    missingId: {
      id = R.id.ll_quick_query_container;
      LinearLayout peldeZaContainer = ViewBindings.findChildViewById(rootView, id);
      if (peldeZaContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ItemChatPeldeZaBinding((ConstraintLayout) rootView, peldeZaContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
