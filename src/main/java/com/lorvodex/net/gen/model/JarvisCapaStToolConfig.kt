/*
 * Pairs a nullable license with nullable model test resources; both must be passed.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaStToolConfig(
    val license: JarvisCapaLicense?,
    val modelTestResources: Array<JarvisCapaModelTestResource>?
)
