/*
 * Fetches remote configuration for the config center and turns the server's JSON into
 * UpdatedConfigs. fetch only queues the work; fetchNow then runs on a shared single-thread
 * executor. It performs the blocking HTTP call, checks the status, body and business error, and
 * reports through the callback. parseUpdatedConfigs accepts several envelope and key spellings and
 * hands the map to parseConfigMap, which turns every value into a string.
 */
package remote.config

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import android.util.Log
import com.lorvodex.skynet.Skynet
import com.soltarex.somo.basework.common.DeviceUtils
import tasks.NamedThreadFactory
import com.lorvodex.configcenter.XYRemoteConfigFetcher
import com.lorvodex.configcenter.entities.UpdatedConfigs
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RemoteConfigFetcherImpl : XYRemoteConfigFetcher {

    companion object {
        /**
         * Being in the companion object, one worker thread serves every instance, so fetches run
         * one at a time in submission order.
         */
        val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("somo-remote-config"))

        /**
         * Fails when success is false or code is present and not "0"; {"success":true,"code":"1"}
         * fails, while a body with neither field passes.
         */
        fun JsonObject.getBusinessError(): String? {
            val success = this["success"]?.asJsonPrimitiveOrNull()?.asBooleanOrNull()
            val code = this["code"]?.asJsonPrimitiveOrNull()?.asStringOrNull()
            return if (success == false || (code != null && code != "0")) {
                "remote config business failed, code=$code, success=$success"
            } else {
                null
            }
        }

        /**
         * Returns the first key whose value is a non-blank primitive string; with hash "" and
         * configHash "abc", the keys ("hash","configHash") give "abc".
         */
        fun JsonObject.getFirstString(vararg keys: String): String? {
            for (key in keys) {
                val value = this[key]?.asJsonPrimitiveOrNull()?.asStringOrNull()
                if (!value.isNullOrBlank()) {
                    return value
                }
            }
            return null
        }

        /**
         * These helpers return null rather than throwing when an element has the wrong JSON shape.
         */
        private fun com.google.gson.JsonElement.asJsonPrimitiveOrNull() =
            takeIf { it.isJsonPrimitive }?.asJsonPrimitive

        private fun com.google.gson.JsonPrimitive.asStringOrNull() = runCatching { asString }.getOrNull()

        private fun com.google.gson.JsonPrimitive.asBooleanOrNull() = runCatching { asBoolean }.getOrNull()

        private fun com.google.gson.JsonElement.asJsonObjectOrNull() =
            takeIf { it.isJsonObject }?.asJsonObject

        private fun com.google.gson.JsonElement.asJsonArrayOrNull() =
            takeIf { it.isJsonArray }?.asJsonArray
    }

    /**
     * Used only by parseConfigMap to serialize values that are not strings.
     */
    val gson: Gson = Gson()

    override fun fetch(
        key: String,
        configHash: String,
        requestType: Int,
        callback: XYRemoteConfigFetcher.Callback
    ) {
        // Returns at once; the callback fires later on the executor thread.
        executor.execute { fetchNow(key, configHash, requestType, callback) }
    }

    /**
     * The blocking fetch (GET /api/sns/v2/system_service/config on the "common" client); every
     * outcome reaches [callback] with the scene. Runs on [executor].
     */
    private fun fetchNow(key: String, configHash: String, scene: Int, callback: XYRemoteConfigFetcher.Callback) {
        try {
            // The config key is passed as the api_level parameter; a missing "common" client
            // throws here and ends in onFailure.
            val api = Skynet.getXYRetrofit("common")!!.create(RemoteConfigApi::class.java)
            val cpuName = DeviceUtils.getCpuName()
            // A blank CPU name is sent as "unknown"; the GPU renderer is always "unknown".
            val response = api.fetchConfig(key, configHash, if (cpuName.isBlank()) "unknown" else cpuName, "unknown").execute()
            // Any non-2xx status is reported with its code, and nothing is parsed.
            if (!response.isSuccessful) {
                callback.onFailure(IllegalStateException("remote config http " + response.code()), scene)
                return
            }
            // A null body throws, and the catch block below turns it into onFailure.
            val body = response.body() ?: throw IllegalStateException("remote config response body empty")
            // A business error means the server rejected the request even though HTTP succeeded.
            val businessError = body.getBusinessError()
            if (businessError != null) {
                callback.onFailure(IllegalStateException(businessError), scene)
                return
            }
            val updated = parseUpdatedConfigs(body)
            Log.d("SomoRemoteConfig", "fetch remote config success, scene=$scene, count=${updated.configs.size}, hash=${updated.hash}")
            // onSuccess receives no scene, unlike every failure path.
            callback.onSuccess(updated)
        } catch (th: Throwable) {
            // Exceptions from parsing, the network, or onSuccess itself all land here, so
            // onFailure can follow onSuccess.
            Log.e("SomoRemoteConfig", "fetch remote config failed, scene=$scene", th)
            callback.onFailure(th, scene)
        }
    }

    /**
     * For example, {"data":{"configs":{"a":"1"},"hash":"h"}} gives configs {a=1}, no deletes, hash
     * "h" and batch update true.
     */
    fun parseUpdatedConfigs(json: JsonObject): UpdatedConfigs {
        // The payload may be wrapped in one of several envelope keys; otherwise the root is used.
        val dataObject = listOf("data", "result", "payload")
            .asSequence()
            .mapNotNull { json[it]?.asJsonObjectOrNull() }
            .firstOrNull() ?: json

        // Takes the first of these keys whose value is an object; non-object values under them are
        // skipped.
        val configObject = listOf("configs", "config", "config_map", "configMap")
            .asSequence()
            .mapNotNull { dataObject[it]?.asJsonObjectOrNull() }
            .firstOrNull()
        // Without a dedicated config object, the data object itself is the config map unless it carries metadata keys.
        val configs = when {
            // {"data":{"hash":"h","delete":["x"]}} has no config object and hits the metadata
            // case, giving empty configs.
            configObject != null -> parseConfigMap(configObject)
            dataObject.has("hash") ||
                dataObject.has("configHash") ||
                dataObject.has("config_hash") ||
                dataObject.has("delete") ||
                dataObject.has("deletes") ||
                dataObject.has("deleted") ||
                dataObject.has("batchUpdate") ||
                dataObject.has("batch_update") -> emptyMap()
            else -> parseConfigMap(dataObject)
        }

        return UpdatedConfigs().apply {
            this.configs = configs
            // Uses the first array among these keys; primitive elements become strings (1 becomes
            // "1"), and nested objects are dropped.
            delete = listOf("delete", "deletes", "deleted")
                .asSequence()
                .mapNotNull { dataObject[it]?.asJsonArrayOrNull() }
                .firstOrNull()
                ?.mapNotNull { element -> element.asJsonPrimitiveOrNull()?.asStringOrNull() }
                ?: emptyList()
            // The hash is looked up in the data object first, then in the root, and is "" when
            // neither has a non-blank one.
            hash = dataObject.getFirstString("hash", "configHash", "config_hash")
                ?: json.getFirstString("hash", "configHash", "config_hash").orEmpty()
            // The first boolean found under these keys decides; with none present, the update is
            // treated as a batch update.
            isBatchUpdate = (
                listOf("isBatchUpdate", "is_batch_update", "batchUpdate", "batch_update")
                    .asSequence()
                    .mapNotNull { dataObject[it]?.asJsonPrimitiveOrNull()?.asBooleanOrNull() }
                    .firstOrNull()
                    ?: true
            )
        }
    }

    fun parseConfigMap(json: JsonObject): Map<String, String> {
        // String primitives keep their raw text; others are JSON-encoded, so
        // {"b":1,"c":{"d":true}} maps b to "1" and c to "{\"d\":true}".
        return json.entrySet().associate { (key, value) ->
            val configValue = if (value.isJsonPrimitive && value.asJsonPrimitive.isString) {
                value.asString
            } else {
                gson.toJson(value)
            }
            key to configValue
        }
    }
}
