/*
 * Gives each thread its own object, created by the supplier on that thread's first get.
 */
package app.timeformat;

import java.util.function.Supplier;

public final class SimpleDateFormatThreadLocal extends ThreadLocal {
    public final Supplier factory;

    public SimpleDateFormatThreadLocal(TimeFormatSupplier factory) {
        this.factory = factory;
    }

    @Override
    public final Object initialValue() {
        return factory.get();
    }
}
