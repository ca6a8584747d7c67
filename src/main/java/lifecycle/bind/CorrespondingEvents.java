/*
 * Value mapper from a lifecycle's latest event to the event that ends its scope.
 */
package lifecycle.bind;

import functions.ValueMapper;

public interface CorrespondingEvents extends ValueMapper {
}
