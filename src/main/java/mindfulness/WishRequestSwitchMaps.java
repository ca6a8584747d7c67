/*
 * Holds ordinal-to-case tables for MindfulnessWishRequest.Kind (SAVE 1, COMPLETE 2) and
 * SubmitState (SUBMITTING 1 through CLOSED 5) for switch statements on those enums.
 */
package mindfulness;

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest;

public abstract class WishRequestSwitchMaps {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$mindfulness$bridge$MindfulnessWishRequest$Kind;
    public static final int[] $SwitchMap$mindfulness$SubmitState;

    static {
        // Unlisted ordinals stay 0 and match no case; each entry's own try keeps a constant
        // missing at runtime from blocking the rest.
        int[] kinds = new int[MindfulnessWishRequest.Kind.values().length];
        try {
            kinds[MindfulnessWishRequest.Kind.SAVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kinds[MindfulnessWishRequest.Kind.COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$mindfulness$bridge$MindfulnessWishRequest$Kind = kinds;
        // Numbered apart from MindfulnessSwitchMaps, where FAILED is 2 rather than 4.
        int[] states = new int[SubmitState.values().length];
        try {
            states[SubmitState.SUBMITTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            states[SubmitState.SUCCEEDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            states[SubmitState.IDLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            states[SubmitState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            states[SubmitState.CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$mindfulness$SubmitState = states;
    }
}
