/*
 * Converts LoginUserBoundInfo objects to and from JSON objects with 27 fixed keys, one per
 * property. Reading walks the object once and matches each key against the precomputed options
 * table. Each value is decoded with one of three shared nullable adapters for Int, String and
 * Boolean, and a bit mask records which keys appeared. After the object closes, the class's
 * default-argument constructor is looked up by reflection, cached, and called with the values and
 * the mask, so properties whose keys were absent get their declared defaults. Writing emits all 27
 * keys in one fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [LoginUserBoundInfo] の JSON アダプター。 */
class LoginUserBoundInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginUserBoundInfo>() {
    /**
     * The position of each name is the index that selectName returns and also the mask bit that
     * fromJson clears. Reordering, inserting or removing a name means renumbering the when cases
     * and their mask constants to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ndiscovery",
        "register_channel",
        "is_redclub",
        "create_time",
        "phone",
        "zone",
        "weibo",
        "qq",
        "weixin",
        "facebook",
        "huawei",
        "apple",
        "is_bound",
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
     * This one adapter reads and writes both Int properties, ndiscovery and redOfficialVerifyType;
     * the name passed is only the first property that uses it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "ndiscovery"
    )

    /**
     * This one adapter is shared by every String property, not only registerChannel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "registerChannel"
    )

    /**
     * This one adapter is shared by all five Boolean properties.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isRedclub"
    )

    @Volatile
    private var constructorRef: Constructor<LoginUserBoundInfo>? = null

    /**
     * The capacity 40 is the exact length of the result: 21 characters of prefix, 18 of class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LoginUserBoundInfo").append(')')
    }

    /**
     * Requires the next token to be an object start; a JSON null or any other token makes
     * beginObject throw. A value of the wrong JSON type for its key also makes the matching
     * adapter throw.
     */
    override fun fromJson(reader: JsonReader): LoginUserBoundInfo {
        reader.beginObject()
        var ndiscovery: Int? = null
        var registerChannel: String? = null
        var redclub: Boolean? = null
        var createTime: String? = null
        var phone: String? = null
        var zone: String? = null
        var weibo: String? = null
        var qq: String? = null
        var weixin: String? = null
        var facebook: String? = null
        var huawei: String? = null
        var apple: String? = null
        var bound: Boolean? = null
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
        // Bit n stays set while the key at options index n is unseen, and starting at -1 sets
        // every bit. For example, if only "phone" (index 4) and "is_bound" (index 12) arrive, the
        // mask ends as 0xffffefef, which is -4113.
        var mask0 = -1
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one; its bit is
            // already clear, so clearing it again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, nested
                    // objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    ndiscovery = nullableIntAdapter.fromJson(reader)
                    // Case n clears only bit n: 0xfffffffe is the inverse of 1 shl 0. A key that
                    // is present with a JSON null still clears its bit, so that property is built
                    // as null rather than taking its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    registerChannel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    redclub = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    zone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    weibo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    qq = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    weixin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    facebook = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    huawei = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    apple = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    bound = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    imageSizeLarge = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    followed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    redOfficialVerified = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    redOfficialVerifyType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    showRedOfficialVerifyIcon = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    redId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    userid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    images = nullableStringAdapter.fromJson(reader)
                    // Index 26 clears bit 26, the highest bit in use; the higher bits stay set and
                    // match no parameter.
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                else -> {}
            }
        }
        // Only after the object is closed is the instance built, so a truncated object throws here
        // before any constructor runs.
        reader.endObject()
        // デフォルト引数用の合成コンストラクタをキャッシュして呼び出す
        val localConstructor: Constructor<LoginUserBoundInfo> = this.constructorRef
            ?: LoginUserBoundInfo::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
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
            ).also { this.constructorRef = it }
        // Arguments must follow the constructor's declared parameter order, then the mask, then
        // null for the marker parameter. A set bit tells the constructor to ignore the passed
        // value and use the property's default.
        return localConstructor.newInstance(
            ndiscovery,
            registerChannel,
            redclub,
            createTime,
            phone,
            zone,
            weibo,
            qq,
            weixin,
            facebook,
            huawei,
            apple,
            bound,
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

    /**
     * Writes the properties in options order, reusing the same three shared adapters that fromJson
     * uses.
     */
    override fun toJson(
        writer: JsonWriter,
        value: LoginUserBoundInfo?,
    ) {
        // A null object is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether such keys appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("ndiscovery")
        nullableIntAdapter.toJson(writer, value.ndiscovery)
        writer.name("register_channel")
        nullableStringAdapter.toJson(writer, value.registerChannel)
        writer.name("is_redclub")
        nullableBooleanAdapter.toJson(writer, value.isRedclub)
        writer.name("create_time")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("zone")
        nullableStringAdapter.toJson(writer, value.zone)
        writer.name("weibo")
        nullableStringAdapter.toJson(writer, value.weibo)
        writer.name("qq")
        nullableStringAdapter.toJson(writer, value.qq)
        writer.name("weixin")
        nullableStringAdapter.toJson(writer, value.weixin)
        writer.name("facebook")
        nullableStringAdapter.toJson(writer, value.facebook)
        writer.name("huawei")
        nullableStringAdapter.toJson(writer, value.huawei)
        writer.name("apple")
        nullableStringAdapter.toJson(writer, value.apple)
        writer.name("is_bound")
        nullableBooleanAdapter.toJson(writer, value.isBound)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("image_size_large")
        nullableStringAdapter.toJson(writer, value.imageSizeLarge)
        writer.name("followed")
        nullableBooleanAdapter.toJson(writer, value.followed)
        writer.name("red_official_verified")
        nullableBooleanAdapter.toJson(writer, value.redOfficialVerified)
        writer.name("red_official_verify_type")
        nullableIntAdapter.toJson(writer, value.redOfficialVerifyType)
        writer.name("show_red_official_verify_icon")
        nullableBooleanAdapter.toJson(writer, value.showRedOfficialVerifyIcon)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value.groupId)
        writer.name("red_id")
        nullableStringAdapter.toJson(writer, value.redId)
        writer.name("userid")
        nullableStringAdapter.toJson(writer, value.userid)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("images")
        nullableStringAdapter.toJson(writer, value.images)
        writer.endObject()
    }
}
