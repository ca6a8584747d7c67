/*
 * Enum of the feed kinds, where each constant carries a fixed string tag that getType returns.
 */
package app.player3;

public enum FeedSource
{
  FOLLOW("Follow_Feed"),  NOTE_FEED("Note_Detail_Feed"),  VIDEO_FEED("Video_Feed_V2"), GUANG("Guang_Feed_V1");
  
  private final String type;
  
  private FeedSource(String type)
  {
    this.type = type;
  }
  
  public final String getType()
  {
    return this.type;
  }
}
