/*
 * Gives a view a rounded-rectangle outline of fixed radius covering its full size; the mode
 * decides whether a zero-sized view still gets one.
 */
package app.ui.callbacks;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float radius;
    public final int mode;

    public RoundRectOutlineProvider(float radius, int mode) {
        this.mode = mode;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0: outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius); return;
            case 1: {
                // Mode 1 skips a view with zero width or height, leaving the outline as it was
                // handed in; mode 0 and any other mode set it even for an empty size.
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
                break;
            }
            default: outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    }
}
