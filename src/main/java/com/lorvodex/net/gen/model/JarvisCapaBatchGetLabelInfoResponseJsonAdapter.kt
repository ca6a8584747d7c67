/*
 * Moshi JsonAdapter for JarvisCapaBatchGetLabelInfoResponse, keeping one nullable-array adapter
 * per response field, a reader option set and a constructor reference.
 */
package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

public class JarvisCapaBatchGetLabelInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<JarvisCapaBatchGetLabelInfoResponse>() {
    private lateinit var options: Options

    private lateinit var nullableArrayOfJarvisLocationDescInfoAdapter:
            JsonAdapter<Array<JarvisLocationDescInfo>?>

    private lateinit var nullableArrayOfJarvisCapaUserInfoAdapter:
            JsonAdapter<Array<JarvisCapaUserInfo>?>

    private lateinit var nullableArrayOfJarvisCapaGoodInfoAdapter:
            JsonAdapter<Array<JarvisCapaGoodInfo>?>

    @Volatile
    private var constructorRef: Constructor<JarvisCapaBatchGetLabelInfoResponse>? = null

    /**
     * Capacity 57 is the 21 characters of the prefix, plus 35 of the class name and one closing
     * parenthesis, so the builder never grows.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("JarvisCapaBatchGetLabelInfoResponse").append(')')
    }
}
