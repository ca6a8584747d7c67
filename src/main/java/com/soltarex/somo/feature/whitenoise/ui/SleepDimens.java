/*
 * Sizes are held as raw float dp values and text sizes as packed long sp values from
 * TextUnitKt.getSp, all fixed in a static initializer when the class loads. Several fields share
 * one local value, so editing a shared local moves every field built from it.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Dimension and text size constants for the white noise screens.
 */
public abstract class SleepDimens {
    public static final float headerHorizontalPadding;
    public static final float headerHeight;
    public static final float headerIconSpacing;
    public static final float headerIconSize;
    /**
     * Holds a packed TextUnit long, not a plain number of sp.
     */
    public static final long headerTitleFontSize;
    public static final long headerTitleLineHeight;
    public static final float sectionTopPadding;
    public static final float cardCornerRadius;
    public static final float cardHorizontalPadding;
    public static final float cardVerticalPadding;
    public static final float cardItemSpacing;
    public static final float cardInnerPadding;
    public static final long cardTitleFontSize;
    public static final long cardTitleLineHeight;
    public static final long cardCaptionFontSize;
    public static final long cardCaptionLineHeight;
    public static final float cardTextSpacing;
    public static final float rowCornerRadius;
    public static final float rowHeight;
    public static final float rowIconSize;
    public static final float rowHorizontalPadding;
    public static final float switchWidth;
    public static final float switchSpacing;
    public static final float switchHeight;
    public static final float rowSpacing;
    public static final float dividerThickness;
    public static final float sectionSpacing;
    public static final float sectionLabelSpacing;
    public static final long bodyFontSize;
    public static final long bodyLineHeight;
    public static final float chipHorizontalPadding;
    public static final float chipVerticalPadding;
    public static final float buttonHorizontalPadding;
    public static final float buttonCornerRadius;
    public static final float buttonVerticalPadding;
    public static final long buttonFontSize;
    public static final long buttonLineHeight;
    public static final long buttonLetterSpacing;

    static {
        // Feeds the header padding, header icon spacing, card item spacing and section spacing.
        float dp16 = 16;
        headerHorizontalPadding = (float) (dp16);
        headerHeight = (float) (44);
        headerIconSpacing = (float) (dp16);
        headerIconSize = (float) (24);
        headerTitleFontSize = TextUnitKt.getSp(16);
        // Line height is 1.4 times the 16 sp font: 16 × 1.4 = 22.4.
        headerTitleLineHeight = TextUnitKt.getSp(22.4);
        sectionTopPadding = (float) (30);
        // Shared by the card, row and button corner radii and by the row spacing.
        float dp12 = 12;
        cardCornerRadius = (float) (dp12);
        // Gives the card equal horizontal and vertical padding.
        float dp22 = 22;
        cardHorizontalPadding = (float) (dp22);
        cardVerticalPadding = (float) (dp22);
        cardItemSpacing = (float) (dp16);
        // Also used for the row horizontal padding.
        float dp20 = 20;
        cardInnerPadding = (float) (dp20);
        cardTitleFontSize = TextUnitKt.getSp(16);
        cardTitleLineHeight = TextUnitKt.getSp(22.4);
        cardCaptionFontSize = TextUnitKt.getSp(12);
        // Same 1.4 ratio: 12 × 1.4 = 16.8.
        cardCaptionLineHeight = TextUnitKt.getSp(16.8);
        cardTextSpacing = (float) (4);
        rowCornerRadius = (float) (dp12);
        rowHeight = (float) (43);
        rowIconSize = (float) (25);
        rowHorizontalPadding = (float) (dp20);
        // Used for both width and height, so the switch box is square at 21 dp.
        float dp21 = 21;
        switchWidth = (float) (dp21);
        switchSpacing = (float) (2);
        switchHeight = (float) (dp21);
        rowSpacing = (float) (dp12);
        dividerThickness = (float) (1);
        sectionSpacing = (float) (dp16);
        sectionLabelSpacing = (float) (6);
        bodyFontSize = TextUnitKt.getSp(15);
        // 15 × 1.4 = 21, which keeps body text on the same ratio.
        bodyLineHeight = TextUnitKt.getSp(21);
        // Gives chips equal padding on both axes.
        float dp8 = 8;
        chipHorizontalPadding = (float) (dp8);
        chipVerticalPadding = (float) (dp8);
        buttonHorizontalPadding = (float) (14);
        buttonCornerRadius = (float) (dp12);
        buttonVerticalPadding = (float) (10);
        buttonFontSize = TextUnitKt.getSp(16);
        // Buttons break the pattern: 20 / 16 = 1.25, a tighter line height than the other text.
        buttonLineHeight = TextUnitKt.getSp(20);
        // Letter spacing is in sp rather than em, so it follows the font scale setting and not the
        // 16 sp button font.
        buttonLetterSpacing = TextUnitKt.getSp(0.36);
    }
}
