/*
 * Captures the arguments of one GlassNavButton call so the call can be repeated later with the
 * same icon, size, click handler and flags, taking only a new composer.
 */
package app.mindfulness3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class RecomposeUpdater implements Function2 {

    public final MindfulnessStoneCollectionHeaderView headerView;
    public final int iconRes;
    public final int sizeDp;
    public final Function0 onClick;
    public final int changedFlags;

    public RecomposeUpdater(MindfulnessStoneCollectionHeaderView headerView, int iconRes, int sizeDp, Function0 onClick, int changedFlags) {
        this.headerView = headerView;
        this.iconRes = iconRes;
        this.sizeDp = sizeDp;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 1 is set on the saved flags, and updateChangedFlags normalises the result before
        // reuse. The invoke method does not read its second argument.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        this.headerView.GlassNavButton(this.iconRes, this.sizeDp, this.onClick, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
