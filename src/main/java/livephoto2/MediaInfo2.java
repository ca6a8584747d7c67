/*
 * Mutable holder for one media row's id, file path, live-photo info and owner package, printed
 * with the column names.
 */
package livephoto2;

public final class MediaInfo2 {
  public long id;
  public String dataPath;
  public String livePhotoInfo;
  public String owner;

  @Override
  public final String toString() {
    return "MediaInfo{_id=" + id + ", owner='" + owner + '\'' + ", _data='" + dataPath
        + '\'' + ", live_photo='" + livePhotoInfo + '\'' + '}';
  }
}
