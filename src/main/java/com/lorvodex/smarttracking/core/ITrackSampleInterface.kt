package com.lorvodex.smarttracking.core

/**
 * Decides whether an APM event is kept. ApmTrackHelper picks the method per event from
 * sampleWithUserId.
 */
interface ITrackSampleInterface {
    /**
     * 随机数命中事件样本
     * @param eventName 事件英文名
     * @return 是否命中样本
     */
    fun isHitWithRandomNum(eventName: String?): Boolean

    /**
     * 根据用户体验 id 算法，命中事件样本
     * @param eventName 事件英文名
     * @param userId 用户 uid
     * @param eventUnionId 事件级别的 eventUnionId
     * @param defaultSample 此事件的默认样本
     * @return 是否命中样本
     */
    fun isHitWithUserId(eventName: String?, userId: String?, eventUnionId: String?, defaultSample: Double?): Boolean
}
