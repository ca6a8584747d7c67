/*
 * Contract that the extensions in XYExperiment.kt call into. It offers typed reads, either by
 * ValueClass or by reflect Type with a default, each with a read-once variant. It also covers
 * writes, bulk views of hybrid and string values, and incremental updates that carry a timestamp,
 * changed values and deleted keys.
 */
package com.lorvodex.abtest

import com.lorvodex.abtest.ValueClass
import com.google.gson.JsonObject
import com.lorvodex.abtest.entities.BizType
import java.lang.reflect.Type
import com.lorvodex.utils.annotation.ExperimentKeep

interface XYExperimentProtocol {

    @ExperimentKeep
    fun <T> getValue(key: String, clazz: ValueClass): T

    @ExperimentKeep
    fun <T> getValueJustOnce(key: String, clazz: ValueClass): T

    fun <T> getValueJustOnce(key: String, type: Type, defaultValue: T): T

    fun setValue(key: String, value: String, permanent: Boolean = false)

    fun <T> getValue(key: String, type: Type, defaultValue: T): T

    fun clearDevSettings()

    val hybridValue: HashMap<String, JsonObject>

    val allValue: HashMap<String, String>

    fun updateExp(timeStamp: Long, bizType: BizType, changedExp: Map<String, Any>, deletedExp: Collection<String>)

    fun getDevInfo(key: String): Int

    fun expIdsTrace(): String
}
