/*
 * Restart lambda that re-runs WhiteNoiseScreenKt.CatalogHeader with the arguments captured at
 * construction, so Compose can recompose that header on its own. The composer comes from the first
 * invoke argument. The second argument is ignored, and the stored changed flags are used instead.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CatalogHeaderComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final FontFamily titleFont;
    public final FontFamily subtitleFont;
    public final float titleAlpha;
    public final float subtitleAlpha;
    public final Function0 onClick;
    public final int selectedIndex;
    public final int itemCount;
    public final Modifier modifier;
    /**
     * Changed flags of the original call; on each re-run they are passed on with bit 0 set.
     */
    public final int changedFlags;
    /**
     * Passed through unchanged on every re-run.
     */
    public final int defaultFlags;

    public CatalogHeaderComposable(String title, String subtitle, FontFamily titleFont, FontFamily subtitleFont,
            float titleAlpha, float subtitleAlpha, Function0 onClick, int selectedIndex, int itemCount,
            Modifier modifier, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.titleFont = titleFont;
        this.subtitleFont = subtitleFont;
        this.titleAlpha = titleAlpha;
        this.subtitleAlpha = subtitleAlpha;
        this.onClick = onClick;
        this.selectedIndex = selectedIndex;
        this.itemCount = itemCount;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        // Bit 0 is ORed in before updateChangedFlags; for example, stored flags 6 become 7 before
        // the update.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Arguments keep the constructor's order, with the composer inserted after modifier.
        WhiteNoiseScreenKt.CatalogHeader(title, subtitle, titleFont, subtitleFont, titleAlpha, subtitleAlpha, onClick,
                selectedIndex, itemCount, modifier, composer, updateChangedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
