package com.soltarex.somo.basework.common.haptic

/**
 * 触感归一的环境输入。
 * @param sdkInt           当前系统 SDK 版本
 * @param hasVibrator      设备是否具备可用的振动器
 * @param hasAmplitudeControl 振动器是否支持幅度控制（hasAmplitudeControl）
 * @param hasViewChannel   是否可执行系统视图反馈
 * @param appEnabled       应用内触感开关
 * @param systemHapticEnabled 系统触感开关
 */
data class HapticEnv(
    val sdkInt: Int,
    val hasVibrator: Boolean,
    val hasAmplitudeControl: Boolean,
    val hasViewChannel: Boolean,
    val appEnabled: Boolean = true,
    val systemHapticEnabled: Boolean = true,
)
