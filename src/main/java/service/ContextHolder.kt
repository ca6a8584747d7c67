package service

import android.content.Context

/**
 * Holds the application context for code that starts and stops services.
 */
class ContextHolder(val context: Context)
