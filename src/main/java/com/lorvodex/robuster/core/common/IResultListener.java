package com.lorvodex.robuster.core.common;

import com.lorvodex.robuster.exception.RobusterClientException;
import com.lorvodex.robuster.exception.RobusterServiceException;

public interface IResultListener<T> {

  /**
   * 任务成功
   */
  void onSuccess(T data);

  /**
   * 任务失败
   * @param ce 本地错误
   * @param se 服务器错误
   */
  void onFailure(RobusterClientException ce, RobusterServiceException se);

}
