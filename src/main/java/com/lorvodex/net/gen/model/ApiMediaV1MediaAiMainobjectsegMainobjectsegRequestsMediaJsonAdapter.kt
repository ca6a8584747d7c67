/*
 * Reads and writes the four-field media object with Moshi, mapping the JSON names raw_data and
 * file_id to rawData and fileId. Each value goes through a null-safe adapter, so JSON null is
 * accepted for every field. fromJson records which keys appeared in a bitmask and passes it to
 * Kotlin's synthetic default-argument constructor. That constructor is looked up by reflection
 * once and cached, so any absent key takes the class default. toJson writes all four names in a
 * fixed order.
 */
package com.lorvodex.net.gen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal

class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMediaJsonAdapter(moshi: Moshi) : JsonAdapter<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of(
        
        "type", // index 0
        
        "raw_data", // index 1
        
        "file_id", // index 2
        
        "url" // index 3
        
        
    )
    
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =  moshi.adapter(BigDecimal::class.java)
            .nullSafe()
    
    private val nullableStringAdapter: JsonAdapter<String?> =  moshi.adapter(String::class.java)
            .nullSafe()
    
    
    
    @Volatile
    private var constructorRef: Constructor<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia>? = null

    

    override fun toString(): String = "GeneratedJsonAdapter(ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia)"

    override fun fromJson(reader: JsonReader): ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia {
        reader.beginObject()
        var type: BigDecimal? = null
        var rawData: String? = null
        var fileId: String? = null
        var url: String? = null
        // The mask starts at -1, with every bit set. Each key that is read clears its bit: bit 0
        // for type, 1 for rawData, 2 for fileId and 3 for url. A set bit tells the constructor to
        // use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                
                0 -> {
                    
                    type = this.nullableBigDecimalAdapter.fromJson(reader)
                    
                    
                    
                    // For example, if only type and url appear, the mask becomes -1 and ~1 and ~8,
                    // leaving bits 1 and 2 set. rawData and fileId then fall back to their
                    // defaults.
                    mask = mask and 0xfffffffe.toInt()
                }
                
                1 -> {
                    
                    rawData = this.nullableStringAdapter.fromJson(reader)
                    
                    
                    
                    mask = mask and 0xfffffffd.toInt()
                }
                
                2 -> {
                    
                    fileId = this.nullableStringAdapter.fromJson(reader)
                    
                    
                    
                    mask = mask and 0xfffffffb.toInt()
                }
                
                3 -> {
                    
                    url = this.nullableStringAdapter.fromJson(reader)
                    
                    
                    
                    mask = mask and 0xfffffff7.toInt()
                }
                
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter list must match the synthetic constructor exactly: the four properties,
        // then the int mask, then the marker type. Otherwise getDeclaredConstructor throws
        // NoSuchMethodException.
        @Suppress("DEPRECATION")
        val localConstructor = constructorRef ?:
            ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia::class.java.getDeclaredConstructor(
                BigDecimal::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        // The trailing null fills the marker parameter, which exists only to set the synthetic
        // constructor apart from the normal one.
        return localConstructor.newInstance(
            
            type,
            rawData,
            fileId,
            url,
            mask,
            null
            
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        
        
        // Null properties are written through the nullSafe adapters as JSON null. Whether the name
        // itself is kept depends on the writer's serializeNulls setting.
        writer.name("type")
        
        this.nullableBigDecimalAdapter.toJson(writer, value.type)
        
        
        
        writer.name("raw_data")
        
        this.nullableStringAdapter.toJson(writer, value.rawData)
        
        
        
        writer.name("file_id")
        
        this.nullableStringAdapter.toJson(writer, value.fileId)
        
        
        
        writer.name("url")
        
        this.nullableStringAdapter.toJson(writer, value.url)
        
        writer.endObject()
        
    }
}
