/*
 * Per-client settings: a name, a protocol defaulting to protobuf, and an executor.
 */
package com.lorvodex.longlink;

import java.util.concurrent.ExecutorService;

public final class LongLinkOptions {
    public String name = "";
    public String mProtocol = "protobuf";
    public ExecutorService mExecutor;
}
