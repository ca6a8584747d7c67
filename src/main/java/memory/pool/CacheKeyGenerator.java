/*
 * One class that serves several small interfaces, with a variant number fixed at construction.
 * getInstance lazily creates a shared variant-0 instance under the class lock. pickString resolves
 * a user-facing message: a non-blank message wins, then the AuthRepository entry for the code,
 * then the fallback.
 */
package memory.pool;

import app.auth.AuthRepository;
import xytrack.com.google.protobuf.c4_2;

import java.io.File;
import java.util.Map;

public final class CacheKeyGenerator implements BoundaryRefreshCallback, c4_2, com.facebook.imagepipeline.cache.m, ed.d_2, mc.v, xi.s_2, k4.e {
   public static CacheKeyGenerator instance;
public final int variant;

public CacheKeyGenerator(final int i) {
		this.variant = i;
	}

   public static final String pickString(int code, String message, String fallback)
   {
	   Map errorMessages = (Map) AuthRepository.errorMessages;
	   String resolved;

	   // a blank message counts as missing
	   if (message != null && !kotlin.text.StringsKt.isBlank(message))
	   {
		   resolved = message;
	   } else
	   {
		   resolved = null;
	   }

		if (resolved != null)
		{
			return resolved;
		} else
		{
			// The int code is autoboxed to Integer, so the map lookup only matches Integer keys.
			resolved = (String) errorMessages.get(code);
			if (resolved == null)
			{
				resolved = fallback;
			}
		}
	   return resolved;
	 }

	   public static synchronized CacheKeyGenerator getInstance() {
		if (instance == null) {
			instance = new CacheKeyGenerator(0);
		}
		return instance;
	}


   @Override
   public int c(Object value) {
      // Goes through getSizeValue, so a closed handle throws here instead of reporting a size.
      return ((PooledByteBufferHandle)value).getSizeValue();
   }

   @Override
   public Object d(float fraction, Number start, Number end) {
      float startValue = start.floatValue();
      // Linear interpolation: a fraction of 0.25 from 10 to 30 gives (30 - 10) * 0.25 + 10 = 15.
      return (end.floatValue() - startValue) * fraction + startValue;
   }


   @Override
   public String gen(String prefix, File file) {
      // Appends the file's absolute path in reverse character order after the prefix and the "_._"
      // separator.
      return g.ComposeNodeHelper.t(prefix, "_._").append((Object) new StringBuffer(file.getAbsolutePath()).reverse()).toString();
   }

   @Override
   public Object get() {
      return com.facebook.imageutils.c_2.p(a5.g_2.g);
   }

   @Override
   public String toString() {
      switch (this.variant) {
         // Only variant 18 overrides the text; every other variant keeps the default object
         // string.
         case 18:
            return "Adobe XMP Core 5.1.0-jc003";
         default:
            return super.toString();
      }
   }
}
