/*
 * Holds one process-wide, untyped AtomicReference that starts out null.
 */
package app.catalog;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ReferenceHolder {
   public static final AtomicReference holder = new AtomicReference(null);
}
