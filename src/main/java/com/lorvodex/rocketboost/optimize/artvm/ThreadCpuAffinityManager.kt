/*
 * Declares native methods that read, reset or set the CPU affinity of a thread given by its
 * integer tid.
 */
package com.lorvodex.rocketboost.optimize.artvm

import base.MergeMessagesContinuation

internal class ThreadCpuAffinityManager : MergeMessagesContinuation() {

    private external fun getCpuAffinity(tid: Int): IntArray?

    private external fun resetCpuAffinity(tid: Int): Boolean

    private external fun setCpuAffinity(tid: Int, cpuSet: IntArray?): Boolean

    companion object {
        /**
         * Builds one instance when the companion object is initialized.
         */
        init {
            ThreadCpuAffinityManager()
        }
    }
}
