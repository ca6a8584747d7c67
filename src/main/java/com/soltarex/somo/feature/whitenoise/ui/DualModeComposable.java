/*
 * Puts one of two composable calls behind a single Function2, chosen by the constructor that built
 * it. The first constructor stores two strings and replays HeroBackground; the second stores two
 * Function2 contents and replays LaunchContentHandoff. Both forms share the two Object slots and
 * the two boolean fields, and each branch of invoke casts the slots back to the types its
 * constructor stored there.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.launch.LaunchContentHandoffKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DualModeComposable implements Function2 {
    /**
     * Fixed by the constructor: 0 for the string form, 1 for the function form; invoke switches on
     * it.
     */
    public final int $r8$classId;
    public final Object $content0;
    public final Object $content1;
    public final boolean $isSelected;
    public final boolean $showText;
    public final int $changed;

    /**
     * The change flags come first here but last in the other constructor, so check the argument
     * order at call sites.
     */
    public DualModeComposable(int i, String str, String str2, boolean z, boolean z3) {
        this.$r8$classId = 0;
        this.$content0 = str;
        this.$content1 = str2;
        this.$isSelected = z;
        this.$showText = z3;
        this.$changed = i;
    }

    public DualModeComposable(boolean z, boolean z3, Function2 function2, Function2 function22, int i) {
        this.$r8$classId = 1;
        this.$isSelected = z;
        this.$showText = z3;
        this.$content0 = function2;
        this.$content1 = function22;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0: {
                String str = (String) this.$content0;
                String str2 = (String) this.$content1;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                WhiteNoiseScreenKt.HeroBackground(str, str2, this.$isSelected, this.$showText, composer, iUpdateChangedFlags);
                break;
            }
            // Taken for id 1, the only other value either constructor sets.
            default: {
                Function2 function2 = (Function2) this.$content0;
                Function2 function22 = (Function2) this.$content1;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                LaunchContentHandoffKt.LaunchContentHandoff(this.$isSelected, this.$showText, function2, function22, composer2, iUpdateChangedFlags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
