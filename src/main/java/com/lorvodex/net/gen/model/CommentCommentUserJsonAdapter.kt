/*
 * Converts between JSON objects and CommentCommentUser for Moshi. fromJson reads snake_case keys
 * into locals, records in a bit mask which optional keys were seen, and builds the object through
 * the reflective default-argument constructor; toJson writes every property back under the same
 * keys. The order of names in options, the when branches, the mask bits and the constructor's
 * parameter list all line up index for index, so adding or moving a property means changing all
 * four together. Nested level and live values go through their own adapters, which are obtained
 * from the Moshi instance when the adapter is constructed.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentCommentUserJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<com.lorvodex.net.gen.model.CommentCommentUser>() {

    /**
     * Key names in JSON order. Position i here is handled by branch i in fromJson and by bit i in
     * the mask; for example "image_size_large" is 5, which is bit 0x20.
     */
    private lateinit var options: Options

        /**
         * There is one adapter per distinct property type, shared by every property of that type,
         * and init sets all of them before any read or write.
         */
        private lateinit var commentCommentUserLevelAdapter: com.squareup.moshi.JsonAdapter<com.lorvodex.net.gen.model.CommentCommentUserLevel>
        private lateinit var nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?>
        private lateinit var nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?>
        private lateinit var nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?>
        private lateinit var nullableCommentCommentUserLiveAdapter: com.squareup.moshi.JsonAdapter<com.lorvodex.net.gen.model.CommentCommentUserLive?>
    
    init {
        options = Options.of("level", "id", "name", "desc", "image", "image_size_large", "followed", "group_id", "red_id", "userid", "nickname", "images", "red_official_verify_type", "show_red_official_verify_icon", "red_official_verified", "live")
        commentCommentUserLevelAdapter = moshi.adapter(com.lorvodex.net.gen.model.CommentCommentUserLevel::class.java, emptySet(), "level")
        // This adapter is reused for all ten String properties; "id" is only the name passed with
        // this lookup.
        nullableStringAdapter = moshi.adapter(kotlin.String::class.java, emptySet(), "id")
        // javaObjectType asks for the boxed Boolean, so a JSON null can come back as null;
        // followed, showRedOfficialVerifyIcon and redOfficialVerified share this adapter.
        nullableBooleanAdapter = moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "followed")
        // This is the boxed Integer adapter for the one Int property, so null is allowed.
        nullableIntAdapter = moshi.adapter(kotlin.Int::class.javaObjectType, emptySet(), "redOfficialVerifyType")
        nullableCommentCommentUserLiveAdapter = moshi.adapter(com.lorvodex.net.gen.model.CommentCommentUserLive::class.java, emptySet(), "live")
    }
    
    @Suppress("DEPRECATION")
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<com.lorvodex.net.gen.model.CommentCommentUser>? = null
    
    override fun toString(): kotlin.String = "GeneratedJsonAdapter(${"CommentCommentUser"})"
    
        /**
         * level is required. A JSON null for it throws unexpectedNull at once, and an absent key
         * throws missingProperty when the result is built. Every other key is optional, unknown
         * keys are skipped, and a key that appears twice keeps its last value.
         */
        override fun fromJson(r: JsonReader): com.lorvodex.net.gen.model.CommentCommentUser? {
            var level: com.lorvodex.net.gen.model.CommentCommentUserLevel? = null
            var id: kotlin.String? = null
            var name: kotlin.String? = null
            var desc: kotlin.String? = null
            var image: kotlin.String? = null
            var imageSizeLarge: kotlin.String? = null
            var followed: kotlin.Boolean? = null
            var groupId: kotlin.String? = null
            var redId: kotlin.String? = null
            var userid: kotlin.String? = null
            var nickname: kotlin.String? = null
            var images: kotlin.String? = null
            var redOfficialVerifyType: kotlin.Int? = null
            var showRedOfficialVerifyIcon: kotlin.Boolean? = null
            var redOfficialVerified: kotlin.Boolean? = null
            var live: com.lorvodex.net.gen.model.CommentCommentUserLive? = null
            
    
            // All 32 bits start set, meaning every parameter takes its default. Each optional key
            // that is read clears its own bit (bit i for options index i). Bit 0, for level, is
            // never cleared because level is always passed explicitly.
            var _mask0: kotlin.Int = -1
            r.a()
            while (r.hasNext()) {
                // Values 0 to 15 match the positions in options, -1 goes to the skip branch, and
                // any other value falls into the empty else.
                when (r.k(this.options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        r.l()
                        r.m()
                    }
                    0 -> {
                        level= commentCommentUserLevelAdapter.fromJson(r)
                        if (level == null) {
                            throw Util.unexpectedNull("level", "level", r)
                        }
                    }
                    1 -> {
                        id= nullableStringAdapter.fromJson(r)
                        // Clearing bit 1 (0xfffffffd) marks id as given even when the JSON value
                        // is null, so the constructor uses the parsed value rather than the
                        // default.
                        _mask0 = _mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        name= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        desc= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        image= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffffef.toInt()
                    }
                    5 -> {
                        imageSizeLarge= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        followed= nullableBooleanAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        groupId= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffff7f.toInt()
                    }
                    8 -> {
                        redId= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffffeff.toInt()
                    }
                    9 -> {
                        userid= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffffdff.toInt()
                    }
                    10 -> {
                        nickname= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffffbff.toInt()
                    }
                    11 -> {
                        images= nullableStringAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xfffff7ff.toInt()
                    }
                    12 -> {
                        redOfficialVerifyType= nullableIntAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffefff.toInt()
                    }
                    13 -> {
                        showRedOfficialVerifyIcon= nullableBooleanAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffdfff.toInt()
                    }
                    14 -> {
                        redOfficialVerified= nullableBooleanAdapter.fromJson(r)
                        _mask0 = _mask0 and 0xffffbfff.toInt()
                    }
                    15 -> {
                        live= nullableCommentCommentUserLiveAdapter.fromJson(r)
                        // Bit 15 is the highest used. For a body with only level, name and live,
                        // the mask ends as -1 and 0xfffffffb and 0xffff7fff = 0xffff7ffb. Bits 2
                        // and 15 are then clear, and every other optional property takes its
                        // default.
                        _mask0 = _mask0 and 0xffff7fff.toInt()
                    }
                    else -> {}
                }
            }
            r.g()
            // The parameter list is the sixteen property types in declaration order, then an Int
            // for the mask and the marker type. Together these select the Kotlin synthetic
            // constructor that applies default values wherever a mask bit is set. Boolean and Int
            // use boxed types to match the nullable parameters.
            @Suppress("DEPRECATION")
            val localConstructor: java.lang.reflect.Constructor<com.lorvodex.net.gen.model.CommentCommentUser> = this.constructorRef ?:
                com.lorvodex.net.gen.model.CommentCommentUser::class.java.getDeclaredConstructor(com.lorvodex.net.gen.model.CommentCommentUserLevel::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType, com.lorvodex.net.gen.model.CommentCommentUserLive::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
    
            // Arguments follow the same order as the constructor lookup, and the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(
                level ?: throw Util.missingProperty("level", "level", r),
                id,
                name,
                desc,
                image,
                imageSizeLarge,
                followed,
                groupId,
                redId,
                userid,
                nickname,
                images,
                redOfficialVerifyType,
                showRedOfficialVerifyIcon,
                redOfficialVerified,
                live,
                _mask0,
                null
            )
        }
    
        /**
         * Writes every property under its JSON key in the same order as options, passing nullable
         * ones to their adapters even when they are null. A null value_ throws rather than writing
         * JSON null.
         */
        override fun toJson(w: JsonWriter, value_: com.lorvodex.net.gen.model.CommentCommentUser?) {
            if (value_ == null) {
                throw kotlin.NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }
            w.a()
            w.i("level")
            // level is non-null in the class, so its adapter always receives a value.
            this.commentCommentUserLevelAdapter.toJson(w, value_.level)
    
            w.i("id")
            this.nullableStringAdapter.toJson(w, value_.id)
    
            w.i("name")
            this.nullableStringAdapter.toJson(w, value_.name)
    
            w.i("desc")
            this.nullableStringAdapter.toJson(w, value_.desc)
    
            w.i("image")
            this.nullableStringAdapter.toJson(w, value_.image)
    
            w.i("image_size_large")
            this.nullableStringAdapter.toJson(w, value_.imageSizeLarge)
    
            w.i("followed")
            this.nullableBooleanAdapter.toJson(w, value_.followed)
    
            w.i("group_id")
            this.nullableStringAdapter.toJson(w, value_.groupId)
    
            w.i("red_id")
            this.nullableStringAdapter.toJson(w, value_.redId)
    
            w.i("userid")
            this.nullableStringAdapter.toJson(w, value_.userid)
    
            w.i("nickname")
            this.nullableStringAdapter.toJson(w, value_.nickname)
    
            w.i("images")
            this.nullableStringAdapter.toJson(w, value_.images)
    
            w.i("red_official_verify_type")
            this.nullableIntAdapter.toJson(w, value_.redOfficialVerifyType)
    
            w.i("show_red_official_verify_icon")
            this.nullableBooleanAdapter.toJson(w, value_.showRedOfficialVerifyIcon)
    
            w.i("red_official_verified")
            this.nullableBooleanAdapter.toJson(w, value_.redOfficialVerified)
    
            w.i("live")
            this.nullableCommentCommentUserLiveAdapter.toJson(w, value_.live)
    
            w.h()
        }
    }
