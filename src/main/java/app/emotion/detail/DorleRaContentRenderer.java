/*
 * Repeats one screen call with a new Composer; the twelve fields are passed on in constructor
 * order.
 */
package app.emotion.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


/**
 * Restart lambda that repeats the dorleRaScreen call with its captured colors, lists,
 * callbacks and view model when Compose recomposes this scope.
 */
public final class DorleRaContentRenderer implements Function2 {
    /**
     * The two colors are plain long values handed to dorleRaScreen unchanged.
     */
    public final long endColor;
    public final long startColor;
    public final boolean enabled;
    public final boolean visible;
    public final Function0 onClick;
    public final TimelineCallbacks state;
    public final Function1 onChange;
    public final List cards;
    public final DorleRaViewModel viewModel;
    /**
     * Only changedFlags gets its lowest bit set and goes through updateChangedFlags; changedFlags2
     * is passed unchanged as the last argument.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final List details;

    public DorleRaContentRenderer(long startColor, long endColor, List cards, List details,
            Function0 onClick, boolean enabled, boolean visible, Function1 onChange,
            TimelineCallbacks state, DorleRaViewModel viewModel, int changedFlags,
            int changedFlags2) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.cards = cards;
        this.details = details;
        this.onClick = onClick;
        this.enabled = enabled;
        this.visible = visible;
        this.onChange = onChange;
        this.state = state;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // With changedFlags of 2, updateChangedFlags is given 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        DorleRaScreenKt.dorleRaScreen(this.startColor, this.endColor, this.cards,
                this.details, this.onClick, this.enabled, this.visible, this.onChange, this.state,
                this.viewModel, composer, updateChangedFlags, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
