/*
 * Supplies the lifecycle events, the latest event, and the end-event mapping that
 * LifecycleBinder.resolveScope reads.
 */
package lifecycle.bind;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

public interface LifecycleProvider extends ScopeProvider {
    CorrespondingEvents correspondingEvents();

    Observable lifecycle();

    Object peekLifecycle();
}
