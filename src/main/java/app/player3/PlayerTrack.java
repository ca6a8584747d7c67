/*
 * Per-playback record of timing, CDN and stall data. It computes how long playback lasted, keeps
 * recent buffer samples, and turns pairs of buffer start and end calls into CatonRecord entries
 * held in bufferStats. Stall tracking is active only while recordStartTime is positive, and start
 * and end calls are expected to alternate.
 */
package app.player3;

import android.support.v4.media.session.e_2;

import com.lorvodex.redplayer.utils.RedPlayerLog;

import record.CatonRecord;
import app.video.BoundedQueue;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerTrack
{
  public long startTime;
  public long seekTime;
  public long playStart = -1L;
  public long playEnd = -1L;
  public long bufferStart = -1L;
  public long bufferEnd = -1L;
  public long elapsed = -1L;
  /**
   * Both sample queues are created with a bound of 20.
   */
  public final BoundedQueue<Long> bufferTimes = new BoundedQueue<>(20);
  public final BoundedQueue<Float> bufferRates = new BoundedQueue<>(20);
  public final int sessionId;
  public long firstFrameTime;
  public long totalDuration;
  public long bufferTime;
  public String url;
  public int peakLevel;
  public String traceId;
  public final BufferStats bufferStats = new BufferStats();
  public long timeEnd;
  public long timeStart;
  public String cdnHost = "";
  public long recordStartTime;
  public String cdnIp = "";
  public int retryCount = -1;
  public int errorCode;
  public long lastSeq;
  public long pauseTime;
  
  /**
   * The sessionId and lastSeq start at -1, and traceId starts empty.
   */
  public PlayerTrack(String param)
  {
    this.url = param;
    this.sessionId = -1;
    UUID.randomUUID().toString();
    this.traceId = "";
    this.lastSeq = -1L;
  }
  
  /**
   * Returns timeEnd minus timeStart when both are positive and the difference is not negative;
   * otherwise it logs and returns 0. For example, start 1000 and end 4500 give 3500, start 5000
   * and end 4000 give 0, and an unset start also gives 0.
   */
  public final long getPlayDuration()
  {
    long l2 = this.timeEnd;
    long l1 = this.timeStart;
    if ((l1 > 0L) && (l2 > 0L))
    {
      long l3 = l2 - l1;
      if (l3 >= 0L) {
        return l3;
      }
      RedPlayerLog.e("player_track", e_2.r("diff < 0 : timeStart: ", l1, ", timeEnd: ").append(l2).toString());
      return 0L;
    }
    RedPlayerLog.e("player_track", e_2.r("time Start or timeEnd is negative value: timeStart: ", l1, ", timeEnd: ").append(l2).toString());
    return 0L;
  }
  
  /**
   * Records param1 only when param3 is positive, while the rate is recorded on every call.
   */
  public final void recordProgress(long param1, long param3, float param5)
  {
    if (param3 > 0L) {
      this.bufferTimes.add(Long.valueOf(param1));
    }
    this.bufferRates.add(Float.valueOf(param5));
  }
  
  /**
   * Closes a pending stall. Duration is the end time minus lastBufferStart. The interval is 0 for
   * the first stall and otherwise the gap since the previous end, and the recorded buffer duration
   * is divided by 1000. For example, a stall from 5000 to 5800 after an earlier stall that ended
   * at 3000 records duration 800 and interval 2000.
   */
  public final void recordBufferEnd(long paramLong)
  {
    if (this.recordStartTime > 0L)
    {
      BufferStats localBufferStats = this.bufferStats;
      // An end with no pending start does not count a stall; it only logs.
      if (localBufferStats.lastBufferStart > 0L)
      {
        RedPlayerLog.v("BufferRecorder", "recordEnd --> lastBufferStart:" + localBufferStats.lastBufferStart + " time:" + paramLong + " 卡顿时长:" + (paramLong - localBufferStats.lastBufferStart));
        long l1 = localBufferStats.lastBufferStart;
        long l3 = paramLong - l1;
        localBufferStats.catonCount += 1;
        RedPlayerLog.e("BufferRecorder", "addNewCatonCdnInfoBuffer --> 第几次卡顿:" + localBufferStats.catonCount + " 卡顿时长：" + l3);
        ArrayList<CatonRecord> localObject = localBufferStats.catonRecords;
        CatonRecord localCatonRecord = new CatonRecord();
        localCatonRecord.setIndex(localBufferStats.catonCount);
        localCatonRecord.setDuration(l3);
        long l2 = 0L;
        if (localBufferStats.catonCount != 1) {
          l2 = l1 - localBufferStats.lastBufferEnd;
        }
        localCatonRecord.setInterval(l2);
        localCatonRecord.setBufferDuration(localBufferStats.bufferDuration / 1000.0D);
        localObject.add(localCatonRecord);
        // Clearing the start and duration back to -1 stops a second end call from counting the
        // same stall twice.
        localBufferStats.lastBufferStart = -1L;
        localBufferStats.bufferDuration = -1L;
        localBufferStats.lastBufferEnd = paramLong;
      }
      else
      {
        RedPlayerLog.d("BufferRecorder", "recordEnd --> 没有挂起的Caton:" + (localBufferStats.lastBufferStart > 0L));
      }
    }
  }
  
  /**
   * Opens a stall at paramLong1 and stores paramLong2 as its buffer duration. A second start
   * before an end overwrites the pending one, and no record is made for it.
   */
  public final void recordBufferStart(long paramLong1, long paramLong2)
  {
    if (this.recordStartTime > 0L)
    {
      BufferStats localBufferStats = this.bufferStats;
      RedPlayerLog.d("BufferRecorder", "recordStart --> lastBufferStart:" + localBufferStats.lastBufferStart + " time:" + paramLong1 + " 卡顿时长：" + (paramLong1 - localBufferStats.lastBufferStart));
      localBufferStats.lastBufferStart = paramLong1;
      localBufferStats.bufferDuration = paramLong2;
      CopyOnWriteArrayList<Long> localCopyOnWriteArrayList = localBufferStats.bufferStarts;
      paramLong2 = localBufferStats.lastBufferEnd;
      // The gap from the previous stall's end is recorded only when that end is set and earlier
      // than this start; otherwise -1 is stored. For example, an end at 3000 followed by a start
      // at 5000 stores 2000.
      if ((paramLong2 < paramLong1) && (paramLong2 != -1L)) {
        paramLong2 = paramLong1 - paramLong2;
      } else {
        paramLong2 = -1L;
      }
      localCopyOnWriteArrayList.add(Long.valueOf(paramLong2));
    }
  }
  
  /**
   * Keeps the largest level seen so far. Because it starts at 0, a negative level is never stored.
   */
  public final void updatePeak(int paramInt)
  {
    if (paramInt > this.peakLevel) {
      this.peakLevel = paramInt;
    }
  }
}
