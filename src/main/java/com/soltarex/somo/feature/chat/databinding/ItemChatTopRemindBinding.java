/*
 * Binds the item_chat_top_remind layout, whose root must be a FrameLayout, and exposes that root.
 * bind still requires a tv_top_remind child to be present. It throws a NullPointerException naming
 * that id when the child is absent. inflate creates the layout, attaches it only on request and
 * passes it to bind.
 */
package com.soltarex.somo.feature.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.chat.R;
import com.soltarex.somo.feature.chat.R;

public final class ItemChatTopRemindBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemChatTopRemindBinding(@NonNull FrameLayout rootView, @NonNull TextView topRemind) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTopRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatTopRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. addView then
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_top_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatTopRemindBinding bind(@NonNull View rootView) {
    // A missing child breaks out with the id that was not found.
    int id;
    // If the lookup fails, the break skips the return with id still set to tv_top_remind.
    missingId: {
      id = R.id.tv_top_remind;
      TextView topRemind = ViewBindings.findChildViewById(rootView, id);
      if (topRemind == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ItemChatTopRemindBinding((FrameLayout) rootView, topRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
