/*
 * Base for 32-bit hash values; it compares, hashes and prints by the int held in HashValue.
 */
package app.hash;

public abstract class AbstractHash {
  public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  public AbstractHash() {}

  public AbstractHash(int unused) {}

  @Override
  public final boolean equals(Object o) {
    if (o instanceof AbstractHash) {
      AbstractHash that = (AbstractHash) o;
      // Equality compares only the two int values.
      return ((HashValue)this).value == ((HashValue) that).value;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return ((HashValue)this).value;
  }
  @Override
  public final String toString() {
    int value = ((HashValue)this).value;
    // Bytes are taken low byte first, so value 0x12345678 prints as "78563412".
    byte[] bytes = new byte[] {
            (byte) value,
            (byte) (value >> 8),
            (byte) (value >> 16),
            (byte) (value >> 24)
    };
    // initial capacity is exact
    StringBuilder sb = new StringBuilder(2 * bytes.length);
    for (byte b : bytes) {
      // Writes the high nibble, then the low nibble; masking with 0xf undoes sign extension for
      // bytes above 0x7f.
      sb.append(HEX_DIGITS[(b >> 4) & 0xf]).append(HEX_DIGITS[b & 0xf]);
    }
    return sb.toString();
  }

}
