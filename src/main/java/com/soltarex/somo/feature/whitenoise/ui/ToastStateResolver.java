/*
 * Decides which DisplayTarget to use from a key, the current target and an enabled flag. It
 * returns the current target while its key still matches, and a new target otherwise. It returns
 * null when the key is null or the flag is false.
 */
package com.soltarex.somo.feature.whitenoise.ui;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class ToastStateResolver extends SuspendLambda implements Function4 {
    public String targetKey;
    public DisplayTarget currentTarget;
    public boolean enabled;

    /**
     * size is passed to SuspendLambda as the arity, and invoke passes 4.
     */
    public ToastStateResolver(int size, Continuation continuation) {
        super(size, continuation);
    }

    @Override
    public final Object invoke(Object key, Object target, Object enabled, Object continuation) {
        ToastStateResolver resolver = new ToastStateResolver(4, (Continuation) continuation);
        resolver.targetKey = (String) key;
        resolver.currentTarget = (DisplayTarget) target;
        // The enabled argument must be a non-null Boolean, because unboxing null throws
        // NullPointerException.
        resolver.enabled = (Boolean) enabled;
        // Runs invokeSuspend directly on a fresh resolver, so the target or null is returned at
        // once without suspending.
        return resolver.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        String sceneId = this.targetKey;
        DisplayTarget target = this.currentTarget;
        boolean currentItem = this.enabled;
        // 启用时优先复用 key 相同的当前目标，否则按 key 新建
        if (sceneId != null) {
            String targetKey0 = currentItem ? sceneId : null;

            if (targetKey0 != null) {
                if (target != null) {
                    // For example, key "a" with a current target whose key is "b" drops that
                    // target and yields a new one for "a". A current target whose key is "a" is
                    // returned unchanged.
                    if (!target.key.equals(sceneId)) {
                        target = null;
                    }
                    if (target != null) {
                        return target;
                    }
                }
                // New targets start with false and null for their other two fields.
                return new DisplayTarget(targetKey0, false, null);
            }
        }

        return null;
    }
}
