/*
 * Converts between JSON objects with a single "image" key and CommentCommentUserLevel for Moshi.
 * fromJson requires image to be present and non-null, and builds the object with its ordinary
 * constructor because there are no default parameters to fill; toJson writes the same single key.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentCommentUserLevelJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<com.lorvodex.net.gen.model.CommentCommentUserLevel>() {

    private lateinit var options: Options

        private lateinit var stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String>
    
    init {
        options = Options.of("image")
        // This non-null String adapter yields null for a JSON null, and fromJson turns that into
        // an error.
        stringAdapter = moshi.adapter(kotlin.String::class.java, emptySet(), "image")
    }
    
    override fun toString(): kotlin.String = "GeneratedJsonAdapter(${"CommentCommentUserLevel"})"
    
        /**
         * An unknown key is skipped, and a repeated "image" key keeps its last value. An absent
         * image throws missingProperty and an explicit null throws unexpectedNull, so the result
         * never holds a null image.
         */
        override fun fromJson(r: JsonReader): com.lorvodex.net.gen.model.CommentCommentUserLevel? {
            var image: kotlin.String? = null
            
    
            r.a()
            while (r.hasNext()) {
                when (r.k(this.options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        r.l()
                        r.m()
                    }
                    0 -> {
                        image= stringAdapter.fromJson(r)
                        if (image == null) {
                            throw Util.unexpectedNull("image", "image", r)
                        }
                    }
                    else -> {}
                }
            }
            r.g()
            return com.lorvodex.net.gen.model.CommentCommentUserLevel(
                image = image ?: throw Util.missingProperty("image", "image", r)
            )
        }
    
        /**
         * A null value_ throws instead of writing JSON null; otherwise the object is written with
         * its one key.
         */
        override fun toJson(w: JsonWriter, value_: com.lorvodex.net.gen.model.CommentCommentUserLevel?) {
            if (value_ == null) {
                throw kotlin.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            w.a()
            w.i("image")
            this.stringAdapter.toJson(w, value_.image)
    
            w.h()
        }
    }
