/*
 * A point counts as verified if either ATSwitchPointList or ATSwitchPointListV2 accepts it.
 * Blacklist updates are applied to both lists with identical arguments.
 */
package com.lorvodex.smarttracking.ubt

class ATSwitchHelper {
    companion object {
        fun isVerifiedPoint(pointId: Int, pointKey: String): Boolean {
            return ATSwitchPointList.isVerifiedPoint(pointId, pointKey) || ATSwitchPointListV2.isVerifiedPoint(pointId, pointKey)
        }

        fun setBlackList(pointIdsToRemove: List<Int>?, pointKeysToRemove: List<String>?) {
            ATSwitchPointList.setBlackList(pointIdsToRemove, pointKeysToRemove)
            ATSwitchPointListV2.setBlackList(pointIdsToRemove, pointKeysToRemove)
        }
    }
}
