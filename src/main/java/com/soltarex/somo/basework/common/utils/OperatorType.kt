/*
 * Carrier categories returned by getSimOperatorName; any unmatched operator code maps to UNKNOWN.
 */
package com.soltarex.somo.basework.common.utils

/**
 *
 * @desc 运营商
 *
 */

enum class OperatorType {
    UNKNOWN,
    MOBILE,
    UNICOM,
    TELECOM,
}
