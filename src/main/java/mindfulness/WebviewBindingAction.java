/*
 * Zero-argument callback tied to the binding and controller current when it was created; host
 * state is compared by reference at call time, so a callback outliving a rebuilt overlay does
 * nothing.
 */
package mindfulness;

import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.mindfulness.ui.BackgroundImageController;

/**
 * 仅当 host 当前的 binding 与 nativeLoader 仍是本实例捕获的那一组时执行：
 * kind 0 直接带动画关闭；其余清空 nativeLoader、取消延迟任务，再向根布局 post 超时任务。
 */
public final class WebviewBindingAction implements Function0 {
    public final int kind;
    public final MindfulnessOverlayHost host;
    public final ActivityMindfulnessWebviewBinding binding;
    public final BackgroundImageController controller;

    public WebviewBindingAction(MindfulnessOverlayHost host, ActivityMindfulnessWebviewBinding binding, BackgroundImageController controller, int kind) {
        this.kind = kind;
        this.host = host;
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        if (kind == 0)
        {
            ActivityMindfulnessWebviewBinding hostBinding = host.binding;
            if (hostBinding == this.binding && host.nativeLoader == this.controller)
            {
                host.closeWithAnimation();
            }
        }
        else
        {
            ActivityMindfulnessWebviewBinding hostBinding = host.binding;
            if (hostBinding == binding && host.nativeLoader == this.controller)
            {
                // Clearing nativeLoader makes a later call with a non-null controller fail the
                // guard, so the timeout is posted at most once.
                host.nativeLoader = null;
                host.cancelDelayedTask();
                // post queues OverlayTimeoutTask on the root view's thread to run later, not
                // inside this call.
                binding.rootLayout.post(new OverlayTimeoutTask(binding, host));
            }
        }
        return Unit.INSTANCE;
    }
}
