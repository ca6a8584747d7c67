/*
 * Maps JarvisCapaAuthoringDateRes to and from a JSON object whose three keys each hold a nested
 * object, handing each one to the adapter Moshi provides for that property's type. fromJson reads
 * the keys in any order, records which were present in a bit mask, and builds the result through a
 * cached default-argument constructor. toJson writes the keys back in option order, so a round
 * trip keeps the key names but not the input order or any unknown keys.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class JarvisCapaAuthoringDateResJsonAdapter(moshi: Moshi) : JsonAdapter<JarvisCapaAuthoringDateRes>() {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableJarvisCapaTaskLevelInfoAdapter: JsonAdapter<JarvisCapaTaskLevelInfo?>
    private lateinit var nullableJarvisCapaIdeaUserInfoAdapter: JsonAdapter<JarvisCapaIdeaUserInfo?>
    private lateinit var nullableJarvisCapaTaskInfoListAdapter: JsonAdapter<JarvisCapaTaskInfoList?>
    /**
     * Null until the first fromJson call fills it by reflection; later calls reuse it.
     */
    @Volatile private var constructorRef: Constructor<JarvisCapaAuthoringDateRes>? = null

    init {
        options = JsonReader.Options.of("task_level_info", "idea_user_info", "task_info")
        // The nested adapters are requested once, at construction, and reused for every read and
        // write.
        nullableJarvisCapaTaskLevelInfoAdapter =
            moshi.adapter(JarvisCapaTaskLevelInfo::class.java, emptySet(), "taskLevelInfo")
        nullableJarvisCapaIdeaUserInfoAdapter =
            moshi.adapter(JarvisCapaIdeaUserInfo::class.java, emptySet(), "ideaUserInfo")
        nullableJarvisCapaTaskInfoListAdapter =
            moshi.adapter(JarvisCapaTaskInfoList::class.java, emptySet(), "taskInfo")
    }

    override fun toString(): String = buildString(48) {     append("GeneratedJsonAdapter(") .append("JarvisCapaAuthoringDateRes")     .append(')') }
    override fun fromJson(reader: JsonReader): JarvisCapaAuthoringDateRes? {
    var taskLevelInfo: JarvisCapaTaskLevelInfo? = null
    var ideaUserInfo: JarvisCapaIdeaUserInfo? = null
    var taskInfo: JarvisCapaTaskInfoList? = null
        // Bit 0 is task_level_info, bit 1 is idea_user_info and bit 2 is task_info. If only
        // "task_info" arrives, the mask becomes 0xfffffffb and the other two properties take their
        // null defaults. A duplicated key overwrites the earlier value and leaves the mask
        // unchanged.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)){
                0 -> {
                    taskLevelInfo = nullableJarvisCapaTaskLevelInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    ideaUserInfo = nullableJarvisCapaIdeaUserInfoAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    taskInfo = nullableJarvisCapaTaskInfoListAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        // endObject consumes the closing brace so that an enclosing reader can continue with the
        // next token.
        reader.endObject()
        // The synthetic constructor fills in defaults for properties whose bit is still set in mask.
        constructorRef = constructorRef ?: JarvisCapaAuthoringDateRes::class.java.getDeclaredConstructor(
                JarvisCapaTaskLevelInfo::class.java,
                JarvisCapaIdeaUserInfo::class.java,
                JarvisCapaTaskInfoList::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // The trailing null fills the marker parameter that this constructor's signature requires.
        return constructorRef!!.newInstance(
               taskLevelInfo, 
               ideaUserInfo, 
               taskInfo, 
                mask, 
                null)
    }
    override fun toJson(writer: JsonWriter, value: JarvisCapaAuthoringDateRes?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("task_level_info")
        nullableJarvisCapaTaskLevelInfoAdapter.toJson(writer, value.taskLevelInfo)
        writer.name("idea_user_info")
        nullableJarvisCapaIdeaUserInfoAdapter.toJson(writer, value.ideaUserInfo)
        writer.name("task_info")
        nullableJarvisCapaTaskInfoListAdapter.toJson(writer, value.taskInfo)
        writer.endObject()
    }
}
