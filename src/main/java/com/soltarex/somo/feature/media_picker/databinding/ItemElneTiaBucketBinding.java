/*
 * Binds one album-picker bucket row to its count text, cover image and title text. inflate
 * inflates R.layout.item_album_picker_bucket detached, attaches it to the parent only when asked,
 * and hands the root to bind. bind finds the three children in order and throws
 * NullPointerException naming the first missing ID. The root must be a ConstraintLayout.
 */
package com.soltarex.somo.feature.media_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.soltarex.somo.feature.media_picker.R;
import com.soltarex.somo.feature.media_picker.R;

public final class ItemElneTiaBucketBinding {
    public final TextView bucketCount;

    /**
     * A SimpleDraweeView from the Fresco library rather than a plain ImageView.
     */
    public final SimpleDraweeView bucketCover;

    public final TextView bucketTitle;

    public final ConstraintLayout rootView;

    public ItemElneTiaBucketBinding(ConstraintLayout constraintLayout, TextView textView, SimpleDraweeView simpleDraweeView, TextView textView2) {
        this.rootView = constraintLayout;
        this.bucketCount = textView;
        this.bucketCover = simpleDraweeView;
        this.bucketTitle = textView2;
    }

    public static ItemElneTiaBucketBinding bind(View view) {
        // i tracks the ID being checked, so the exception names the view that was missing, e.g.
        // R.id.bucketCover if the cover is absent.
        int i = R.id.bucketCount;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.bucketCover;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, i);
            if (simpleDraweeView != null) {
                i = R.id.bucketTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    return new ItemElneTiaBucketBinding((ConstraintLayout) view, textView, simpleDraweeView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemElneTiaBucketBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemElneTiaBucketBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here. When z is true the view is added to viewGroup afterward,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.item_album_picker_bucket, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
