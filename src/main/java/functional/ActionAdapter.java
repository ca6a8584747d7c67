/*
 * Adapts a stored target to a single-value callback, choosing by kind between running the target
 * as a task and installing an incoming Disposable into it.
 */
package functional;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import functions.TaskRunner;
import functions.ValueAcceptor;
import observers.ObservableTarget;

public final class ActionAdapter implements ValueAcceptor {
    public final Object target;
    public final int kind;

    public ActionAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // functions.ValueAcceptor
    public final void accept(Object obj) {
        // Kind 0 ignores the argument and runs the target. Every other kind treats the argument as
        // a Disposable.
        switch (this.kind) {
            case 0:
                ((TaskRunner) this.target).run();
                break;
            default:
                Disposable disposable = (Disposable) obj;
                ObservableTarget observableTarget = (ObservableTarget) this.target;
                // getClass on a null target throws NullPointerException before any Disposable is
                // installed.
                observableTarget.getClass();
                // DisposableHelper.set stores the new Disposable in the target and disposes the
                // one it replaces.
                DisposableHelper.set(observableTarget, disposable);
                break;
        }
    }
}
