/*
 * Contract for inspecting and tuning a thread pool: sizes, load factor, task counts, queue size,
 * keep-alive and thread name, plus shutdown, queue purging, removing a Runnable and setting a
 * rejection handler. Monitors are comparable to one another.
 */
package app.threads;

import threadpool.ThreadPoolEntry;

public interface ThreadPoolMonitor extends Comparable<ThreadPoolMonitor> {
  void setCorePoolSize2(int corePoolSize);

  float getLoadFactor();

  void shutdown2();

  void setRejectedHandler(ThreadPoolEntry rejectedHandler);

  int getActiveTaskCount();

  String getThreadName();

  int getTotalTaskCount();

  int getLargestPoolSize();

  int getPoolSize();

  void purgeQueue();

  int getFinishedTaskCount();

  int getQueueSize();

  int getKeepAliveSeconds();

  boolean remove(Runnable delegate);
}
