/*
 * Converts bytes to lowercase hex text and computes SHA-1 digests of UTF-8 strings. Used together,
 * they give a string's SHA-1 as 40 hex characters.
 */
package app.hex;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public final class HexUtils {
  public static final char[] HEX_CHARS;

  static {
    Calendar calendar = Calendar.getInstance();
    calendar.set(2010, 0, 1);
    HEX_CHARS = new char[] {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
  }

  public static String toHex(byte[] bytes) {
    int length = bytes.length;
    char[] hexChars = new char[length << 1];
    int index = 0;
    for (int i = 0; i < length; i++) {
      // The byte is sign-extended to an int, but both masks keep only its low 8 bits. For byte -1,
      // (0xF0 & -1)>>>4 = 15 and -1 & 0x0F = 15, giving "ff".
      int value = bytes[i];
      hexChars[index++] = HEX_CHARS[(value & 0xF0) >>> 4];
      hexChars[index++] = HEX_CHARS[value & 0x0F];
    }
    return new String(hexChars);
  }

  public static byte[] sha1Digest(String input) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
      return messageDigest.digest(input.getBytes(Charset.forName("UTF-8")));
    } catch (NoSuchAlgorithmException e) {
      // A missing algorithm is rethrown as an unchecked exception, so callers need no catch.
      throw new IllegalArgumentException(e);
    }
  }
}
