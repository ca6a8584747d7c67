package com.lorvodex.spi.service.base;

import com.lorvodex.spi.service.data.ServiceErrorResult;
import com.lorvodex.spi.service.data.ServiceResult;

/**
 * Told about every service lookup, around the call and with its outcome.
 */
public interface SPIGlobalListener {
    void beforeCall(String interfaceName, String alias);

    void afterCall(String interfaceName, String alias);

    void onSuccess(ServiceResult result);

    void onError(ServiceErrorResult result);
}
