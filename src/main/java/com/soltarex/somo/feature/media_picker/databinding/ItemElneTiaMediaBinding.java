/*
 * Binds a media grid item whose layout root is itself the thumbnail view, so bind looks up no
 * children.
 */
package com.soltarex.somo.feature.media_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltarex.somo.feature.media_picker.R;

public final class ItemElneTiaMediaBinding {
    public final SimpleDraweeView rootView;

    public final SimpleDraweeView mediaThumbnail;

    public ItemElneTiaMediaBinding(SimpleDraweeView simpleDraweeView, SimpleDraweeView simpleDraweeView2) {
        this.rootView = simpleDraweeView;
        this.mediaThumbnail = simpleDraweeView2;
    }

    public static ItemElneTiaMediaBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A non-null view that
        // is not a SimpleDraweeView fails the cast with ClassCastException.
        if (view != null) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            // The root is passed twice, so rootView and mediaThumbnail refer to the same
            // SimpleDraweeView.
            return new ItemElneTiaMediaBinding(simpleDraweeView, simpleDraweeView);
        }
        throw new NullPointerException("rootView");
    }

    public static ItemElneTiaMediaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemElneTiaMediaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached and adds the view to viewGroup only when z is true.
        View inflate = layoutInflater.inflate(R.layout.item_album_picker_media, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
