/*
 * Runnable that hands one request to StatusDeliveryImpl for callback delivery on whichever
 * executor runs it.
 */
package com.lorvodex.download.downloader.internal;

import com.lorvodex.download.downloader.request.DownloadRequest;

public final class DeliveryRunnable implements Runnable {

  public final int mode;
  public final StatusDeliveryImpl deliveryImpl;
  public final DownloadRequest request;

  public DeliveryRunnable(StatusDeliveryImpl deliveryImpl, DownloadRequest request, int mode) {
    this.mode = mode;
    this.deliveryImpl = deliveryImpl;
    this.request = request;
  }

  @Override
  public final void run() {
    // 根据当前 AB 情况走对应的进度逻辑
    switch (mode) {
      // Mode 0 takes the experimental delivery entry and any other value the default one; both
      // forward to deliverInternal.
      case 0: {
        StatusDeliveryImpl.deliverExtractedRequestExp(deliveryImpl, request);
        break;
      }
      default: {
        StatusDeliveryImpl.deliverExtractedRequest(deliveryImpl, request);
        break;
      }
    }
  }
}
