/*
 * Gives three custom views a rounded-rectangle outline that covers the whole view, with kind
 * choosing the radius source: 0 uses a fixed 15dp, 1 uses the preview frame's corner radius, and
 * any other value uses the postcard card's. The target is cast to the type its kind expects, so a
 * mismatched pair throws ClassCastException when the outline is requested.
 */
package app.dispatch2;

import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.soltarex.somo.feature.chat.ui.livepostcard.dualcard.PostcardCardView;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessBottomGlowView;
import com.soltarex.somo.feature.chat.ui.view.MindfulnessPreviewFrameLayout;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final View target;

    public RoundedOutlineProvider(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                int width = view.getWidth();
                int height = view.getHeight();
                MindfulnessBottomGlowView mindfulnessBottomGlowView = (MindfulnessBottomGlowView) this.target;
                // The 15dp is converted with the target's display metrics, so at density 2.0 the
                // radius is 30 px.
                outline.setRoundRect(0, 0, width, height, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, mindfulnessBottomGlowView.getResources().getDisplayMetrics()));
                break;
            case 1:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((MindfulnessPreviewFrameLayout) this.target).getCornerRadius());
                break;
            default:
                applyPostcardOutline(view, this.target, outline);
                break;
        }
    }

    private void applyPostcardOutline(View view, View target, Outline outline) {
        // Width and height come from the view being outlined, but the radius is read from the
        // target.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((PostcardCardView) target).getCornerRadius());
    }
}
