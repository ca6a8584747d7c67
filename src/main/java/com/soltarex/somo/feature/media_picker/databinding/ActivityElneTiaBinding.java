/*
 * Binds the album picker activity layout to typed view fields. inflate inflates
 * R.layout.activity_album_picker without attaching it, adds it to the given parent when asked,
 * then calls bind. bind looks up each required child by ID in a fixed order and builds the binding
 * only if all of them are present. Otherwise it throws NullPointerException naming the first
 * missing ID. The root is cast to ConstraintLayout, so a layout with another root type fails with
 * ClassCastException.
 */
package com.soltarex.somo.feature.media_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.soltarex.somo.feature.media_picker.R;
import com.soltarex.somo.feature.media_picker.R;

public final class ActivityElneTiaBinding {
    public final TextView albumTitle;

    public final ListView bucketListView;

    public final ComposeView composeBackBtn;

    public final RecyclerView mediaRecycleView;

    public final TextView permissionDeniedView;

    /**
     * Root of the inflated layout; this is the same view that was passed to bind.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout titleArea;

    public final View topBarBottomAnchor;

    public ActivityElneTiaBinding(ConstraintLayout constraintLayout, TextView textView, ListView listView, ComposeView composeView, RecyclerView recyclerView, TextView textView2, LinearLayout linearLayout, View view) {
        this.rootView = constraintLayout;
        this.albumTitle = textView;
        this.bucketListView = listView;
        this.composeBackBtn = composeView;
        this.mediaRecycleView = recyclerView;
        this.permissionDeniedView = textView2;
        this.titleArea = linearLayout;
        this.topBarBottomAnchor = view;
    }

    public static ActivityElneTiaBinding bind(View view) {
        // i always holds the ID currently being looked up, so whichever check fails, the throw
        // below reports that exact ID. For example, if bucketListView is absent, i equals
        // R.id.bucketListView when the exception is built.
        int i = R.id.albumTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.arrowImage;
            // arrowImage must exist, but it is only checked for presence and is not kept as a
            // field.
            if (((ImageView) ViewBindings.findChildViewById(view, i)) != null) {
                i = R.id.bucketListView;
                ListView listView = (ListView) ViewBindings.findChildViewById(view, i);
                if (listView != null) {
                    i = R.id.composeBackBtn;
                    ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, i);
                    if (composeView != null) {
                        i = R.id.mediaRecycleView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            i = R.id.permissionDeniedView;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.titleArea;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = R.id.topBar;
                                    // topBar, like arrowImage, is checked for presence but not
                                    // stored.
                                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, i)) != null) {
                                        i = R.id.topBarBottomAnchor;
                                        View findChildViewById = ViewBindings.findChildViewById(view, i);
                                        if (findChildViewById != null) {
                                            return new ActivityElneTiaBinding((ConstraintLayout) view, textView, listView, composeView, recyclerView, textView2, linearLayout, findChildViewById);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling through any failed check. getResourceName turns the ID left in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityElneTiaBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent and no attach, so the root is inflated without layout params from any
        // parent.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityElneTiaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false and adds the view manually when z is true, so
        // bind always gets the layout root rather than the parent. Passing z true with a null
        // viewGroup throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.activity_album_picker, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
