/*
 * Immutable holder of the two ids, the image and video URL lists, the starting page, and the
 * watermark and source lists. Equality, hashing and the text form all cover all seven fields.
 */
package com.soltarex.somo;

import java.util.List;

/**
 * 历史页启动参数。
 */
public final class StartArgs {
  /**
   * HistoryNavContent falls back to this id and eventId when its entry arguments lack them or hold
   * zero.
   */
  public final long cardId;
  public final long eventId;
  public final List<String> imageUrls;
  public final List<String> videoUrls;
  public final int initialPage;
  /**
   * Declared as Object even though the constructor accepts only List<String>, so equals and
   * hashCode still dispatch to the list's own methods.
   */
  public final Object addWatermarkList;
  public final List<String> sourceImageUrls;

  public StartArgs(
      long cardId,
      long eventId,
      List<String> imageUrls,
      List<String> videoUrls,
      int initialPage,
      List<String> addWatermarkList,
      List<String> sourceImageUrls) {
    this.cardId = cardId;
    this.eventId = eventId;
    this.imageUrls = imageUrls;
    this.videoUrls = videoUrls;
    this.initialPage = initialPage;
    this.addWatermarkList = addWatermarkList;
    this.sourceImageUrls = sourceImageUrls;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof StartArgs)) {
      return false;
    }

    StartArgs target = (StartArgs) other;
    // Lists compare element by element in order; each list field is dereferenced, so all four must
    // be non-null.
    return cardId == target.cardId
        && eventId == target.eventId
        && imageUrls.equals(target.imageUrls)
        && videoUrls.equals(target.videoUrls)
        && initialPage == target.initialPage
        && addWatermarkList.equals(target.addWatermarkList)
        && sourceImageUrls.equals(target.sourceImageUrls);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order that equals compares them, so equal instances get
    // equal hashes.
    int hash = Long.hashCode(cardId);
    hash = 31 * hash + Long.hashCode(eventId);
    hash = 31 * hash + imageUrls.hashCode();
    hash = 31 * hash + videoUrls.hashCode();
    hash = 31 * hash + initialPage;
    hash = 31 * hash + addWatermarkList.hashCode();
    hash = 31 * hash + sourceImageUrls.hashCode();
    return hash;
  }

  @Override
  public String toString() {
    return "StartArgs(cardId="
        + cardId
        + ", eventId="
        + eventId
        + ", imageUrls="
        + imageUrls
        + ", videoUrls="
        + videoUrls
        + ", initialPage="
        + initialPage
        + ", addWatermarkList="
        + addWatermarkList
        + ", sourceImageUrls="
        + sourceImageUrls
        + ")";
  }
}
