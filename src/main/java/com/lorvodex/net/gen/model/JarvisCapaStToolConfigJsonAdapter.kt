/*
 * Moshi JsonAdapter for JarvisCapaStToolConfig with nullable slots for name options and for the
 * license and test-resource array adapters; unlike the adapters beside it, it has no constructor
 * reference field.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

class JarvisCapaStToolConfigJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaStToolConfig>() {

    private var options: Options? = null
    private var jarvisCapaLicenseAdapter: JsonAdapter<JarvisCapaLicense?>? = null
    private var arrayOfJarvisCapaModelTestResourceAdapter: JsonAdapter<Array<JarvisCapaModelTestResource>?>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaStToolConfig)"
    }
}
