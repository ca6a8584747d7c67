/*
 * Lists the sources that can start a refresh. Each constant fixes whether it forces a refresh and
 * whether it bypasses the install check, which defaults to false. COLD_START, FOREGROUND and
 * HOURLY_TICK are the only non-forcing triggers.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content

/**
 * 刷新触发源。VM 调用时显式指定 trigger 表达意图；
 * trigger 自带“是否强刷”语义（[forcesRefresh]）以及是否绕过安装检查（[bypassInstallCheck]）。
 */
enum class RefreshTrigger(
    val forcesRefresh: Boolean,
    val bypassInstallCheck: Boolean = false
) {
    COLD_START(forcesRefresh = false, bypassInstallCheck = true),
    FOREGROUND(forcesRefresh = false),
    LOGIN(forcesRefresh = true, bypassInstallCheck = true),
    ACCOUNT_SWITCH(forcesRefresh = true),
    COMPLETION(forcesRefresh = true),
    MIDNIGHT(forcesRefresh = true),
    BOOT(forcesRefresh = true),
    MANUAL(forcesRefresh = true),
    WIDGET_ADDED(forcesRefresh = true, bypassInstallCheck = true),
    HOURLY_TICK(forcesRefresh = false)
}
