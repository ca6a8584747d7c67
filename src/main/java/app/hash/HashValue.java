/*
 * Immutable 32-bit hash result whose int field drives the equality, hashing and hex text in
 * AbstractHash.
 */
package app.hash;

import java.io.Serializable;

public final class HashValue extends AbstractHash implements Serializable {

  public final int value;

  public HashValue(int value) {
    super(0);
    this.value = value;
  }
}
