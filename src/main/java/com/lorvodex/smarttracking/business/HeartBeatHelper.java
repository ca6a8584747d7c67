/*
 * Decides, for each tracked event, whether to send a heart_beat report. It keeps the last user id
 * and hour bucket in static fields. A new heart_beat goes out through XYTracking.startHeartbeat
 * only when the user changed, or when the hour bucket moved while the screen is on. Incoming
 * heart_beat events only refresh that state, so an explicitly sent heart beat restarts the hourly
 * window.
 */
package com.lorvodex.smarttracking.business;

import android.text.TextUtils;

import app.envelope.ActionType2;
import app.envelope.EventBuilder;

import com.lorvodex.smarttracking.Agent;
import com.lorvodex.smarttracking.XYTracking;
import com.lorvodex.smarttracking.background.ScreenBroadcastReceiver;
import com.lorvodex.smarttracking.core.TrackBeanUbt;
import com.lorvodex.smarttracking.core.TrackerCenter;

/**
 * @Description: heart_beat 上报规则处理方法。<br>
 *     <li>1.一个小时上报一次
 *     <li>2.切换用户后上报一次
 *     <li>3.小时变化时仅在亮屏状态下上报
 */
public class HeartBeatHelper {

  private static String lastUserId;
  private static long lastHourCount = 0;

  /**
   * One hour in microseconds, matching the millisecond clock multiplied by 1000 below.
   */
  private static final long ONE_HOUR = 60 * 60 * 1000000L;

  public static void intercept(TrackBeanUbt trackBeanUbt) {
    if (!TrackerCenter.isAppModeNormalFromXYUtils()
        && !TrackerCenter.isAppModeNormalFromSessionSDK()) {
      return;
    }

    String currentUserId =
        Agent.getTrackerConfiguration().getTrackerConsumerListener().getUserId();
    // Hour bucket count since the epoch. For example, 7,250,000 ms becomes 7,250,000,000 µs, and
    // dividing by 3,600,000,000 gives bucket 2, before any configured offset is added.
    long currentHourCount =
        (System.currentTimeMillis() * 1000 + Agent.getTrackerConfiguration().getTimeDiff())
            / ONE_HOUR;

    // 事件为 heart_beat，只更新信息不发送埋点
    if (trackBeanUbt != null && trackBeanUbt.getTrackerBuilder() != null) {
      EventBuilder eventBuilder = trackBeanUbt.getTrackerBuilder().getEventBuilder();
      if (eventBuilder != null && eventBuilder.getAction() == ActionType2.heart_beat) {
        lastUserId = currentUserId;
        lastHourCount = currentHourCount;
        return;
      }
    }

    // TextUtils.equals treats two nulls as equal. On the first call lastUserId is null, so any
    // non-null id, including the listener default "", counts as a change and sends a heart beat.
    if (TextUtils.equals(lastUserId, currentUserId)
        && (currentHourCount == lastHourCount || !ScreenBroadcastReceiver.isScreenOn())) {
      // 触发场景只有切换用户后和小时时间变化了才有可能发送
      // userid没有变，并且小时数也没变，不发送heart_beat
      // userid没有变，并且屏幕未亮屏，不发送heart_beat
      return;
    }

    // 发送heart_beat 并更新信息
    XYTracking.startHeartbeat();
    lastUserId = currentUserId;
    lastHourCount = currentHourCount;
  }
}
