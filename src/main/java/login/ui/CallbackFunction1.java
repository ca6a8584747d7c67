/*
 * Turns an incoming value into a string and hands it to a wrapped string callback. What it accepts
 * depends on the mode. Modes 0 to 2 read the URL from an AgreementDocument. Mode 3 forwards a
 * String unchanged. Any other mode keeps only the digits of a String. Each call invokes the
 * callback exactly once and returns Unit.
 */
package login.ui;

import app.login.model.AgreementDocument;
import kotlin.jvm.functions.Function1;

public final class CallbackFunction1 implements Function1 {
   public final int mode;
   public final Function1 callback;

   public CallbackFunction1(int mode, Function1 callback) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.mode) {
         case 0: {
            String url = ((AgreementDocument) value).getUrl();
            this.callback.invoke(url);
            break;
         }
         case 1: {
            String url = ((AgreementDocument) value).getUrl();
            this.callback.invoke(url);
            break;
         }
         case 2: {
            String url = ((AgreementDocument) value).getUrl();
            this.callback.invoke(url);
            break;
         }
         case 3: {
            // A value that is not a String makes this cast throw ClassCastException before the
            // callback runs; the same holds for the document casts above.
            this.callback.invoke((String) value);
            break;
         }
         default: {
            // Keeps only the digits and passes on the last six of them
            String text = (String) value;
            StringBuilder digits = new StringBuilder();
            int length = text.length();
            for (int i = 0; i < length; i++) {
               char ch = text.charAt(i);
               // Character.isDigit also accepts non-ASCII Unicode digits, so those are kept too.
               if (Character.isDigit(ch)) {
                  digits.append(ch);
               }
            }

            // take keeps the first six characters, so "a1b2c3d4e5f6g7" yields "123456". Fewer than
            // six digits pass through whole, and text without digits gives an empty string.
            String code = kotlin.text.StringsKt.take(digits.toString(), 6);
            this.callback.invoke(code);
            break;
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
