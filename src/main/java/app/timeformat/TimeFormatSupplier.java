/*
 * Supplies a new 24-hour "H:mm" formatter on each call, for example 9:05 or 21:30.
 */
package app.timeformat;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class TimeFormatSupplier implements Supplier {
    @Override
    public final Object get() {
        return new SimpleDateFormat("H:mm", Locale.CHINA);
    }
}
