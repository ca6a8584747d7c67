/*
 * Mutable stall bookkeeping owned by a PlayerTrack, where -1 marks a time that is not set yet.
 */
package app.player3;

import record.CatonRecord;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BufferStats
{
  public int catonCount;
  public long lastBufferStart = -1L;
  public long lastBufferEnd = -1L;
  public long bufferDuration = -1L;
  /**
   * Holds one gap value per recorded buffer start.
   */
  public final CopyOnWriteArrayList<Long> bufferStarts = new CopyOnWriteArrayList<>();
  /**
   * Holds one record per completed stall.
   */
  public final ArrayList<CatonRecord> catonRecords = new ArrayList<>();
}
