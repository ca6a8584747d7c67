/*
 * Builds three static thread pools through XYExecutors when the class loads, and every caller
 * shares them. Two pools have two core and two maximum threads, and the low pool has one of each.
 * Each pool has a 128-slot bounded queue, HIGH thread priority and the ABORT policy. Each pool
 * also gets a callback of the same shape. That callback casts its four untyped arguments and
 * passes the last list to logThreadInfo, which writes the names of those RunnableElements on one
 * debug line.
 */
package com.lorvodex.robuster.core.task;

import com.lorvodex.robuster.core.logger.Logger;
import com.lorvodex.utils.async.conts.PolicyType;
import com.lorvodex.utils.async.run.XYExecutors;
import com.lorvodex.utils.async.run.XYThreadPriority;
import com.lorvodex.utils.async.run.task.RunnableElement;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function4;

import kotlin.Unit;

public class TaskExecutors {

  public static final ExecutorService HIGH_PRIORITY_EXECUTOR = XYExecutors.newCustomThreadPool(2, 2, new LinkedBlockingQueue<Runnable>(128), 10, "Robus-HIGH", false, XYThreadPriority.HIGH, false, PolicyType.ABORT, new Function4() {
    @Override
    public Object invoke(Object runnable, Object content, Object list, Object status) {
      // The erased Function4 signature takes Objects, so this bridge casts each argument and
      // dispatches to the typed overload below.
      return invoke((Runnable) runnable, (ThreadPoolExecutor) content, (List) list, (List) status);
    }

    public Unit invoke(Runnable runnable, ThreadPoolExecutor content, List<RunnableElement> list, List<RunnableElement> status) {
      TaskExecutors.logThreadInfo(status);
      return null;
    }
  });

  /**
   * Same settings as the high pool, including HIGH thread priority; only the thread name prefix
   * differs.
   */
  public static final ExecutorService NORMAL_PRIORITY_EXECUTOR = XYExecutors.newCustomThreadPool(2, 2, new LinkedBlockingQueue<Runnable>(128), 10, "Robus-NORMAL", false, XYThreadPriority.HIGH, false, PolicyType.ABORT, new Function4() {
    @Override
    public Object invoke(Object runnable, Object content, Object list, Object status) {
      return invoke((Runnable) runnable, (ThreadPoolExecutor) content, (List) list, (List) status);
    }

    public Unit invoke(Runnable runnable, ThreadPoolExecutor content, List<RunnableElement> list, List<RunnableElement> status) {
      TaskExecutors.logThreadInfo(status);
      return null;
    }
  });

  public static final ExecutorService LOW_PRIORITY_EXECUTOR = XYExecutors.newCustomThreadPool(1, 1, new LinkedBlockingQueue<Runnable>(128), 10, "Robus-LOW", false, XYThreadPriority.HIGH, false, PolicyType.ABORT, new Function4() {
    @Override
    public Object invoke(Object runnable, Object content, Object list, Object status) {
      return invoke((Runnable) runnable, (ThreadPoolExecutor) content, (List) list, (List) status);
    }

    public Unit invoke(Runnable runnable, ThreadPoolExecutor content, List<RunnableElement> list, List<RunnableElement> status) {
      TaskExecutors.logThreadInfo(status);
      return null;
    }
  });

  private static void logThreadInfo(List<RunnableElement> list) {
    // A null or empty list logs nothing, so no bare "ThreadName:" line is written.
    if(list == null || list.isEmpty()){
      return;
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append("ThreadName:");
    // Names are appended with no separator, so elements named a and b give ThreadName:ab.
    for(RunnableElement element : list){
      buffer.append(element.getName());
    }

    Logger.INSTANCE.d(buffer.toString());
  }
}
