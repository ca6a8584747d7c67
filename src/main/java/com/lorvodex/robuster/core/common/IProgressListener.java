package com.lorvodex.robuster.core.common;

public interface IProgressListener {

  /**
   * 进度变更
   * @param progress 当前进度
   * @param total 总进度
   */
  void onProgress(long progress, long total);

}
