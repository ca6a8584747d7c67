/*
 * Four static wrappers, each making a single call to a time, bitmap option, text layout or method
 * handle API. Each passes its arguments straight through and discards any return value.
 */
package app.heif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.StaticLayout;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.time.Duration;

// Keeps calls to newer platform APIs in their own methods.
public abstract class ApiCompat {
   public static void warmUpDurations() {
      Duration.ofSeconds(0L);
   }

   public static void forceArgb8888(BitmapFactory.Options options) {
      options.outConfig = Bitmap.Config.ARGB_8888;
   }

   public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
      builder.setJustificationMode(mode);
   }

   /**
    * revealDirect throws IllegalArgumentException when the handle is not a direct method handle or
    * the lookup lacks access to it.
    */
   public static void revealDirectHandle(MethodHandles.Lookup lookup, MethodHandle handle) {
      lookup.revealDirect(handle);
   }
}
