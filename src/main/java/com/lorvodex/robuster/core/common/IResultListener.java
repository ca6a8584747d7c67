package com.lorvodex.robuster.core.common;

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
  void onFailure(ClientException ce, ServiceException se);

}
