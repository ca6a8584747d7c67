/*
 * Gives each thread its own value from the factory, created on that thread's first get().
 */
package app.datetime;

public final class ThreadLocalTimeFormat extends ThreadLocal {
   public final TimeFormatSupplier factory;

   public ThreadLocalTimeFormat(TimeFormatSupplier factory) {
      this.factory = factory;
   }

   public final Object initialValue() {
      return this.factory.get();
   }
}
