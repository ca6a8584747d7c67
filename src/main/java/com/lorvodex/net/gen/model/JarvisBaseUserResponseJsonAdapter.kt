/*
 * Converts JarvisBaseUserResponse to and from JSON with Moshi, mapping snake_case keys onto the
 * class's camelCase properties. Reading walks the object once and matches each key against a fixed
 * option table. It hands the value to a per-type nullable adapter and records which properties
 * were seen in a bit mask. The object is then built through a constructor found by reflection that
 * takes the fifteen values plus that mask, cached after the first read. Writing emits all fifteen
 * keys in table order through the same adapters.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class JarvisBaseUserResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<JarvisBaseUserResponse>() {
    /**
     * A key's position in this list is both the index selectName returns and the mask bit fromJson
     * clears, so reordering or inserting a key means renumbering the when branches and the mask
     * constants together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "desc", "image", "image_size_large", "followed", "red_official_verified",
            "red_official_verify_type", "show_red_official_verify_icon", "group_id", "red_id",
            "live", "userid", "nickname", "images")

    /**
     * Shared by all ten String properties, not just id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    /**
     * Uses the boxed Boolean type so JSON null can be read and written; shared by followed,
     * redOfficialVerified and showRedOfficialVerifyIcon.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "followed")

    /**
     * Boxed Integer for the same nullability reason; only red_official_verify_type uses it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "red_official_verify_type")

    /**
     * Decoding of the nested live object is left to whatever adapter this Moshi instance supplies
     * for JarvisLiveUserStatusResp.
     */
    private val nullableJarvisLiveUserStatusRespAdapter: JsonAdapter<JarvisLiveUserStatusResp?> = moshi.adapter<JarvisLiveUserStatusResp?>(JarvisLiveUserStatusResp::class.java, emptySet(), "live")

    @Volatile
    private var constructorRef: Constructor<JarvisBaseUserResponse>? = null

    override fun toString(): String {
        // Capacity 44 is exactly the length of the appended text.
        return StringBuilder(44).run {
            append("GeneratedJsonAdapter(JarvisBaseUserResponse)")
            toString()
        }
    }

    /**
     * Builds a new instance on every call; absent keys, unknown keys and explicit JSON nulls all
     * end up as null, because every local starts null and every constructor default is null.
     */
    override fun fromJson(reader: JsonReader): JarvisBaseUserResponse {
        // Each bit cleared in the mask marks a property read from JSON; set bits take the constructor default
        var mask = 0xffffffff.toInt()
        return run {
            var name: String? = null
            var desc: String? = null
            var image: String? = null
            var imageSizeLarge: String? = null
            var followed: Boolean? = null
            var redOfficialVerified: Boolean? = null
            var redOfficialVerifyType: Int? = null
            var showRedOfficialVerifyIcon: Boolean? = null
            var groupId: String? = null
            var redId: String? = null
            var live: JarvisLiveUserStatusResp? = null
            var userid: String? = null
            var nickname: String? = null
            var images: String? = null
            var id: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Names outside the option table come back as -1 and are skipped along with their
                // value; a key repeated within one object overwrites the earlier value, since each
                // branch simply reassigns.
                when (reader.selectName(this.options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        id = this.nullableStringAdapter.fromJson(reader)
                        // Worked case: JSON holding only id and followed clears bits 0 and 5, so
                        // mask ends as 0xffffffde and the constructor applies defaults to the
                        // other thirteen properties.
                        mask = mask and 0xfffffffe.toInt()
                    }
                    1 -> {
                        name = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffd.toInt()
                    }
                    2 -> {
                        desc = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffb.toInt()
                    }
                    3 -> {
                        image = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffff7.toInt()
                    }
                    4 -> {
                        imageSizeLarge = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xffffffef.toInt()
                    }
                    5 -> {
                        followed = this.nullableBooleanAdapter.fromJson(reader)
                        mask = mask and 0xffffffdf.toInt()
                    }
                    6 -> {
                        redOfficialVerified = this.nullableBooleanAdapter.fromJson(reader)
                        mask = mask and 0xffffffbf.toInt()
                    }
                    7 -> {
                        redOfficialVerifyType = this.nullableIntAdapter.fromJson(reader)
                        mask = mask and 0xffffff7f.toInt()
                    }
                    8 -> {
                        showRedOfficialVerifyIcon = this.nullableBooleanAdapter.fromJson(reader)
                        mask = mask and 0xfffffeff.toInt()
                    }
                    9 -> {
                        groupId = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffdff.toInt()
                    }
                    10 -> {
                        redId = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffbff.toInt()
                    }
                    11 -> {
                        live = this.nullableJarvisLiveUserStatusRespAdapter.fromJson(reader)
                        mask = mask and 0xfffff7ff.toInt()
                    }
                    12 -> {
                        userid = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xffffefff.toInt()
                    }
                    13 -> {
                        nickname = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xffffdfff.toInt()
                    }
                    14 -> {
                        images = this.nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xffffbfff.toInt()
                    }
                }
            }
            reader.endObject()
            // The requested signature is the fifteen property types in declaration order, an int
            // mask and the DefaultConstructorMarker Kotlin adds to constructors with default
            // arguments; javaObjectType gives the boxed classes that match the nullable
            // parameters.
            val localConstructor = constructorRef
                    ?: JarvisBaseUserResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, JarvisLiveUserStatusResp::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments must follow the data class parameter order, not the order the locals are
            // declared in; the trailing null fills the marker slot.
            localConstructor.newInstance(id, name, desc, image, imageSizeLarge, followed, redOfficialVerified, redOfficialVerifyType, showRedOfficialVerifyIcon, groupId, redId, live, userid, nickname, images, mask, null)
        }
    }

    /**
     * Writes every key on each call, null or not; whether a null property shows up as a JSON null
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: JarvisBaseUserResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key spellings here must stay identical to the option table so that output reads back
        // through fromJson.
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("desc")
        this.nullableStringAdapter.toJson(writer, value.desc)
        writer.name("image")
        this.nullableStringAdapter.toJson(writer, value.image)
        writer.name("image_size_large")
        this.nullableStringAdapter.toJson(writer, value.imageSizeLarge)
        writer.name("followed")
        this.nullableBooleanAdapter.toJson(writer, value.followed)
        writer.name("red_official_verified")
        this.nullableBooleanAdapter.toJson(writer, value.redOfficialVerified)
        writer.name("red_official_verify_type")
        this.nullableIntAdapter.toJson(writer, value.redOfficialVerifyType)
        writer.name("show_red_official_verify_icon")
        this.nullableBooleanAdapter.toJson(writer, value.showRedOfficialVerifyIcon)
        writer.name("group_id")
        this.nullableStringAdapter.toJson(writer, value.groupId)
        writer.name("red_id")
        this.nullableStringAdapter.toJson(writer, value.redId)
        writer.name("live")
        this.nullableJarvisLiveUserStatusRespAdapter.toJson(writer, value.live)
        writer.name("userid")
        this.nullableStringAdapter.toJson(writer, value.userid)
        writer.name("nickname")
        this.nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("images")
        this.nullableStringAdapter.toJson(writer, value.images)
        writer.endObject()
    }
}
