/*
 * Each constant's name is the key in NotificationGuideState's presented and requested sets.
 */
package com.soltarex.somo.basework.common.notification

enum class NotificationGuideScene {
    ONBOARDING,
    INSTALL_ONBOARDING,
    FIRST_IMAGE,
    CHAT_FIVE_MESSAGES,
    MINDFULNESS
}
