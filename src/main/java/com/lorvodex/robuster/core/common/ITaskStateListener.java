/*
 * Callback interface that receives a task id and its new integer state.
 */
package com.lorvodex.robuster.core.common;

public interface ITaskStateListener {

  /**
   * 任务状态变更
   */
  void onStateChanged(String taskId, int state);

}
