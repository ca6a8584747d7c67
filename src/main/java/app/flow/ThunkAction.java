/*
 * A no-argument action whose kind chooses what it does with target and flag. Kind 0 declines the
 * notification permission on a SolveVelActivity when flag is true, kind 1 calls a Function1 with
 * the negated flag, and any other kind returns a float.
 */
package app.flow;

import com.airbnb.lottie.compose.LottieAnimationState;
import com.soltarex.somo.basework.common.notification.NotificationPermissionController;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;

import f3.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ThunkAction
        implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object target;

    /**
     * kind must match the type of target, since each branch casts target.
     */
    public ThunkAction(final int kind, final Object target, final boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SolveVelActivity activity = (SolveVelActivity) target;
                if (flag) {
                    NotificationPermissionController controller = activity.permissionController;
                    controller.decline();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((Function1) target).invoke(!flag);
                return Unit.INSTANCE;
            }
            default: {
                LottieAnimationState animationState = (LottieAnimationState) target;
                // Uses the animation's current progress only when enabled, otherwise full progress.
                return flag ? ((Number) ((State) animationState).getValue()).floatValue() : 1.0F;
            }
        }
    }

    /**
     * This constructor fixes kind at 1, so target must be the Function1 that branch calls.
     */
    public ThunkAction(final Function1 target, final boolean flag) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
    }
}
