/*
 * Declares a single callback through which profiler results are delivered.
 */
package com.lorvodex.cyvefen.benchmark.offscreengl;

import com.lorvodex.cyvefen.benchmark.ZeusBenchmarkPresenter;

public interface DataCallBack {
    void postProfileData(ZeusBenchmarkPresenter.ProfilerData profilerData);
}
