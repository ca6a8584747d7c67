package com.lorvodex.net.gen.model

import hd.d_2
import hd.f
import hd.l
import hd.r_2
import json.adapters.c_2

class CommentCommentUserLevelJsonAdapter(
    moshi: r_2
) : hd.c_2<com.lorvodex.net.gen.model.CommentCommentUserLevel>() {

    private lateinit var options: d_2

        private lateinit var stringAdapter: hd.c_2<kotlin.String>
    
    override fun toString(): kotlin.String = "GeneratedJsonAdapter(${"CommentCommentUserLevel"})"
    
        /**
         * image is required: an explicit null fails inside the loop, and a missing key fails at
         * construction. With no optional fields, the primary constructor is called directly and no
         * mask is needed.
         */
        override fun fromJson(r: f): com.lorvodex.net.gen.model.CommentCommentUserLevel? {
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
                            throw c_2.b("image", "image", r)
                        }
                    }
                    else -> {}
                }
            }
            r.g()
            return com.lorvodex.net.gen.model.CommentCommentUserLevel(
                image = image ?: throw c_2.a("image", "image", r)
            )
        }
    
        /**
         * Writes exactly one key, image. A null value is refused rather than written.
         */
        override fun toJson(w: l, value_: com.lorvodex.net.gen.model.CommentCommentUserLevel?) {
            if (value_ == null) {
                throw kotlin.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            w.a()
            w.i("image")
            this.stringAdapter.toJson(w, value_.image)
    
            w.h()
        }
    }
