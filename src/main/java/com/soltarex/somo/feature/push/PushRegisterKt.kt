/*
 * Exposes a PushRegister that logs the session's user id and login state, then calls
 * PushManager.init. The getter builds a new object on every access, and Java callers reach it as a
 * static getter on PushRegisterKt.
 */
@file:JvmName("PushRegisterKt")

package com.soltarex.somo.feature.push

import android.app.Application
import android.util.Log
import com.soltarex.somo.basework.common.SessionManager

val pushRegister: PushRegister
    get() = object : PushRegister {
        override fun registerPushIfNeed(application: Application, sessionManager: SessionManager) {
            Log.i(
                "SomoPush",
                "PushRegister.registerPushIfNeed: uid=${sessionManager.getUserId()} isLogin=${sessionManager.isUserLogin()}",
            )
            PushManager.init(application, sessionManager)
        }
    }
