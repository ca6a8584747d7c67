package app.emotion.detail;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Returns the size of the bound {@link List} boxed as an {@link Integer}; both modes read the same
 * list.
 */
public final class ListSizeProbe implements Function0 {

  public final int mode;
  public final List list;

  /**
   * Constructs a size probe over the bound list and an int mode.
   */
  public ListSizeProbe(List list, int mode) {
    this.list = list;
    this.mode = mode;
  }

  @Override
  public final Object invoke() {
    // The size is read on every call, so it tracks later changes to the same list. The mode never
    // changes the result.
    switch (mode) {
      case 0:
        return list.size();
      default:
        return list.size();
    }
  }
}
