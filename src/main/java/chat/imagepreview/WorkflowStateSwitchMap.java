/*
 * Maps each SomoWorkflowStateIdentifier ordinal to a case number for switch dispatch over the
 * enum: TRYING is 1, TRYED is 2, DONE is 3, and any other constant stays 0. Each store is wrapped
 * in a NoSuchFieldError catch, so a missing constant leaves its slot at 0 instead of failing class
 * initialization.
 */
package chat.imagepreview;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

/**
 * SomoWorkflowStateIdentifier 的 switch 映射表。
 */
public abstract class WorkflowStateSwitchMap {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$home$model$SomoWorkflowStateIdentifier;

    static {
        // The array is sized to all enum values, so every ordinal indexes it.
        int[] map = new int[SomoWorkflowStateIdentifier.values().length];
        try {
            map[SomoWorkflowStateIdentifier.TRYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SomoWorkflowStateIdentifier.TRYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SomoWorkflowStateIdentifier.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$soltarex$somo$feature$home$model$SomoWorkflowStateIdentifier = map;
    }
}
