/*
 * Supplies a StateStream each time get is called.
 */
package app.provider;

import flow.StateStream;

public interface ValueSupplier {
    StateStream get();
}
