/*
 * Gson-mapped PAG strategy with a device API level, a performance level and a blacklist. The
 * constructor defaults are 0, 0 and an empty list.
 */
package animation.pag

import com.google.gson.annotations.SerializedName

internal data class PagStrategy(
    @SerializedName("andr_device_level")
    private val deviceApiLevel: Int = 0,

    @SerializedName("andr_perf_level")
    private val devicePerfLevel: Int = 0,

    @SerializedName("blacklist")
    private val blackList: ArrayList<String> = arrayListOf()
)
