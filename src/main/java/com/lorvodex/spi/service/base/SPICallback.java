package com.lorvodex.spi.service.base;

import com.lorvodex.spi.service.data.ServiceErrorResult;
import com.lorvodex.spi.service.data.ServiceResult;

/**
 * Told once, on the main thread, whether a service lookup found its implementation.
 */
public interface SPICallback {
    void onSuccess(ServiceResult result);

    void onError(ServiceErrorResult result);
}
