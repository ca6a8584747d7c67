/*
 * Creates a new SimpleDateFormat with pattern "H:mm" and Chinese locale on each call.
 */
package app.datetime;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class TimeFormatSupplier implements Supplier {
   public final Object get() {
      return new SimpleDateFormat("H:mm", Locale.CHINA);
   }
}
