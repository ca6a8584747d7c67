/*
 * Starts the opening transition of the image preview, unless the modal is already dismissing. It
 * builds a temporary rounded ImageView in overlayParent at the source rectangle from the config
 * and fills it from a URL through Glide or from a bitmap. It then animates that view to a target
 * box centered horizontally in the container and vertically within the modal's cardPager. The view
 * is registered on the modal with setOpeningTempImageView. The animator gets an
 * ImageTransitionListener and an AnimatorEndListener, is stored in the modal's transitionAnimator,
 * and then started.
 */
package app.chat.imagepreview;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;
import com.soltarex.somo.feature.chat.ui.imagepreview.AnimatorEndListener;
import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;
import com.soltarex.somo.feature.chat.ui.imagepreview.RoundCornerOutline;

public final class OpenImageRunnable implements Runnable {
    public final ImagePreviewModalView modalView;
    public final int containerWidth;
    public final int targetWidth;
    public final int targetHeight;
    public final TransitionAnimationConfig config;
    public final float density;
    public final ComponentActivity activity;
    public final ViewGroup overlayParent;
    public final ValueAnimator animator;

    @Override
    public final void run() {
        int targetWidth = this.targetWidth;
        int targetHeight = this.targetHeight;
        ImagePreviewModalView imagePreviewModalView = this.modalView;
        // Once dismissing is set, the runnable does nothing: it adds no view and starts no
        // animation.
        if (!imagePreviewModalView.dismissing) {
            // 目标位置：水平居中，垂直方向在图片容器内居中
            float targetX = (this.containerWidth - targetWidth) / 2;
            float y = imagePreviewModalView.getBinding().cardPager.getY();
            // The target top is the pager's y plus half its spare height. For example, y 200,
            // pager height 1600 and targetHeight 1000 give 200 + 300 = 500.
            float targetY = y + (((float) (imagePreviewModalView.getBinding().cardPager.getHeight() - targetHeight)) / 2.0f);
            Rect rect = this.config.getSourceRect();
            float startX = (float) rect.left;
            float startY = (float) rect.top;
            float width = (float) rect.width();
            float height = (float) rect.height();
            // A 20dp corner radius converted to pixels. At density 3.0 this is 60px.
            float cornerRadius = this.density * 20.0f;
            ComponentActivity activity = this.activity;
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(new RoundCornerOutline(cornerRadius));
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // The longest screen side in pixels, used as the cap on Glide's decode size.
            int maxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int sourceWidth = rect.width();
            // Clamped to at least 1 so that an empty source rectangle still yields a positive
            // override size for Glide.
            if (sourceWidth < 1) {
                sourceWidth = 1;
            }
            int sourceHeight = rect.height();
            if (sourceHeight < 1) {
                sourceHeight = 1;
            }
            // 加载尺寸为源尺寸的 2 倍，不超过屏幕最长边
            int loadWidth = sourceWidth * 2;
            if (loadWidth > maxSize) {
                loadWidth = maxSize;
            }
            int loadHeight = sourceHeight * 2;
            if (loadHeight > maxSize) {
                loadHeight = maxSize;
            }
            TransitionAnimationConfig imageInfo = this.config;
            String sourceImageUrl = imageInfo.getSourceImageUrl();
            boolean noUrl = sourceImageUrl == null || sourceImageUrl.length() == 0;
            // A non-empty URL takes priority over the bitmap. If neither is present, the temporary
            // view stays empty but is still added and animated.
            if (noUrl) {
                if (imageInfo.getSourceImageBitmap() != null) {
                    imageView.setImageBitmap(imageInfo.getSourceImageBitmap());
                }
            } else {
                Glide.with(activity).load(sourceImageUrl).override(loadWidth, loadHeight).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
            // The view starts at the source rectangle's size. The update listener then resizes it
            // toward targetWidth and targetHeight.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(rect.width(), rect.height());
            ViewGroup viewGroup = this.overlayParent;
            viewGroup.addView(imageView, layoutParams);
            imageView.setX(startX);
            imageView.setY(startY);
            imagePreviewModalView.setOpeningTempImageView(imageView);
            // Argument order is x pair, y pair, width pair, height pair. The start values come
            // from the source rectangle and the end values from the computed target.
            ImageTransitionListener imageTransitionListener = new ImageTransitionListener(imageView, startX, targetX, startY, targetY, width, targetWidth, height, targetHeight);
            ValueAnimator valueAnimator = this.animator;
            valueAnimator.addUpdateListener(imageTransitionListener);
            valueAnimator.addListener(new AnimatorEndListener(imagePreviewModalView));
            // The animator is stored on the modal before start(), so the modal holds a reference
            // to it for the whole run. AnimatorEndCallback in this package clears the same field
            // on end.
            imagePreviewModalView.transitionAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    public OpenImageRunnable(ImagePreviewModalView imagePreviewModalView, int containerWidth, int targetWidth, int targetHeight, TransitionAnimationConfig transitionAnimationConfig, float density, ConversationActivity conversationActivity, ViewGroup viewGroup, ValueAnimator valueAnimator) {
        this.modalView = imagePreviewModalView;
        this.containerWidth = containerWidth;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.config = transitionAnimationConfig;
        this.density = density;
        this.activity = conversationActivity;
        this.overlayParent = viewGroup;
        this.animator = valueAnimator;
    }
}
