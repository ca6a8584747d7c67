/*
 * Declares one hook that sets up push for an application and session.
 */
package com.soltarex.somo.feature.push

import android.app.Application
import com.soltarex.somo.basework.common.SessionManager

interface PushRegister {
    fun registerPushIfNeed(application: Application, sessionManager: SessionManager)
}
