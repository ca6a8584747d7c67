/*
 * Identifies which carrier SDK produced a login token result.
 */
package com.soltarex.somo.feature.login.account.model

enum class SdkName {
    UNI, MOBILE,
    TELECOM // 电信
}
