package com.lorvodex.net.reporter.entities

/**
 * One message the toolkit reports to the app (misuse of its API and the like).
 */
data class ReportData(
    val message: String = "",
    val timestamp: Long = System.currentTimeMillis()
)
