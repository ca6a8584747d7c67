/*
 * Glide listener that sets an image view's visibility for one load, and ignores results of a load
 * that the view holder has since replaced.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.MindfulnessComponentViewHolder;

public final class ImageLoadListener2 implements RequestListener<Drawable> {
    public final ImageView imageView;
    /**
     * Stamp taken when the load began; the holder's lastUpdateMillis changes when it starts newer
     * work, so a mismatch marks this result as stale.
     */
    public final long requestId;
    public final MindfulnessComponentViewHolder holder;

    public ImageLoadListener2(long requestId, MindfulnessComponentViewHolder holder, ImageView imageView) {
        this.requestId = requestId;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // For a stale load, returning true tells Glide the event is handled, so neither the
        // visibility nor the target changes; a current failure hides the image while keeping its
        // space in the layout.
        if (this.requestId != this.holder.lastUpdateMillis) return true;
        this.imageView.setVisibility(View.INVISIBLE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (this.requestId != this.holder.lastUpdateMillis) return true;
        // Returning false lets Glide go on to set the drawable on the target once the view has
        // been made visible.
        this.imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
