/*
 * Turns a LifecycleProvider into a Completable that completes once the trigger built for the
 * matching end event is satisfied.
 */
package lifecycle.bind;

import app.flow.CallbackAdapter;

import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import com.lorvodex.anim.pag.TaggedDispatcher;

import completable.ErrorCompletable;

import functions.LifecycleTrigger;

import io.reactivex.Completable;
import io.reactivex.Observable;

import ordering.ComparableMarker;

public abstract class LifecycleBinder {
    public static final ComparableMarker comparableMarker = new ComparableMarker(8);

    public static Completable resolveScope(LifecycleProvider lifecycleProvider) {
        Object lastEvent = lifecycleProvider.peekLifecycle();
        CorrespondingEvents correspondingEvents = lifecycleProvider.correspondingEvents();
        // A provider with no event yet fails at once with LifecycleNotStartedException.
        if (lastEvent == null) {
            throw new LifecycleNotStartedException();
        }
        Object endEvent;
        try {
            endEvent = correspondingEvents.apply(lastEvent);
        } catch (Exception e) {
            // A LifecycleEndedException goes to the caller; any other mapping error is returned
            // wrapped in an ErrorCompletable.
            if (e instanceof LifecycleEndedException) {
                throw (LifecycleEndedException) e;
            }
            return new ErrorCompletable(e, 1);
        }
        Observable lifecycle = lifecycleProvider.lifecycle();
        // Comparable end events get a trigger built with the shared comparableMarker; other events
        // use a CallbackAdapter.
        ComparableMarker marker = endEvent instanceof Comparable ? comparableMarker : null;
        LifecycleTrigger trigger = marker != null ? new TaggedDispatcher(22, marker, endEvent) : new CallbackAdapter(endEvent, 16);
        // skip(1) drops the first emission so that it cannot end the scope, and ignoreElements
        // leaves only completion or error.
        return lifecycle.skip(1L).takeUntil(trigger).ignoreElements();
    }
}
