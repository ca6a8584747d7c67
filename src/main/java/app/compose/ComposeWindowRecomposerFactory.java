/*
 * Creates each window's Recomposer by delegating to Compose's lifecycle-aware factory with the
 * window's root view.
 */
package app.compose;

import android.view.View;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposerFactory;

public final class ComposeWindowRecomposerFactory implements WindowRecomposerFactory {
    @Override
    public Recomposer createRecomposer(View windowRootView) {
        return WindowRecomposerFactory.Companion.getLifecycleAware().createRecomposer(windowRootView);
    }
}
