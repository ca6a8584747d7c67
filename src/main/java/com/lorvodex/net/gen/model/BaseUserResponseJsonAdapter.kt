/*
 * Reads and writes BaseUserResponse as a JSON object with fourteen optional keys, each mapped to a
 * nullable String, Boolean or Int property. The position of each key in options ties it to a
 * branch in fromJson and to one bit of a presence mask. fromJson gathers values into locals,
 * clears a key's bit once the key appears, and then calls the class's synthetic default-argument
 * constructor. That constructor is found by reflection on first use and cached in constructorRef.
 * toJson writes every property under its key in the same fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BaseUserResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaseUserResponse>() {

    /**
     * The order of these names is binding: selectName returns the index used by the when branches
     * in fromJson, and that index is also the bit cleared in mask0, so reordering or inserting
     * names must be mirrored in both places.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "desc",
        "image",
        "image_size_large",
        "followed",
        "red_official_verified",
        "red_official_verify_type",
        "show_red_official_verify_icon",
        "group_id",
        "red_id",
        "userid",
        "nickname",
        "images"
    )

    /**
     * One adapter per value type, shared by every property of that type, so id, name, groupId and
     * the other String fields all go through this one instance.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "followed")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "redOfficialVerifyType")

    @Volatile
    private var constructorRef: Constructor<BaseUserResponse>? = null

    override fun toJson(writer: JsonWriter, value: BaseUserResponse?) {
        // A null top-level value is rejected here, so callers that may pass null need the
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, null ones included, so whether null pairs show up in the
        // output depends on the writer's serializeNulls setting.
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
        writer.name("userid")
        this.nullableStringAdapter.toJson(writer, value.userid)
        writer.name("nickname")
        this.nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("images")
        this.nullableStringAdapter.toJson(writer, value.images)
        writer.endObject()
    }

    /**
     * The capacity of 38 equals the length of the finished text
     * "GeneratedJsonAdapter(BaseUserResponse)".
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BaseUserResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BaseUserResponse {
        var id: String? = null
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
        var userid: String? = null
        var nickname: String? = null
        var images: String? = null
        // Starts with all bits set, meaning every parameter is absent; Kotlin's default-argument
        // constructor treats a set bit as "use this parameter's default", so only keys actually
        // seen get their bit cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 when the name is not in the
            // list.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload never cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    // For example, 4294967294 is 0xFFFFFFFE and converts to -2, so this clears bit
                    // 0. An explicit JSON null still clears the bit, which means null is passed to
                    // the constructor instead of the default.
                    mask0 = mask0 and 4294967294.toInt()
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967293.toInt()
                }
                2 -> {
                    desc = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967291.toInt()
                }
                3 -> {
                    image = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967287.toInt()
                }
                4 -> {
                    imageSizeLarge = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967279.toInt()
                }
                5 -> {
                    followed = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967263.toInt()
                }
                6 -> {
                    redOfficialVerified = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967231.toInt()
                }
                7 -> {
                    redOfficialVerifyType = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967167.toInt()
                }
                8 -> {
                    showRedOfficialVerifyIcon = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 4294967039.toInt()
                }
                9 -> {
                    groupId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294966783.toInt()
                }
                10 -> {
                    redId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294966271.toInt()
                }
                11 -> {
                    userid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294965247.toInt()
                }
                12 -> {
                    nickname = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4294963199.toInt()
                }
                13 -> {
                    images = this.nullableStringAdapter.fromJson(reader)
                    // This is the last bit in use: 4294959103 is 4294967295 minus 8192, which
                    // clears bit 13. The higher bits stay set but have no matching parameter.
                    mask0 = mask0 and 4294959103.toInt()
                }
            }
        }
        reader.endObject()
        // The field is copied to a local so it is read only once, even if another thread assigns
        // it in the meantime.
        val localConstructor: Constructor<BaseUserResponse>? = this.constructorRef
        val result =
        if (localConstructor == null) {
            // The parameter types must match the property order, followed by the primitive int
            // mask and the marker type that Kotlin adds to default-argument constructors; any
            // change to BaseUserResponse's primary constructor must be copied here.
            val constructor = BaseUserResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java, 
                String::class.java, 
                String::class.java, 
                String::class.java, 
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
            constructor
        } else {
            localConstructor
        }
        // The fifteenth argument is the mask and the final null fills the marker slot; arguments
        // are passed positionally, so their order has to match the type list above.
        return result.newInstance(
            id,
            name,
            desc,
            image,
            imageSizeLarge,
            followed,
            redOfficialVerified,
            redOfficialVerifyType,
            showRedOfficialVerifyIcon,
            groupId,
            redId,
            userid,
            nickname,
            images,
            mask0,
            null
        )
    }
}
