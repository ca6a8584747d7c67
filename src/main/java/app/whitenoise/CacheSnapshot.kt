/*
 * Bundles one account's cached white-noise data with an optional unavailability exception and a
 * permission revision; only the account is required, and every other field defaults to null, empty
 * or zero.
 */
package app.whitenoise

import app.whitenoise2.WhiteNoiseHomeData
import app.whitenoise2.WhiteNoisePlayerData
import com.soltarex.somo.feature.whitenoise.data.WhiteNoiseUnavailableException
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseBootstrapDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseDisplayDto
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseOverviewDto

/**
 * Equality covers every field, including both maps and the account's token and generation.
 */
data class CacheSnapshot(
    val account: AccountScope,
    val bootstrap: WhiteNoiseBootstrapDto? = null,
    val overview: WhiteNoiseOverviewDto? = null,
    val home: WhiteNoiseHomeData? = null,
    val players: Map<String, WhiteNoisePlayerData> = emptyMap(),
    val displays: Map<String, WhiteNoiseDisplayDto> = emptyMap(),
    val unavailable: WhiteNoiseUnavailableException? = null,
    val permissionRevision: Long = 0L,
)
