package com.lorvodex.download.downloader.request;

/**
 * Delivers the state of a download request.
 */
public interface StatusDelivery {

    /**
     * The request carries its own status, reason and cause, which the receiver reads through its
     * getters.
     */
    void post(DownloadRequest request);

}
