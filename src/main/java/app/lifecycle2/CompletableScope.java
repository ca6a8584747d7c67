/*
 * Turns a LifecycleScope into a completion that ends when its lifecycle reaches the end event that
 * its mapper returns for the latest event.
 */
package app.lifecycle2;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import functions.Condition;

import operators.ErrorCompletion;

import reactive.Completion;

import app.bridge.DisplayEventHandler;

import app.permission.IndexedLambda;

/** Resolves the scope of a {@link LifecycleScope} into a completion. */
public final class CompletableScope {
  public static final NaturalOrder NATURAL_ORDER = new NaturalOrder();

  /**
   * Scopes to a completion.
   *
   * @param provider provider
   * @return the completion
   */
  public static Completion scopeCompletable(LifecycleScope<?> provider) throws OutsideScopeException {
    Object currentEvent = provider.lastEvent();
    ScopeMapper<Object> untilEvent = (ScopeMapper<Object>) provider.mapper();

    // A scope with no event yet cannot be mapped, so this is reported as not started.
    if (currentEvent == null) {
      throw new LifecycleNotStartedException();
    }

    Object endEvent;

    try {
      endEvent = untilEvent.apply(currentEvent);
    } catch (Exception e) {
      // A lifecycle that has already ended is thrown to the caller, while any other mapper failure
      // is delivered as an error completion.
      if (e instanceof LifecycleEndedException) {
        throw (LifecycleEndedException) e;
      }
      return new ErrorCompletion(e);
    }

    // Comparable end events are matched using NATURAL_ORDER, and others by a handler built from
    // the end event alone.
    NaturalOrder naturalOrder =
        endEvent instanceof Comparable ? CompletableScope.NATURAL_ORDER : null;
    Condition<Object> predicate =
        naturalOrder != null
            ? new IndexedLambda(6, naturalOrder, endEvent)
            : new DisplayEventHandler(endEvent);

    // The first emitted event is skipped before the condition is checked, and ignoreElements keeps
    // only termination.
    return provider.lifecycleEvents().skip(1).takeUntil(predicate).ignoreElements();
  }
}
