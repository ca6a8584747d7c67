/*
 * Draw callback that renders the wrapped content only when showThumbnail was true at construction;
 * otherwise drawContent is never called and nothing of the content appears.
 */
package login.ui;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

public final class ContentDrawer implements kotlin.jvm.functions.Function1<androidx.compose.ui.graphics.drawscope.ContentDrawScope, kotlin.Unit> {
    public final boolean $showThumbnail;

    public ContentDrawer(boolean showThumbnail) {
        this.$showThumbnail = showThumbnail;
    }

    @Override
    public kotlin.Unit invoke(androidx.compose.ui.graphics.drawscope.ContentDrawScope contentDrawScope) {
        // The flag is fixed per instance, so changing visibility needs a new ContentDrawer.
        if (this.$showThumbnail) {
            contentDrawScope.drawContent();
        }
        return kotlin.Unit.INSTANCE;
    }
}
