package app.emotion.detail;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

/**
 * Reads one page index of a {@link PagerState}: modes 0 and 1 return {@code currentPage}, every
 * other mode returns {@code settledPage}. The index is returned boxed as an {@link Integer}.
 */
public final class PagerPageProbe implements Function0 {

  public final PagerState pagerState;
  public final int mode;

  /**
   * Constructs a page probe bound to the pager state and a read mode.
   */
  public PagerPageProbe(PagerState pagerState, int mode) {
    this.pagerState = pagerState;
    this.mode = mode;
  }

  @Override
  public final Object invoke() {
    // currentPage follows the page nearest the snap position while scrolling. settledPage changes
    // only once scrolling ends. Modes above 3 read settledPage.
    switch (mode) {
      case 0:
        return pagerState.getCurrentPage();
      case 1:
        return pagerState.getCurrentPage();
      case 2:
        return pagerState.getSettledPage();
      case 3:
        return pagerState.getSettledPage();
      default:
        return pagerState.getSettledPage();
    }
  }
}
