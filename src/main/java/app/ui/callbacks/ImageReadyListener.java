/*
 * Reacts when a Glide request finishes for one view. Each callback casts view to the type its mode
 * expects, so mode and view must match. Both callbacks return false, so Glide still delivers the
 * result to its target as usual.
 */
package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.soltarex.somo.feature.chat.ui.view.ShadowRoundImageView;
import com.soltarex.somo.feature.history.R;
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineCellView;

// Mode 0 fades in a ShadowRoundImageView; any other mode drives the decor image of a timeline cell.
public final class ImageReadyListener implements RequestListener<Drawable> {
    public final int mode;
    /**
     * Must be a ShadowRoundImageView for mode 0 and a MindfulnessTimelineCellView for any other
     * mode.
     */
    public final View view;

    public ImageReadyListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (mode) {
            case 0:
                ((ShadowRoundImageView) view).setAlpha(1.0f);
                return false;
            default:
                ((MindfulnessTimelineCellView) view).getDecorImage().setVisibility(View.INVISIBLE);
                return false;
        }
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (mode) {
            case 0:
                ShadowRoundImageView shadowRoundImageView = (ShadowRoundImageView) view;
                // Animates only from below full opacity, so a view already at 1 is not animated
                // again. The fade takes 300 ms and eases in and out.
                if (!(shadowRoundImageView.getAlpha() >= 1.0f)) {
                    shadowRoundImageView.animate().alpha(1.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                }
                return false;
            default:
                MindfulnessTimelineCellView cellView = (MindfulnessTimelineCellView) view;
                ImageView decorImage = cellView.getDecorImage();
                // The decor image gets the fixed logo drawable, not the loaded resource, and only
                // after loading succeeds.
                decorImage.setImageResource(R.drawable.mindfulness_cell_logo_symbol);
                decorImage.setVisibility(View.VISIBLE);
                return false;
        }
    }
}
