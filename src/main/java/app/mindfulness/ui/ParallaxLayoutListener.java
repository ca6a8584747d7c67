package app.mindfulness.ui;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ParallaxLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameLayout container;
    public final float baseHeight;
    public final ImageView image;
    public final float scale;
    public final TextView title;
    public final TextView subtitle;
    public final TextView footer;

    public ParallaxLayoutListener(FrameLayout container, float baseHeight, ImageView image, float scale, TextView title, TextView subtitle, TextView footer) {
        this.container = container;
        this.baseHeight = baseHeight;
        this.image = image;
        this.scale = scale;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }








    @Override
    public void onGlobalLayout() {
        int h = container.getHeight();
        // A height of 0 before layout would give heightScale = 0 and pull every view to offset 0.
        if (h <= 0) {
            return;
        }
        // Offsets scale with the actual height. Example: baseHeight 800, height 1600 and scale 1
        // give heightScale = 2 and an image offset of 704.
        float heightScale = h / baseHeight;
        image.setTranslationY(352 * scale * heightScale);
        title.setTranslationY(388 * scale * heightScale);
        subtitle.setTranslationY(694 * scale * heightScale);
        footer.setTranslationY(719 * scale * heightScale);
    }
}
