/*
 * Wraps the object the parent class's e() returns in a DelegatingImagePipeline, so callers get the
 * wrapper with that object as its delegate.
 */
package com.meltezo.bitmap_utils.proxy

import o5.b
import o5.d_2
import app.image.delegate.DelegatingImagePipeline
import java.util.HashSet

/**
 * Customized ImagePipelineFactory.
 */
class XYImagePipelineFactory protected constructor() : d_2(null) {
    override fun e(): b {
        val pipeline = super.e()
        return DelegatingImagePipeline(null, HashSet(0), HashSet(0), null, null, null, null, null).apply {
            delegate = pipeline
        }
    }
}
