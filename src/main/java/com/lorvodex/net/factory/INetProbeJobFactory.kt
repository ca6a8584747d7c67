package com.lorvodex.net.factory

import com.lorvodex.net.probe.entities.ProbeInfo

/**
 * The app's own quick probe jobs, which the awareness adds when a strategy asks for local jobs.
 */
interface INetProbeJobFactory {
    fun createFastProbeJobs(): List<ProbeInfo>
}
