/*
 * Maps SomoWorkflowStateIdentifier ordinals to case numbers: TRYING is 1, TRYED is 2, DONE is 3
 * and any other constant is 0. If a constant is missing at run time, its NoSuchFieldError is
 * swallowed and that slot stays 0.
 */
package app.chat.continuation;

import com.soltarex.somo.feature.home.model.SomoWorkflowStateIdentifier;

public abstract class WorkflowStateMappings {
    public static final int[] $SwitchMap$com$soltarex$somo$feature$home$model$SomoWorkflowStateIdentifier;

    static {
        int[] ordinals = new int[SomoWorkflowStateIdentifier.values().length];
        try {
            ordinals[SomoWorkflowStateIdentifier.TRYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SomoWorkflowStateIdentifier.TRYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SomoWorkflowStateIdentifier.DONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$soltarex$somo$feature$home$model$SomoWorkflowStateIdentifier = ordinals;
    }
}
