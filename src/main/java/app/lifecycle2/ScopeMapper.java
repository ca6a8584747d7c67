package app.lifecycle2;

import com.uber.autodispose.OutsideScopeException;

import functions.Mapper;

/**
 * Maps the current lifecycle event to the event that ends the scope.
 *
 * @param <E> The type of lifecycle events
 */
public interface ScopeMapper<E> extends Mapper<E, E> {
  /**
   * Throwing OutsideScopeException is how a mapper reports there is no usable end event.
   */
  @Override
  E apply(E event) throws OutsideScopeException;
}
