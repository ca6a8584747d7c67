/*
 * Declares the one call that starts queue draining after SDK setup.
 */
package com.lorvodex.smarttracking.process

interface ITrackInterface {
      fun flushDataAfterSdkInit()
}
