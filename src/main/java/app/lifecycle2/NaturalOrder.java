package app.lifecycle2;

import java.util.Comparator;

/** A comparator that compares {@link Comparable} natural ordering. */
@SuppressWarnings("unchecked")
public final class NaturalOrder implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    // Unchecked cast, so an argument that is not Comparable fails with ClassCastException.
    return ((Comparable) first).compareTo((Comparable) second);
  }
}
