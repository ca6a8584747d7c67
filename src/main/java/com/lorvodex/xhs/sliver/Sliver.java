/*
 * Samples Java thread stacks through a native library and turns native dumps into text reports.
 * init loads the libraries and calls nativeInit, and the isInit flag it sets gates the looper,
 * dump and main-stack calls. traceStackLooper starts at most one background thread at a time,
 * which passes a thread and its nativePeer value to the native tracer. dumpStackToNanoScope asks
 * native code for a JSON dump file, builds a StackWrapper from it, and writes the converted text
 * plus MessageManager and CheckTimeManager sections to a *_nanos.txt file whose path it returns.
 * isExpiredTraceFile judges a file's age from its name, and deleteLocalFiles removes cache files
 * chosen by ExpiredTraceFileFilter.
 */
package com.lorvodex.xhs.sliver;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lorvodex.xhs.sliver.checktime.CheckTimeManager;
import com.lorvodex.xhs.sliver.looper.MessageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Sliver implements ISliver {

    /**
     * 86,400,000 ms; the int product fits without overflow before it is widened to long.
     */
    private static final long ONE_DAY_MS = 24 * 3600 * 1000;
    private static final String SLIVER_TRACE_NANOS = "_sliver_trace_nanos.txt";
    private static final String TAG = "Sliver";
    /**
     * Off until init forces it on, so log() prints nothing before init.
     */
    private boolean debug = false;
    private boolean enableCalByMulTree = false;
    /**
     * Set only after nativeInit returns; if library loading or nativeInit throws, it stays false
     * and the guarded methods do nothing.
     */
    private boolean isInit = false;
    /**
     * Allows at most one tracing thread per instance; cleared when that thread's native call
     * returns.
     */
    private AtomicBoolean running = new AtomicBoolean(false);

    public Sliver() {
    }

    /**
     * The name must end with the suffix; the part before the first underscore is parsed as a
     * number, divided by 1000 and compared with current millis. Example: prefix 1000000 gives
     * 1000, which is more than a day before now, so true. An empty prefix returns false; a
     * non-numeric one throws NumberFormatException.
     */
    public static boolean isExpiredTraceFile(File file, String name) {
        if (name.endsWith(SLIVER_TRACE_NANOS)) {
            String fileCreateTimeNs = name.substring(0, name.indexOf("_"));
            if (fileCreateTimeNs != null && fileCreateTimeNs.length() > 0) {
                long fileCreateTimeMs = Long.valueOf(fileCreateTimeNs) / 1000;
                long nowMs = System.currentTimeMillis();
                if ((nowMs - fileCreateTimeMs) > ONE_DAY_MS) { // 删除超过一天的文件
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the converted text, or "" when the file could not be read or parsed; the threshold
     * is scaled by 1000 before filtering, so 200 becomes 200000.
     */
    private String convertStackToNanosCope(String path, int capacity, int pindingCostThresholdMs) {
        StackWrapper stackWrapper = getStackWrapper(path);
        if (stackWrapper != null) {
            stackWrapper.filterHistoryStack(pindingCostThresholdMs * 1000);
            return stackWrapper.convertToNanoScope(capacity);
        } else {
            Log.i(TAG, "convertStackToNanosCope: wrapper is null");
            return "";
        }
    }

    /**
     * Expects a JSON array of {time, stack:[{method}]} objects. Returns null for a missing, empty
     * or unreadable file and for any JSONException, dropping whatever was parsed so far.
     */
    private StackWrapper getStackWrapper(String path) {
        String content = readStackFromFile(path);
        if (content != null && !content.isEmpty()) {
            try {
                JSONArray stackArray = new JSONArray(content);

                StackWrapper stackWrapper = new StackWrapper(enableCalByMulTree);
                int len = stackArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject stack = stackArray.getJSONObject(i);
                    if (stack != null) {
                        StackData stackData = new StackData();
                        stackData.timeUs = stack.getLong("time");
                        JSONArray stackItem = stack.getJSONArray("stack");
                        if (stackItem != null) {
                            int stackItemLen = stackItem.length();
                            List<String> stackElements = stackData.elements;
                            // Walks the stack array from its end, so the element list holds the
                            // last JSON entry first; entries with empty method names are skipped.
                            for (int j = stackItemLen - 1; j >= 0; j--) {
                                JSONObject stackElement = stackItem.getJSONObject(j);
                                if (stackElement != null) {
                                    String method = stackElement.getString("method");
                                    if (!TextUtils.isEmpty(method)) {
                                        stackElements.add(method);
                                    }
                                }
                            }
                            // Only the final array entry is added with isLast true.
                            boolean isLast = (i == (len - 1));
                            stackWrapper.addStack(stackData, isLast);
                        }
                    }
                }
                return stackWrapper;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads Thread's hidden nativePeer field by reflection; a missing or inaccessible field turns
     * the checked exceptions into an IllegalStateException.
     */
    private long getThreadNativePeer(Thread thread) {
        try {
            Field field = Thread.class.getDeclaredField("nativePeer");
            field.setAccessible(true);
            return (long) field.get(thread);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("should never happen");
        }
    }

    private void log(String log) {
        if (debug) {
            Log.i(TAG, log);
        }
    }

    /**
     * Lines are joined without separators, which keeps JSON parseable but drops line breaks. Null
     * comes back for an empty path, a missing file or an I/O error.
     */
    private String readStackFromFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        BufferedReader reader = null;
        FileReader fileReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString);
            }
            String result = sb.toString();
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * These are implemented in the sliver library that init loads; calling them before it is
     * loaded fails with UnsatisfiedLinkError, which the isInit checks avoid.
     */
    private static native void cancelNativeLooper();

    private static native String dumpNativeStack(int capacity);

    private static native String getMainThreadStackNative();

    private static native void nativeInit(String cachePath, boolean hookException, boolean needFinishNativeObjects, int nativeMonitorInterval, int anrCheckTimeMs, int maxStackResevedNum);

    private static native boolean setNativePeerNative(Thread javaThread, long nativePeer);

    /**
     * Two-argument overload, distinct from the public traceStackLooper(Thread); the background
     * thread started by that method calls this one.
     */
    private static native void traceStackLooper(Thread curThread, long nativePeer);

    @Override
    public void cancelLooper() {
        if (isInit) {
            log("cancelLooper");
            cancelNativeLooper();
        }
    }

    @Override
    public void deleteLocalFiles() {
        // Only cache files accepted by ExpiredTraceFileFilter are deleted. The delete result is
        // ignored, so a file that fails to delete is left for a later call.
        String cachePath = FileCacheUtils.getCachePath();
        if (cachePath != null) {
            File cacheDir = new File(cachePath);
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                File[] children = cacheDir.listFiles(new ExpiredTraceFileFilter());
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        File f = children[i];
                        log("clearLocalFiles: delete:" + f.getName());
                        f.delete();
                    }
                }
            }
        }
    }

    @Override
    public String dumpStackToNanoScope(int capacity, int pindingCostThresholdMs) {
        if (isInit) {
            // Native code writes the dump and returns its path; null or "" ends the call with "".
            String path = dumpNativeStack(capacity);
            if (path != null && !"".equals(path)) {
                log("dumpStackToNanoScope: path:".concat(path));
                String content = convertStackToNanosCope(path, capacity, pindingCostThresholdMs);
                File pathFile = new File(path);
                // The raw dump is removed after conversion, whether or not conversion produced
                // text.
                if (pathFile.exists()) {
                    pathFile.delete();
                }
                if (content != null && !"".equals(content)) {
                    // The "_cost" tag in the output name is what hasCostFlag later detects.
                    String tag = content.contains("---------------- maxCostStack ----------------\n") ? "_cost" : "";
                    String l2n;
                    // The output name replaces everything from the last dot with the tag and
                    // _nanos.txt, so /d/a.json becomes /d/a_cost_nanos.txt or /d/a_nanos.txt. A
                    // path with no dot, or whose last dot is at index 0, returns "".
                    if (path.contains(".")) {
                        int lastIndex = path.lastIndexOf(".");
                        String s = path.substring(0, lastIndex);
                        if (s != null && !"".equals(s)) {
                            l2n = s + tag + "_nanos.txt";
                            log("dumpStackToNanoScope: " + l2n);
                            File contentFile = new File(l2n);
                            try {
                                contentFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (contentFile.exists()) {
                                FileWriter writer = null;
                                try {
                                    writer = new FileWriter(contentFile);
                                    writer.write(content);
                                    // Failures while appending the MessageManager and
                                    // CheckTimeManager sections are swallowed, so the stack text
                                    // already written is still returned.
                                    try {
                                        String message = MessageManager.dumpMessage();
                                        if (message != null && message.length() > 0) {
                                            writer.write("---------------- MessageManager ----------------\n");
                                            writer.write(message);
                                            writer.write("\n");
                                        }
                                        String checkTime = CheckTimeManager.dump();
                                        if (checkTime != null && checkTime.length() > 0) {
                                            writer.write("---------------- CheckTimeManager ----------------\n");
                                            writer.write(checkTime);
                                            writer.write("\n");
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The path is computed before the finally block closes the
                                    // writer.
                                    return contentFile.getAbsolutePath();
                                } catch (Exception e) {
                                    return "";
                                } finally {
                                    if (writer != null) {
                                        try {
                                            writer.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return "";
                }
                Log.i(TAG, "dumpStackToNanoScope: content is null");
                return "";
            }
            Log.i(TAG, "dumpStackToNanoScope: path == null");
            return "";
        }
        return "";
    }

    @Override
    public StackTraceElement[] getMainThreadStack() {
        // Returns null before init, for an empty native result, or when parsing throws.
        if (!isInit) {
            return null;
        }
        String stackStr = getMainThreadStackNative();
        StackTraceElement[] stackTraceElements = null;
        if (stackStr != null && stackStr.length() != 0) {
            try {
                JSONObject object = new JSONObject(stackStr);
                JSONArray array = object.getJSONArray("stack");
                int len = array.length();
                // Sized to the JSON array; entries skipped below stay null in their slots.
                stackTraceElements = new StackTraceElement[len];
                for (int i = 0; i < len; i++) {
                    JSONObject item = array.getJSONObject(i);
                    String key = item.getString("method");

                    // Takes the text between the first space and the first '(': "void
                    // com.a.B.run()" gives class com.a.B and method run. Entries with no space
                    // before '(' are skipped.
                    int firstIndex = key.indexOf("(");
                    int firstEmpty = key.indexOf(" ");
                    if (firstEmpty == -1 || firstEmpty > firstIndex) {
                        continue;
                    }
                    key = key.substring(firstEmpty + 1, firstIndex);
                    int lastIndex = key.lastIndexOf(".");
                    if (lastIndex != -1) {
                        String className = key.substring(0, lastIndex);
                        String methodName = key.substring(lastIndex + 1);
                        // No file name or line number is extracted; the class name fills the file
                        // name and 0 fills the line.
                        stackTraceElements[i] = new StackTraceElement(className, methodName, className, 0);
                    }

                }
            } catch (Throwable t) {
                t.printStackTrace();
                stackTraceElements = null;
            }
        }
        return stackTraceElements;
    }

    @Override
    public boolean hasCostFlag(String path) {
        // Relies on the "_cost" tag that dumpStackToNanoScope puts in the names of reports that
        // contain a maxCostStack section.
        if (path != null && !"".equals(path)) {
            return path.contains("_cost");
        }
        return false;
    }

    @Override
    public void init(Context context, boolean hookException, boolean needFinishNativeObjects, boolean enableCalByMulTree, int nativeMonitorInterval, int anrCheckTimeMs, int maxStackResevedNum, ILibLoader libLoader) {
        // Printed only on a repeat call, since debug is still false the first time.
        log("init: start");
        debug = true;
        this.enableCalByMulTree = enableCalByMulTree;
        // Every timing log below measures from this single start, so each figure is cumulative.
        long time = System.currentTimeMillis();
        if (libLoader != null) {
            // c++_shared is loaded ahead of sliver on both paths, keeping that order.
            libLoader.loadLibrary("c++_shared");
            log("loadLibrary c++_shared cost: " + (System.currentTimeMillis() - time));
            libLoader.loadLibrary("sliver");
        } else {
            System.loadLibrary("c++_shared");
            log("loadLibrary c++_shared cost: " + (System.currentTimeMillis() - time));
            System.loadLibrary("sliver");
        }
        log("loadLibrary sliver cost: " + (System.currentTimeMillis() - time));
        nativeInit(FileCacheUtils.getSliverCachePath(context), hookException, needFinishNativeObjects, nativeMonitorInterval, anrCheckTimeMs, maxStackResevedNum);

        log("nativeInit cost: " + (System.currentTimeMillis() - time));
        isInit = true;
    }

    @Override
    public boolean setNativePeer(Thread thread) {
        // Reaching setNativePeerNative needs init to have loaded the library; a zero peer returns
        // false without calling native code.
        long nativePeer = getThreadNativePeer(thread);
        log("setNativePeer: threadNativePeer:" + nativePeer);
        if (nativePeer == 0) {
            return false;
        }
        return setNativePeerNative(thread, nativePeer);
    }

    @Override
    public void traceMainStackLooper() {
        // Traces the thread that owns the main Looper.
        Thread mainThread = Looper.getMainLooper().getThread();
        traceStackLooper(mainThread);
    }

    @Override
    public void traceStackLooper(Thread thread) {
        if (isInit && thread != null) {
            // A second call while a tracing thread is alive is ignored; running is reset only when
            // the native call returns.
            if (running.compareAndSet(false, true)) {
                Thread looperThread = new Thread(() -> {

                    log("traceMainStackLooper: start");
                    // The peer is read on the new thread; a zero value skips tracing but still
                    // clears running.
                    long nativePeer = getThreadNativePeer(thread);
                    log("traceMainStackLooper: threadNativePeer:" + nativePeer);
                    if (nativePeer != 0) {
                        traceStackLooper(thread, nativePeer);
                    }
                    log("traceMainStackLooper: end");
                    running.set(false);

                });
                looperThread.setName("sliverLooperThread");
                looperThread.start();
            }
        }
    }

}
