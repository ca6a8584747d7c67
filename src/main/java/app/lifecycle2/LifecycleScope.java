package app.lifecycle2;

import com.uber.autodispose.ScopeProvider;

import reactive.CompletionSource;
import reactive.EventStream;

/**
 * A scope defined by an observable of lifecycle events, the latest event and a mapper that
 * determines the end event.
 *
 * @param <E> The type of lifecycle events
 */
public interface LifecycleScope<E> extends ScopeProvider {
  /**
   * @return a CompletionSource that completes when the lifecycle reaches the end event.
   */
  @Override
  default CompletionSource requestScope() {
    // Resolved when called: this throws if no event has been seen yet, or if the mapper reports
    // that the lifecycle has ended.
    return CompletableScope.scopeCompletable(this);
  }

  /** @return the lifecycle event observable. */
  EventStream<E> lifecycleEvents();

  /** @return the latest lifecycle event. */
  E lastEvent();

  /** @return the function that will map the current event into an end event. */
  ScopeMapper<E> mapper();
}
