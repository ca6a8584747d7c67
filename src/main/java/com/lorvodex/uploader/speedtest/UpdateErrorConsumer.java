/*
 * Error callback for the token request that hands the Throwable to TokenManager for logging.
 */
package com.lorvodex.uploader.speedtest;

import bg.f;

public final class UpdateErrorConsumer implements f {
    @Override
    public final void accept(Object obj) {
        TokenManager.handleUpdateError((Throwable) obj);
    }
}
