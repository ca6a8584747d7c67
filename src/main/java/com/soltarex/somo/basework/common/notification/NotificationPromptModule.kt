/*
 * Binds SomoKvNotificationPromptGate as the NotificationPromptGate implementation through an
 * abstract binding method.
 */
package com.soltarex.somo.basework.common.notification

abstract class NotificationPromptModule {
    internal abstract fun bindNotificationPromptGate(
        gate: SomoKvNotificationPromptGate,
    ): NotificationPromptGate
}
