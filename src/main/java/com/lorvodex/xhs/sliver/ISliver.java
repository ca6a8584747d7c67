/*
 * Declares the stack sampler's operations: native init, starting and cancelling a background
 * looper that traces a Java thread's stack, dumping traces into a text report, reading the main
 * thread's stack, and deleting old local files.
 */
package com.lorvodex.xhs.sliver;

import android.content.Context;

interface ISliver {

    void cancelLooper();

    void deleteLocalFiles();

    String dumpStackToNanoScope(int capacity, int pindingCostThresholdMs);

    StackTraceElement[] getMainThreadStack();

    boolean hasCostFlag(String path);

    void init(Context context, boolean observeNativeStack, boolean needFinishNativeObjects, boolean enableCalByMulTree, int slowThresholdMs, int unit, int maxStackResevedNum, ILibLoader libLoader);

    boolean setNativePeer(Thread thread);

    void traceMainStackLooper();

    void traceStackLooper(Thread thread);

}
