package com.lorvodex.net.gen.model

import n8.a_2
import n8.b
import n8.c

/**
 * Keeps no cached Constructor, unlike the adapters for classes with default values.
 */
class JarvisCapaStToolConfigJsonAdapter(moshi: c) : a_2<JarvisCapaStToolConfig>() {

    private var options: b? = null
    private var jarvisCapaLicenseAdapter: a_2<JarvisCapaLicense?>? = null
    private var arrayOfJarvisCapaModelTestResourceAdapter: a_2<Array<JarvisCapaModelTestResource>?>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(JarvisCapaStToolConfig)"
    }
}
