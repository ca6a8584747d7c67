/*
 * Declares native methods that return an integer thread id for the calling thread or for a given
 * Thread.
 */
package com.lorvodex.rocketboost.optimize.artvm

import base.MergeMessagesContinuation

internal class ArtVmThreadTidHelper : MergeMessagesContinuation() {

    private external fun getCurrentNativeThreadId(): Int

    private external fun getTidByThread(thread: Thread?): Int

    companion object {
        /**
         * Builds one instance when the companion object is initialized.
         */
        init {
            ArtVmThreadTidHelper()
        }
    }
}
