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

/**
 * Glide listener that toggles the loading view and the image view of one image-generation row when
 * its load ends.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageGenerationViewHolder holder;
    public final String imageUrl;

    public ImageLoadListener(ImageGenerationViewHolder holder, String imageUrl) {
        this.holder = holder;
        this.imageUrl = imageUrl;
    }

    /**
     * On failure the image is hidden and the loading view stays visible. Returning true tells
     * Glide the failure is handled, so the target's own failure callback is not called.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        Log.w("SOMO_IMAGE", "[bind] 图片加载失败，继续显示 loading: " + imageUrl, e);

        ImageGenerationViewHolder viewHolder = holder;
        viewHolder.binding.imageView.setVisibility(View.GONE);
        viewHolder.binding.loadingView.setVisibility(View.VISIBLE);

        return true; // 表示错误已经处理了
    }

    /**
     * Returning false lets Glide still set the drawable on the target; only visibility changes
     * here.
     */
    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @Nullable Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {

        ImageGenerationViewHolder viewHolder = holder;
        viewHolder.binding.loadingView.setVisibility(View.GONE);
        viewHolder.binding.imageView.setVisibility(View.VISIBLE);

        return false;
    }
}
