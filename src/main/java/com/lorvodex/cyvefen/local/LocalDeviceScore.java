/*
 * Combines CPU, OS, kernel, storage and memory facts into one double score. Each core's part
 * string is looked up in a static weight table. The best weight, or a frequency-based fallback,
 * boosts the CPU frequency score and also scales the memory and software scores. Core count,
 * 64-bit support, OS and kernel versions, storage size, RAM and the Java heap limit each add
 * stepped amounts.
 */
package com.lorvodex.cyvefen.local;

import com.lorvodex.cyvefen.staticdevice.CorePart;
import com.lorvodex.cyvefen.staticdevice.CpuInfo;
import com.lorvodex.cyvefen.staticdevice.DeviceInfo;
import com.lorvodex.cyvefen.staticdevice.MemoryInfo;
import com.lorvodex.cyvefen.staticdevice.StorageInfo;
import com.lorvodex.xhs.log.XHSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDeviceScore {

    /**
     * Keys must match the part string exactly, including case and the "0x" prefix; a part missing
     * from the table gets -1.0 in calculateDeviceScore.
     */
    static Map<String, Double> corePartMapping = new HashMap<>();

    static {
        corePartMapping.put("0x06f", 0.1);
        corePartMapping.put("0x201", 0.2);
        corePartMapping.put("0x205", 0.25);
        corePartMapping.put("0x211", 0.2);
        corePartMapping.put("0x800", 0.37);
        corePartMapping.put("0x801", 0.17);
        corePartMapping.put("0x802", 0.51);
        corePartMapping.put("0x803", 0.25);
        corePartMapping.put("0x804", 0.72);
        corePartMapping.put("0x805", 0.3);
        corePartMapping.put("0xc05", 0.1);
        corePartMapping.put("0xc07", 0.11);
        corePartMapping.put("0xc08", 0.12);
        corePartMapping.put("0xc09", 0.13);
        corePartMapping.put("0xc0d", 0.17);
        corePartMapping.put("0xc0f", 0.15);
        corePartMapping.put("0xc0e", 0.17);
        corePartMapping.put("0xd01", 0.14);
        corePartMapping.put("0xd03", 0.17);
        corePartMapping.put("0xd04", 0.17);
        corePartMapping.put("0xd05", 0.2);
        corePartMapping.put("0xd07", 0.23);
        corePartMapping.put("0xd08", 0.28);
        corePartMapping.put("0xd09", 0.37);
        corePartMapping.put("0x001", 0.37);
        corePartMapping.put("0xd0a", 0.51);
        corePartMapping.put("0x002", 0.5);
        corePartMapping.put("0xd0b", 0.71);
        corePartMapping.put("0x003", 0.7);
        corePartMapping.put("0xd0d", 0.85);
        corePartMapping.put("0x004", 0.85);
        corePartMapping.put("0xd0e", 0.75);
        corePartMapping.put("0xd40", 0.8);
        corePartMapping.put("0xd41", 1.0);
        corePartMapping.put("0xd42", 1.0);
        corePartMapping.put("0xd44", 1.2);
        corePartMapping.put("0xd46", 0.27);
        corePartMapping.put("0xd47", 1.1);
        corePartMapping.put("0xd48", 1.44);
        corePartMapping.put("0xd4b", 1.0);
        corePartMapping.put("0xd4c", 1.2);
        corePartMapping.put("0xd4d", 1.18);
        corePartMapping.put("0xd4e", 1.7);
        corePartMapping.put("0xd82", 1.9);
        corePartMapping.put("0xd81", 1.4);
    }

    public static double calculateDeviceScore(CpuInfo cpuInfo, DeviceInfo deviceInfo, MemoryInfo memoryInfo, StorageInfo storageInfo) {
        int coreCount = cpuInfo.getCoreCount();
        int hz = cpuInfo.getMaxFreq();

        // Each core above or below 8 moves this by 2000, e.g. 8 cores give 10000 and 6 cores give
        // 6000.
        int coreCountScore = 10000 + (coreCount - 8) * 2000;
        int bitScore = cpuInfo.getSupport64() ? 10000 : 5000;

        // Frequencies above 4000 are halved before scoring, e.g. 4800 becomes 2400, while 2800
        // stays and gives an hz score of 10000.
        if (hz > 4000) {
            hz /= 2;
        }
        double hzScore = hz * 3.5714285714285716;

        List<CorePart> corePart = cpuInfo.getCorePart();
        ArrayList<Double> scores = new ArrayList<>();
        for (int i = 0; i < corePart.size(); i++) {
            CorePart corePart1 = corePart.get(i);
            if (corePart1.getCpuPart()!= null) {
                String cpuPart = corePart1.getCpuPart();
                if (corePartMapping.containsKey(cpuPart)) {
                    scores.add(corePartMapping.get(cpuPart));
                } else {
                    scores.add(-1.0);
                }
            } else {
                scores.add(0.0);
            }
        }

        double maxScore = 0;

        for (Double score : scores) {
            maxScore = Math.max(maxScore, score);
        }

        // With no positive weight, the best weight comes from the possibly halved frequency
        // instead: 3000 gives 0.4 + 500 * 0.0008 = 0.8, and 2500 or less gives 0.
        if (maxScore == 0 || maxScore == -1.0) {

            if (hz > 2500) {
                maxScore = 0.4 + (hz - 2500) * 0.0008;
            } else {
                maxScore = 0.0;
            }
        }

        double maxBoostScore = 0;

        // The best weight boosts the hz score, e.g. 10000 * (0.8 + 1) = 18000.
        maxBoostScore = hzScore * (maxScore + 1);

        String cpuName = cpuInfo.getCpuName();

        // 兜底
        if ((maxScore == 0 || maxScore == -1.0) && cpuName.toLowerCase().contains("sm8350")) {
            // When no weight was found, a CPU name containing "sm8350" gets a fixed boost of 20000
            // regardless of frequency.
            maxBoostScore = 800 * 25;
        }

        // Continuing the example with 8 cores and 64-bit support: 10000 + 10000 + 18000 * 2 =
        // 56000.
        double cpuScore = coreCountScore + bitScore + maxBoostScore * 2.0;


        // An OS string that doesn't parse counts as 30, so "33" gives 12000 and the default gives
        // 9000.
        int osVersionScore = (convertStringToInt(deviceInfo.getOs(), 30) - 31) * 1000 + 10000;


        String kernelVersion = deviceInfo.getKernelVersion();
        int kernelVersionScore = 2000;
        // compareVersion returns 1 for equal versions, so "5.15" itself reaches 13000 and "5.10.4"
        // reaches 12000; a result of 0 from a parse failure passes no threshold here and falls
        // through to the next check.
        if (compareVersion(kernelVersion, "5.15") > 0) {
            kernelVersionScore = 13000;
        } else if (compareVersion(kernelVersion, "5.10") > 0) {
            kernelVersionScore = 12000;
        } else if (compareVersion(kernelVersion, "5.4") > 0) {
            kernelVersionScore = 11000;
        } else if (compareVersion(kernelVersion, "4.19") > 0) {
            kernelVersionScore = 10000;
        } else if (compareVersion(kernelVersion, "4.14") > 0) {
            kernelVersionScore = 8000;
        } else if (compareVersion(kernelVersion, "4.9") > 0) {
            kernelVersionScore = 6000;
        }

        // Total storage is divided by 10^9; above 50 it adds 2000, otherwise 1000.
        double softScore = (osVersionScore * 0.5 + kernelVersionScore * 1.0) + (storageInfo.getTotalSize() / 1000.0 / 1000.0 / 1000.0 > 50.0 ? 10000.0 * 0.2 : 5000.0 * 0.2);

        long ramSize = memoryInfo.getRamSize();
        long javaHeapMax = memoryInfo.getJavaHeapMax();

        double memoryScore = 0L;
        // RAM is compared with 8 * 1024, and both branches give 10000 at that point: 6144 gives
        // 7500 and 12288 gives 4 * 300 + 10000 = 11200.
        if (ramSize < 8 * 1024L) {
            memoryScore = ramSize / 1024.0 * 1250;
        } else {
            memoryScore = (ramSize - 8 * 1024L) / 1024.0 * 300 + 10000;
        }


        double javaHeapScore = javaHeapMax > 512L ? 12000 : javaHeapMax == 512L ? 10000 : javaHeapMax < 512L ? 4000 : 0;
        memoryScore += javaHeapScore;

        // a zero core factor is replaced by 0.1 so the soft and memory scores still count
        double coreFactor = Math.min(maxScore, 1);
        // The best weight, capped at 1, scales the memory and soft scores, while the CPU score is
        // added at 1.5 times.
        double totalScore = (memoryScore + softScore) * (coreFactor == 0 ? 0.1 : coreFactor) + cpuScore * 1.5;
        return totalScore;
    }

    /**
     * Compares only the first two dot-separated numbers, reading a missing one as 0, and treats
     * equal versions as greater. A part that is not an integer is logged and gives 0; for example,
     * "5.10-rc" against "5.15" matches on 5 and then fails on "10-rc".
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        for (int i = 0; i < 2; i++) {
            int part1 = 0;
            int part2 = 0;
            try {
                part1 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;
                part2 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;
            } catch (Exception e) {
                XHSLog.e("LocalDeviceScore", e);
                return 0;
            }


            if (part1 < part2) {
                return -1;
            } else if (part1 > part2) {
                return 1;
            }
        }

        return 1;
    }

    /**
     * parseInt throws NumberFormatException for null, empty or non-numeric text, so each of those
     * returns defaultValue.
     */
    public static int convertStringToInt(String str, int defaultValue) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }


}
