/*
 * Runs the opening flight of the image preview, unless the owner is already dismissing. It creates
 * a rounded ImageView at the card's on-screen rectangle, fills it from a Glide URL load or a
 * preset bitmap, adds it to the container and registers it with the owner. It then attaches a
 * TransitionFrameUpdater that moves and resizes that view on every frame, plus an
 * AnimatorEndListener. Finally it records the animator as the owner's morphAnimator and starts it.
 * All geometry comes from the window size, bottom inset and thumbnail configuration captured at
 * construction.
 */
package chat.imagepreview;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.chat3.AnimatorEndListener;
import app.ui.callbacks.RoundRectOutlineProvider;

/**
 * 打开飞行动画入口：
 * 创建飞行 ImageView，加入容器后启动从卡片位置到目标位置的动画。
 */
public final class OpenTransitionStarter implements Runnable {
    public final ImagePreviewModalView owner;

    public final int bottomInset;

    public final TransitionAnimationConfig thumbnail;

    public final float cornerRadiusDp;

    public final ComponentActivity activity;

    public final ViewGroup container;

    public final ValueAnimator animator;
    public final int windowWidth;
    public final int windowHeight;

    public OpenTransitionStarter(ImagePreviewModalView owner, int windowWidth, int windowHeight, int bottomInset, TransitionAnimationConfig thumbnail, float cornerRadiusDp, ComponentActivity activity, ViewGroup container, ValueAnimator animator) {
        this.owner = owner;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        this.bottomInset = bottomInset;
        this.thumbnail = thumbnail;
        this.cornerRadiusDp = cornerRadiusDp;
        this.activity = activity;
        this.container = container;
        this.animator = animator;
    }

    @Override
    public final void run() {
        ImagePreviewModalView owner = this.owner;
        // Once dismissal has begun, nothing is created, added or started, so no flight view is
        // left in the container.
        if (!owner.isDismissing) {
            int width = this.windowWidth;
            int height = this.windowHeight;

            // The integer subtraction and division run before conversion to float. For example,
            // width 1080 and height 2400 give −660.
            float targetX = (width - height) / 2;
            float y = owner.getBinding$chat_release().targetContainer.getY();
            // targetY 使飞行图片在 targetContainer 中垂直居中
            float targetY = y + ((owner.getBinding$chat_release().targetContainer.getHeight() - this.bottomInset) / 2.0f);
            Rect sourceRect = this.thumbnail.sourceRect;
            float startX = sourceRect.left;
            float startY = sourceRect.top;
            float targetWidth = sourceRect.width();
            float targetHeight = sourceRect.height();

            // The outline radius is twenty times cornerRadiusDp; for example, 0.6 gives 12.
            float maxDim2 = 20 * this.cornerRadiusDp;

            // 创建飞行 ImageView，设置圆角
            ImageView tempImageView = new ImageView(activity);
            tempImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tempImageView.setClipToOutline(true);
            tempImageView.setOutlineProvider(new RoundRectOutlineProvider(maxDim2, 1));

            // 加载尺寸为卡片尺寸的两倍，每一维不超过屏幕长边
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            int maxTextureDim = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            // Math.max(1, …) keeps a zero-size card from requesting a 0 load size. A 600×400 card
            // on a 1080×2400 screen loads at 1200×800, while a 1300-wide card asks for 2600, which
            // is capped to 2400.
            int targetLoadW = Math.max(1, sourceRect.width()) * 2;
            int targetLoadH = Math.max(1, sourceRect.height()) * 2;
            if (targetLoadW > maxTextureDim) {
                targetLoadW = maxTextureDim;
            }
            if (targetLoadH > maxTextureDim) {
                targetLoadH = maxTextureDim;
            }

            // 有图片 URL 时用 Glide 加载，否则使用已有位图
            String flightUrl = this.thumbnail.sourceImageUrl;
            // An empty URL counts as absent. With neither a URL nor a bitmap, the view is still
            // added and animated, just without an image.
            if (flightUrl != null && flightUrl.length() != 0) {
                ((RequestBuilder) ((RequestBuilder) Glide.with(activity).load(flightUrl).override(targetLoadW, targetLoadH)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(tempImageView);
            } else {
                Bitmap sourceImageBitmap = this.thumbnail.sourceImageBitmap;
                if (sourceImageBitmap != null) {
                    tempImageView.setImageBitmap(sourceImageBitmap);
                }
            }


            // 以卡片尺寸和位置加入容器
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sourceRect.width(), sourceRect.height());
            container.addView(tempImageView, params);
            tempImageView.setX(startX);
            tempImageView.setY(startY);
            owner.setOpeningTempImageView$chat_release(tempImageView);

            // The arguments fill the updater's endWidth, startWidth, endHeight and startHeight
            // parameters in that order, taking the card width, window height, card height and
            // bottom inset.
            TransitionFrameUpdater updateListener = new TransitionFrameUpdater(tempImageView, startX, targetX, startY, targetY, targetWidth, height, targetHeight, bottomInset);
            ValueAnimator valueAnimator = this.animator;
            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.addListener(new AnimatorEndListener(owner, 1));
            // The animator is stored before it starts so the owner can reach it while it runs;
            // TransitionEndListener clears this same field where it is attached.
            owner.morphAnimator = valueAnimator;
            valueAnimator.start();
        }
    }
}
