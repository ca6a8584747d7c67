/*
 * Click listener for a gallery thumbnail; the media item is fixed when the listener is built, so a
 * holder rebound to a new item needs a new listener.
 */
package app.chat.imagepreview;

import android.view.View;

import com.soltarex.somo.feature.chat.ui.imagepreview.GalleryThumbAdapter;

/** Passes the bound item to the holder's click callback. */
public final class ThumbClickListener implements View.OnClickListener {
    public final GalleryThumbAdapter.ThumbViewHolder holder;
    public final GalleryMediaItem onClick;

    public ThumbClickListener(GalleryThumbAdapter.ThumbViewHolder holder, GalleryMediaItem onClick) {
        this.holder = holder;
        this.onClick = onClick;
    }

    @Override
    public final void onClick(View it) {
        holder.onItemClick.invoke(onClick);
    }
}
