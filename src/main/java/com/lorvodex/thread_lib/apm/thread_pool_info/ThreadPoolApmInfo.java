/*
 * A mutable bean holding one pool's figures, with a getter and a setter per field and a toString
 * that prints all of them. ThreadPoolApmReport converts lists of it to JSON with Gson and back,
 * and ThreadPoolInfoManager copies five of its figures into ThreadPoolCoreApmInfo. No setter
 * checks its argument, so any value, including a negative count, is stored as given.
 */
package com.lorvodex.thread_lib.apm.thread_pool_info;

/**
 * The APM figures of one thread pool (sizes, queue waits, run times), reported through
 * ThreadLibCallback.reportThreadPoolApmInfo.
 */
public class ThreadPoolApmInfo {
    /**
     * Starts as an empty string. An object built by the implicit no-argument constructor, which
     * Gson uses, therefore has a non-null name even when the JSON has no such key.
     * setThreadPoolName(null) can still store null.
     */
    private String threadPoolName = "";
    /**
     * Gson reads and writes these private fields directly by their names, since none carries
     * SerializedName. Renaming a field makes a snapshot saved under the old name load with the
     * default 0 for that figure.
     */
    private int coreThreadNum;
    private int maxThreadNum;
    private int largestThreadNum;
    /**
     * The only long figure. toString prints it as a bare number.
     */
    private long keepAliveTime;
    private int maxQueueSize;
    private int queueSize;
    private int curPoolSize;
    private int avgWaitTime;
    private int avgWaitTimeForAllTask;
    private int longestWaitTime;
    /**
     * The ratio getters of the executors, such as
     * LightScheduledThreadPoolExecutor.getLongTaskRatio, return percentages like 37.5 rather than
     * fractions like 0.375. A float field keeps such a value without rounding it to a whole
     * number.
     */
    private float allWaitRatio;
    private float longWaitRatio;
    private float veryLongWaitRatio;
    /**
     * One of the figures ThreadPoolInfoManager reads when it builds ThreadPoolCoreApmInfo, along
     * with coreThreadNum, maxThreadNum, avgExeTime and longTaskRatio. The other figures exist only
     * in this class and in its JSON.
     */
    private int totalTaskNum;
    private int totalFgTaskNum;
    private int largestTaskNumInQueue;
    private int allWaitTaskNum;
    private int longWaitTaskNum;
    private int veryLongWaitTaskNum;
    private int abortedTaskNum;
    /**
     * ThreadPoolInfoManager copies this into ThreadPoolCoreApmInfo.averageExeTime. It is the only
     * field of that copy whose name differs from here.
     */
    private int avgExeTime;
    private int longestExeTime;
    /**
     * The three run-time bucket counts are separate fields. Nothing here checks that they add up
     * to any total field.
     */
    private int longExeTimeTaskNum;
    private int middleExeTimeTaskNum;
    private int shortExeTimeTaskNum;
    /**
     * Copied unchanged into ThreadPoolCoreApmInfo.longTaskRatio.
     */
    private float longTaskRatio;

    public String getThreadPoolName() {
        return threadPoolName;
    }

    public void setThreadPoolName(String threadPoolName) {
        this.threadPoolName = threadPoolName;
    }

    public int getCoreThreadNum() {
        return coreThreadNum;
    }

    public void setCoreThreadNum(int coreThreadNum) {
        this.coreThreadNum = coreThreadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getLargestThreadNum() {
        return largestThreadNum;
    }

    public void setLargestThreadNum(int largestThreadNum) {
        this.largestThreadNum = largestThreadNum;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    public void setMaxQueueSize(int maxQueueSize) {
        this.maxQueueSize = maxQueueSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public int getCurPoolSize() {
        return curPoolSize;
    }

    public void setCurPoolSize(int curPoolSize) {
        this.curPoolSize = curPoolSize;
    }

    public int getAvgWaitTime() {
        return avgWaitTime;
    }

    public void setAvgWaitTime(int avgWaitTime) {
        this.avgWaitTime = avgWaitTime;
    }

    public int getAvgWaitTimeForAllTask() {
        return avgWaitTimeForAllTask;
    }

    public void setAvgWaitTimeForAllTask(int avgWaitTimeForAllTask) {
        this.avgWaitTimeForAllTask = avgWaitTimeForAllTask;
    }

    public int getLongestWaitTime() {
        return longestWaitTime;
    }

    public void setLongestWaitTime(int longestWaitTime) {
        this.longestWaitTime = longestWaitTime;
    }

    public float getAllWaitRatio() {
        return allWaitRatio;
    }

    public void setAllWaitRatio(float allWaitRatio) {
        this.allWaitRatio = allWaitRatio;
    }

    public float getLongWaitRatio() {
        return longWaitRatio;
    }

    public void setLongWaitRatio(float longWaitRatio) {
        this.longWaitRatio = longWaitRatio;
    }

    public float getVeryLongWaitRatio() {
        return veryLongWaitRatio;
    }

    public void setVeryLongWaitRatio(float veryLongWaitRatio) {
        this.veryLongWaitRatio = veryLongWaitRatio;
    }

    public int getTotalTaskNum() {
        return totalTaskNum;
    }

    public void setTotalTaskNum(int totalTaskNum) {
        this.totalTaskNum = totalTaskNum;
    }

    public int getTotalFgTaskNum() {
        return totalFgTaskNum;
    }

    public void setTotalFgTaskNum(int totalFgTaskNum) {
        this.totalFgTaskNum = totalFgTaskNum;
    }

    public int getLargestTaskNumInQueue() {
        return largestTaskNumInQueue;
    }

    public void setLargestTaskNumInQueue(int largestTaskNumInQueue) {
        this.largestTaskNumInQueue = largestTaskNumInQueue;
    }

    public int getAllWaitTaskNum() {
        return allWaitTaskNum;
    }

    public void setAllWaitTaskNum(int allWaitTaskNum) {
        this.allWaitTaskNum = allWaitTaskNum;
    }

    public int getLongWaitTaskNum() {
        return longWaitTaskNum;
    }

    public void setLongWaitTaskNum(int longWaitTaskNum) {
        this.longWaitTaskNum = longWaitTaskNum;
    }

    public int getVeryLongWaitTaskNum() {
        return veryLongWaitTaskNum;
    }

    public void setVeryLongWaitTaskNum(int veryLongWaitTaskNum) {
        this.veryLongWaitTaskNum = veryLongWaitTaskNum;
    }

    public int getAbortedTaskNum() {
        return abortedTaskNum;
    }

    public void setAbortedTaskNum(int abortedTaskNum) {
        this.abortedTaskNum = abortedTaskNum;
    }

    public int getAvgExeTime() {
        return avgExeTime;
    }

    public void setAvgExeTime(int avgExeTime) {
        this.avgExeTime = avgExeTime;
    }

    public int getLongestExeTime() {
        return longestExeTime;
    }

    public void setLongestExeTime(int longestExeTime) {
        this.longestExeTime = longestExeTime;
    }

    public int getLongExeTimeTaskNum() {
        return longExeTimeTaskNum;
    }

    public void setLongExeTimeTaskNum(int longExeTimeTaskNum) {
        this.longExeTimeTaskNum = longExeTimeTaskNum;
    }

    public int getMiddleExeTimeTaskNum() {
        return middleExeTimeTaskNum;
    }

    public void setMiddleExeTimeTaskNum(int middleExeTimeTaskNum) {
        this.middleExeTimeTaskNum = middleExeTimeTaskNum;
    }

    public int getShortExeTimeTaskNum() {
        return shortExeTimeTaskNum;
    }

    public void setShortExeTimeTaskNum(int shortExeTimeTaskNum) {
        this.shortExeTimeTaskNum = shortExeTimeTaskNum;
    }

    public float getLongTaskRatio() {
        return longTaskRatio;
    }

    public void setLongTaskRatio(float longTaskRatio) {
        this.longTaskRatio = longTaskRatio;
    }

    /**
     * Lists every field in declaration order inside braces, with strings unquoted. An empty pool
     * name therefore appears as "threadPoolName=," at the start.
     */
    @Override
    public String toString() {
        return "ThreadPoolApmInfo{" +
                "threadPoolName=" + threadPoolName +
                ", coreThreadNum=" + coreThreadNum +
                ", maxThreadNum=" + maxThreadNum +
                ", largestThreadNum=" + largestThreadNum +
                ", keepAliveTime=" + keepAliveTime +
                ", maxQueueSize=" + maxQueueSize +
                ", queueSize=" + queueSize +
                ", curPoolSize=" + curPoolSize +
                ", avgWaitTime=" + avgWaitTime +
                ", avgWaitTimeForAllTask=" + avgWaitTimeForAllTask +
                ", longestWaitTime=" + longestWaitTime +
                ", allWaitRatio=" + allWaitRatio +
                ", longWaitRatio=" + longWaitRatio +
                ", veryLongWaitRatio=" + veryLongWaitRatio +
                ", totalTaskNum=" + totalTaskNum +
                ", totalFgTaskNum=" + totalFgTaskNum +
                ", largestTaskNumInQueue=" + largestTaskNumInQueue +
                ", allWaitTaskNum=" + allWaitTaskNum +
                ", longWaitTaskNum=" + longWaitTaskNum +
                ", veryLongWaitTaskNum=" + veryLongWaitTaskNum +
                ", abortedTaskNum=" + abortedTaskNum +
                ", avgExeTime=" + avgExeTime +
                ", longestExeTime=" + longestExeTime +
                ", longExeTimeTaskNum=" + longExeTimeTaskNum +
                ", middleExeTimeTaskNum=" + middleExeTimeTaskNum +
                ", shortExeTimeTaskNum=" + shortExeTimeTaskNum +
                ", longTaskRatio=" + longTaskRatio +
                "}";
    }
}
