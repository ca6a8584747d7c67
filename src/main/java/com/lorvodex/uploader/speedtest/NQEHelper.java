/*
 * Keeps a sliding window of recent upload speeds for each cloud storage type and turns their
 * average into an NQE grade that getNQE reports. update appends one speed, trims the window to
 * maxCount, averages it either plainly or with more weight on newer samples, and caches NQE.match
 * of that average. While updateConfig leaves the helper disabled, getNQE answers GOOD whatever has
 * been recorded, though samples still accumulate.
 */
package com.lorvodex.uploader.speedtest;

import com.lorvodex.uploader.speedtest.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * NQE算法, 评估上传质量;
 */
public class NQEHelper {
    private static final String TAG = "UploaderNQEHelper";
    /**
     * Holds the oldest speed first; each list is changed only inside the synchronized update.
     */
    private static Map<CloudStorageType, List<Integer>> speedInfoMap = new ConcurrentHashMap<>();
    private static Map<CloudStorageType, NQE> nqeMap = new ConcurrentHashMap<>();
    private static int maxCount = 4;
    private static boolean enable = false;
    private static boolean plainAverage = false;

    /**
     * 初始化配置
     * @param updateMaxCount 最大记录次数
     * @param average 平均方式
     */
    public static void init(int updateMaxCount, boolean average) {
        // A zero or negative count keeps the previous window size, which starts at 4.
        if (updateMaxCount > 0) {
            maxCount = updateMaxCount;
        }
        plainAverage = average;
    }

    public static void updateConfig(boolean nqeEnable) {
        enable = nqeEnable;
    }

    /**
     * 更新上传信息
     *
     * @param storageType 云存储标识
     * @param bytes       上传字节量
     * @param costTime    上传花费时间(毫秒)
     */
    public static synchronized void update(CloudStorageType storageType, long bytes, long costTime) {
        // Zero or negative bytes or times are ignored, which also keeps the division below from
        // using a zero duration.
        if (bytes <= 0 || costTime <= 0) {
            return;
        }

        // 本地统计
        List<Integer> speedInfoList = speedInfoMap.get(storageType);
        if (speedInfoList == null) {
            speedInfoList = new ArrayList<>();
            speedInfoMap.put(storageType, speedInfoList);
        }

        // This is a loop rather than a single removal, so lowering maxCount through init shrinks
        // an existing window to maxCount - 1 before the new sample is added.
        while (speedInfoList.size() >= maxCount) {
            speedInfoList.remove(0);
        }
        // Bytes per second, truncated to int: 50000 bytes in 250 ms gives 50000 / 0.25 = 200000.
        speedInfoList.add((int) (bytes / (costTime / 1000.0)));
        Logger.INSTANCE.i(TAG, "上传速率信息（kb/s） = " + speedInfoList);

        int total = 0;
        int allWeight = 0;
        for (int i = 0; i < speedInfoList.size(); i++) {
            if (plainAverage) {
                total += speedInfoList.get(i);
                allWeight += 1;
            } else {
                int speed = speedInfoList.get(i);
                // Newer samples weigh more: speeds [100, 200, 300] get weights 1, 2 and 3, giving
                // (100 + 400 + 900) / 6 = 233.
                int weight = i + 1;
                total += speed * weight;
                allWeight += weight;
            }
        }

        // total / allWeight is integer division done before widening to double, so the fraction is
        // already dropped.
        double avgSpeed = total / allWeight;
        NQE nqe = NQE.match(avgSpeed);
        nqeMap.put(storageType, nqe);

    }

    /**
     * 清理上传记录
     */
    public static void clear() {
        speedInfoMap.clear();
        nqeMap.clear();
    }

    /**
     * 获取指定云存储的NQE评分信息
     *
     * @param storageType 云存储标识
     * @return NQE
     */
    public static NQE getNQE(CloudStorageType storageType) {
        // A storage type with no recorded data also yields GOOD.
        if (!enable) {
            return NQE.GOOD;
        }

        NQE nqe = nqeMap.get(storageType);
        return nqe == null ? NQE.GOOD : nqe;
    }
}
