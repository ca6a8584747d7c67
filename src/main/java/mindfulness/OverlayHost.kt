package mindfulness

import com.soltarex.somo.basework.common.notification.NotificationPermissionController

/**
 * An activity that can show the practice overlay. [overlayController] is the activity's
 * [MindfulnessOverlayHost], the same one [OverlayHolder.getHost] gives.
 */
interface OverlayHost : OverlayHolder, MindfulnessHost {
    val overlayController: MindfulnessOverlayHost
        get() = host

    /** The activity's notification guide, which a finished practice may prompt through. */
    val notificationPermissionController: NotificationPermissionController?
        get() = null

    override fun currentSession(): MindfulnessHost.Session? {
        val args = overlayController.hostState ?: return null
        if (!overlayController.isShown()) return null
        return MindfulnessHost.Session(args.session.sessionId, args.practiceUserId)
    }
}
