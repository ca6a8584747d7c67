/*
 * A plain FrameLayout built from a context alone, adding no behavior of its own.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.FrameLayout;

public final class ContainerFrameLayout extends FrameLayout {
    public ContainerFrameLayout(Context context) {
        super(context);
    }
}
