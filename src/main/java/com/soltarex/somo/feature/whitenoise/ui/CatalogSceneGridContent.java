/*
 * Restart lambda that re-runs WhiteNoiseScreenKt.CatalogSceneGrid with the list, spacing,
 * selection and callbacks captured at construction. Every branch of invoke makes the same call
 * with the same arguments, so the kind value changes nothing about what is drawn. Two changed-flag
 * words are carried: the first gets bit 0 set before updating, and the second is updated as is. An
 * extra flag word passes through untouched. The second invoke argument is ignored.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CatalogSceneGridContent implements Function2 {
    /**
     * Branch selector; it is the last constructor parameter even though it is the first field.
     */
    public final int kind;
    public final List items;
    public final float paddingHorizontal;
    public final float paddingVertical;
    public final float columnSpacing;
    public final float rowSpacing;
    public final float cornerRadius;
    public final Function0 onClick;
    public final int selectedIndex;
    public final Function1 onSceneSelected;
    public final boolean isLoading;
    public final boolean isSelectable;
    public final int changedFlags;
    /**
     * Second changed-flag word, updated without setting any bit.
     */
    public final int changedFlags1;
    /**
     * Passed to CatalogSceneGrid exactly as stored.
     */
    public final int extraFlags;

    /**
     * Arguments arrive in the order CatalogSceneGrid takes them, with kind appended at the end.
     */
    public CatalogSceneGridContent(List items, float paddingHorizontal, float paddingVertical, float columnSpacing,
            float rowSpacing, float cornerRadius, Function0 onClick, int selectedIndex, Function1 onSceneSelected,
            boolean isLoading, boolean isSelectable, int changedFlags, int changedFlags1, int extraFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.cornerRadius = cornerRadius;
        this.onClick = onClick;
        this.selectedIndex = selectedIndex;
        this.onSceneSelected = onSceneSelected;
        this.isLoading = isLoading;
        this.isSelectable = isSelectable;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // The first invoke argument must be a Composer, or the cast fails before any branch runs.
        Composer composer = (Composer) composerObject;
        switch (kind) {
            case 0:
                {
                    // Only the first word gets bit 0; for example, flags 0 become 1, while a
                    // changedFlags1 of 0 stays 0 before updating.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
                    WhiteNoiseScreenKt.CatalogSceneGrid(items, paddingHorizontal, paddingVertical, columnSpacing,
                            rowSpacing, cornerRadius, onClick, selectedIndex, onSceneSelected, isLoading, isSelectable,
                            composer, updateChangedFlags, updateChangedFlags1, extraFlags);
                    break;
                }
            case 1:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
                    // Same call as kind 0, so kind 1 draws the same grid.
                    WhiteNoiseScreenKt.CatalogSceneGrid(items, paddingHorizontal, paddingVertical, columnSpacing,
                            rowSpacing, cornerRadius, onClick, selectedIndex, onSceneSelected, isLoading, isSelectable,
                            composer, updateChangedFlags, updateChangedFlags1, extraFlags);
                    break;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
                    // Any kind other than 0 or 1 also lands here, with the identical call.
                    WhiteNoiseScreenKt.CatalogSceneGrid(items, paddingHorizontal, paddingVertical, columnSpacing,
                            rowSpacing, cornerRadius, onClick, selectedIndex, onSceneSelected, isLoading, isSelectable,
                            composer, updateChangedFlags, updateChangedFlags1, extraFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
