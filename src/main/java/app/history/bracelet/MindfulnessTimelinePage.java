/*
 * One page of timeline items with its page position, compared and hashed by items, currentPage and
 * totalPage together; items must be non-null since equals and hashCode dereference it.
 */
package app.history.bracelet;

import java.util.ArrayList;


public final class MindfulnessTimelinePage {
  public final ArrayList items;
  public final int currentPage;
  public final int totalPage;

  public MindfulnessTimelinePage(ArrayList items, int currentPage, int totalPage) {
    this.items = items;
    this.currentPage = currentPage;
    this.totalPage = totalPage;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof MindfulnessTimelinePage && this.items.equals(
          ((MindfulnessTimelinePage) other).items)
          && this.currentPage == ((MindfulnessTimelinePage) other).currentPage
          && this.totalPage == ((MindfulnessTimelinePage) other).totalPage;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int itemsHash = this.items.hashCode();
    // Fields combine by multiplying by 31; an empty list (hash 1), currentPage 2 and totalPage 5
    // give (1*31+2)*31+5 = 1028.
    int partialHash = (itemsHash * 31 + Integer.hashCode(this.currentPage)) * 31;
    return partialHash + Integer.hashCode(this.totalPage);
  }

  @Override
  public String toString() {
    return "MindfulnessTimelinePage(items=" + this.items + ", currentPage=" + this.currentPage
        + ", totalPage=" + this.totalPage + ")";
  }
}
