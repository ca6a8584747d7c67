// Stand-in for the maker's Zeus GPU benchmark kernel (native, not in the tree): the members GpuBench
// calls. Each round draws a fixed workload of full-surface clears on the GL context current on the
// calling thread (DvceGLThread's off-screen surface) and times it; the profiler data holds the
// milliseconds of each round and their mean, as JSON.
package com.lorvodex.cyvefen.benchmark;

import android.opengl.GLES20;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZeusBenchmarkPresenter {
    /** Rounds GpuBench runs, numbered 0 to benchmarkCount - 1. */
    public static int benchmarkCount = 3;
    /** Clears drawn in round n: 200 * (n + 1), so later rounds weigh more. */
    private static final int CLEARS_PER_ROUND = 200;

    private final long[] roundMillis = new long[benchmarkCount];

    public void runBenchMark(int type) {
        if (type < 0 || type >= roundMillis.length) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        int clears = CLEARS_PER_ROUND * (type + 1);
        for (int i = 0; i < clears; i++) {
            GLES20.glClearColor((i % 255) / 255f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        GLES20.glFinish();
        roundMillis[type] = SystemClock.elapsedRealtime() - start;
    }

    public ProfilerData getProfilerData() {
        return new ProfilerData(roundMillis.clone());
    }

    public static class ProfilerData {
        public final long[] roundMillis;

        public ProfilerData(long[] roundMillis) {
            this.roundMillis = roundMillis;
        }

        public String toJsonString() {
            JSONObject json = new JSONObject();
            try {
                JSONArray rounds = new JSONArray();
                long sum = 0;
                for (long ms : roundMillis) {
                    rounds.put(ms);
                    sum += ms;
                }
                json.put("rounds", rounds);
                json.put("meanMillis", roundMillis.length == 0 ? 0 : sum / (double) roundMillis.length);
            } catch (JSONException e) {
                return "{}";
            }
            return json.toString();
        }
    }
}
