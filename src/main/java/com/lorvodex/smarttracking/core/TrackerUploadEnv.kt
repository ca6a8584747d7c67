/*
 * Upload target; TrackerChecker's point-type check runs only for PROD.
 */
package com.lorvodex.smarttracking.core

enum class TrackerUploadEnv constructor(s: String) {
    /**
     * 线上环境
     */
    PROD("线上环境"),

    /**
     * 自动埋点测试环境
     */
    AUTO_TEST("自动埋点验证环境");
}
