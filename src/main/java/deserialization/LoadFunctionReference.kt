/*
 * A two-argument function reference: invoking it calls e on the x receiver with the h argument,
 * while name, owner class and JVM signature present it as loadFunction.
 */
package deserialization

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import nm.x
import vl.h

object LoadFunctionReference : FunctionReference(2), Function2<x, h, Any> {
    override fun invoke(p1: x, p2: h): Any = p1.e(p2)

    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(x::class.java)

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"
}
