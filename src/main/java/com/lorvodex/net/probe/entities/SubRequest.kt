/*
 * Describes one probe task. The Builder collects the fields and a raw JSON params object, and
 * build() turns the name into a ProbeType while keeping the raw name for output. getParam() lazily
 * turns params into the Param class for that type with Gson, falling back to a default instance
 * when parsing fails. Callers fill jsonResult and the timestamps, and toJsonString() packs every
 * field, params and result into one JsonObject.
 */
package com.lorvodex.net.probe.entities

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvodex.net.probe.ProbeType
import com.lorvodex.net.probe.entities.data.DefaultParam
import com.lorvodex.net.probe.entities.data.DnsParam
import com.lorvodex.net.probe.entities.data.HttpParam
import com.lorvodex.net.probe.entities.data.Param
import com.lorvodex.net.probe.entities.data.PingParam
import com.lorvodex.net.probe.entities.data.TcpParam
import com.lorvodex.net.probe.entities.data.TraceRouteParam
import com.lorvodex.net.utils.XYNTLogger

class SubRequest private constructor(
    val probeType: ProbeType, val tag: String, val source: String, val target: String,
    val type: Int, val timeout: Int, private val jsonParams: JsonObject,
    var startTs: Long = 0, var endTs: Long = 0
) {
    /**
     * Cache for getParam(). It stays null until the first call.
     */
    private var paramOrNull: Param? = null
    private var probeName: String = probeType.type
    /**
     * Starts as an empty object and is emitted under "result" by toJsonString(), so output still
     * has that key before a result is set.
     */
    var jsonResult: JsonObject = JsonObject()


    private fun parse(clazz: Class<out Param>): Param {
        return try {
            // Any exception here is logged and replaced by the type's default Param rather than
            // passed to the caller.
            Gson().fromJson(jsonParams.toString(), clazz)
        } catch (e: Exception) {
            XYNTLogger.probeLog("SubRequest#parse error " + e.message)
            defaultParam(probeType)
        }
    }

    fun getParam(): Param {
        // The first call parses and stores its result, including a fallback default. Later calls
        // return that same instance and never parse again.
        return this.paramOrNull ?: parse(probeType2Clazz(probeType)).also { paramOrNull = it }
    }

    /**
     * Builds a JsonObject, not a string, despite the name.
     */
    fun toJsonString() : JsonObject {
        val jsonObject = JsonObject()
        jsonObject.add("name",JsonPrimitive(probeName))
        jsonObject.add("tag",JsonPrimitive(tag))
        jsonObject.add("source",JsonPrimitive(source))
        jsonObject.add("target",JsonPrimitive(target))
        jsonObject.add("type",JsonPrimitive(type))
        jsonObject.add("timeout",JsonPrimitive(timeout))
        jsonObject.add("params",jsonParams)
        jsonObject.add("result",jsonResult)
        return jsonObject
    }

    companion object {
        /**
         * This is the fallback used by parse(). UNKNOWN and any other type not listed get
         * DefaultParam.
         */
        fun defaultParam(probeType: ProbeType): Param = when (probeType) {
            ProbeType.HTTP_PROBE -> HttpParam()
            ProbeType.DNS_PROBE -> DnsParam()
            ProbeType.TCP_PROBE -> TcpParam()
            ProbeType.PING_PROBE -> PingParam()
            ProbeType.TRACEROUTE_PROBE -> TraceRouteParam()
            else -> DefaultParam()
        }

        /**
         * Unrecognized names map to UNKNOWN; the Builder keeps the given name so toJsonString
         * echoes it under "name".
         */
        fun name2probeType(name: String): ProbeType = when (name) {
            ProbeType.HTTP_PROBE.type -> ProbeType.HTTP_PROBE
            ProbeType.DNS_PROBE.type -> ProbeType.DNS_PROBE
            ProbeType.TCP_PROBE.type -> ProbeType.TCP_PROBE
            ProbeType.PING_PROBE.type -> ProbeType.PING_PROBE
            ProbeType.TRACEROUTE_PROBE.type -> ProbeType.TRACEROUTE_PROBE
            else -> ProbeType.UNKNOWN
        }

        /**
         * Mirrors defaultParam case by case, so a failed parse falls back to an instance of the
         * same class that parsing targeted.
         */
        fun probeType2Clazz(probeType: ProbeType): Class<out Param> = when (probeType) {
            ProbeType.HTTP_PROBE -> HttpParam::class.java
            ProbeType.DNS_PROBE -> DnsParam::class.java
            ProbeType.TCP_PROBE -> TcpParam::class.java
            ProbeType.PING_PROBE -> PingParam::class.java
            ProbeType.TRACEROUTE_PROBE -> TraceRouteParam::class.java
            else -> DefaultParam::class.java
        }
    }

    /**
     * Every field has a default (empty strings, type 0, timeout 3) except params, which must be
     * set through param() before build().
     */
    class Builder {
        private var name: String = ""
        private var tag: String = ""
        private var source: String = ""
        private var target: String = ""
        private var type: Int = 0
        private var timeout: Int = 3

        private var params: JsonObject? = null

        fun name(name: String): Builder {
            this.name = name
            return this
        }

        fun tag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun target(target: String): Builder {
            this.target = target
            return this
        }

        fun source(source: String): Builder {
            this.source = source
            return this
        }

        fun type(type: Int): Builder {
            this.type = type
            return this
        }

        fun timeOut(timeout: Int): Builder {
            this.timeout = timeout
            return this
        }

        fun param(param: JsonObject): Builder {
            this.params = param
            return this
        }


        /**
         * requireNotNull throws IllegalArgumentException if param() was never called. For example,
         * name "ping2" gives probeType UNKNOWN and DefaultParam parsing, yet "ping2" still appears
         * under "name".
         */
        fun build() = SubRequest(
            probeType = name2probeType(name),
            tag = tag,
            source = source,
            target = target,
            type = type,
            timeout = timeout,
            jsonParams = requireNotNull(params)
        ).also { it.probeName = name }

    }

}
