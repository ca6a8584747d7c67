/*
 * Process-wide player settings: a global enabled switch, a list of host prefixes, and a timestamp
 * map keyed by int.
 */
package app.player3;

import android.util.SparseArray;

public final class PlayerConfig
{
  public static boolean enabled = true;
  public static final String[] hostWhitelist = { "http://v.mainsite.example", "http://sns-video-qc.mediacdn.example", "http://sns-video-hw.mediacdn.example", "http://sns-video-bd.mediacdn.example", "https://store.mainsite.example", "hey-video.mediacdn.example", "https://vi.mainsite.example" };
  /**
   * Static and shared by all players; it is not synchronized.
   */
  public static final SparseArray<Long> timestampMap = new SparseArray<>();
}
