/*
 * A Glide listener for a generated-image chat bubble. It switches the view holder between its
 * generating indicator and the loaded image. When the request starts, it captures the holder, the
 * item, a bind token and the URL. Each callback then checks isBoundTo with that token and the
 * message's client id before it touches any view. It returns true on failures and on stale
 * results, and false on a current success.
 */
package app.chat.click;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder;
import app.chat.bubble.ImageGenerationItem;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageGenerationViewHolder holder;
    public final ImageGenerationItem item;
    public final long token;
    public final String imageUrl;

    public ImageLoadListener(ImageGenerationViewHolder holder, ImageGenerationItem item, long token, String imageUrl) {
        this.holder = holder;
        this.item = item;
        this.token = token;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        // A failed load leaves the bubble in its loading state instead of showing an error. Only
        // the URL and the exception are logged.
        Log.w("SOMO_IMAGE", "[bind] 图片加载失败，继续显示 loading: " + imageUrl, e);

        ImageGenerationViewHolder viewHolder = holder;
        // A result for an earlier bind is dropped so it can't change the views of this one.
        if (!viewHolder.isBoundTo(token, item.getMessage().getClientMsgId())) return true;
        // Hiding the image and showing the generating view restores the loading look, even if an
        // earlier load had shown an image.
        viewHolder.binding.generatedImage.setVisibility(View.GONE);
        viewHolder.binding.generating.setVisibility(View.VISIBLE);

        // Because the listener returns true, Glide does not call the target's own failure
        // handling.
        return true; // 表示错误已经处理了
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @Nullable Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

        ImageGenerationViewHolder viewHolder = holder;
        // A stale result returns true, so Glide does not put the drawable into a target that now
        // shows a different message.
        if (!viewHolder.isBoundTo(token, item.getMessage().getClientMsgId())) return true;
        // Recorded so isImageVisible knows this message's image has been shown.
        viewHolder.setLoadedUrl(item.getMessage().getClientMsgId());
        viewHolder.binding.generating.setVisibility(View.GONE);
        viewHolder.binding.generatedImage.setVisibility(View.VISIBLE);

        // Returning false lets Glide deliver the drawable to the target as usual, after the views
        // have already been switched to the image.
        return false;
    }
}
