package com.lorvodex.net.gen.model

import java.lang.reflect.Constructor
import n8.a_2
import n8.b
import n8.c

public class JarvisCapaBatchGetLabelInfoResponseJsonAdapter(moshi: c) :
    a_2<JarvisCapaBatchGetLabelInfoResponse>() {
    private lateinit var options: b

    private lateinit var nullableArrayOfJarvisLocationDescInfoAdapter:
            a_2<Array<JarvisLocationDescInfo>?>

    private lateinit var nullableArrayOfJarvisCapaUserInfoAdapter:
            a_2<Array<JarvisCapaUserInfo>?>

    private lateinit var nullableArrayOfJarvisCapaGoodInfoAdapter:
            a_2<Array<JarvisCapaGoodInfo>?>

    @Volatile
    private var constructorRef: Constructor<JarvisCapaBatchGetLabelInfoResponse>? = null

    /**
     * 57 is 21 for the prefix, 35 for the class name and 1 for ')'.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("JarvisCapaBatchGetLabelInfoResponse").append(')')
    }
}
