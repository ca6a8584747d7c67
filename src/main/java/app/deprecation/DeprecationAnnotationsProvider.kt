/*
 * Builds an Annotations set from descriptors created against owner.module.builtIns. First a
 * ReplaceWith descriptor is made from a map holding an empty string and an empty string array.
 * That descriptor is then nested as an AnnotationValue inside the arguments of a Deprecated
 * descriptor, next to the message text and the deprecation level. Exactly one annotation is added,
 * so the result is always an AnnotationsImpl holding that single entry.
 */
package app.deprecation

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Builds a WARNING-level deprecation annotation (with an empty replacement)
 * for members that are not fully supported.
 */
internal class DeprecationAnnotationsProvider(private val owner: ModuleOwner) : () -> Annotations {
  /**
   * Each call creates new descriptor objects; nothing is cached between calls.
   */
  override fun invoke(): Annotations {
    val builtIns = owner.module.builtIns
    val allAnnotations = mutableListOf<BuiltInAnnotationDescriptor>()
    val replaceWithArguments = mutableMapOf<Name, ConstantValue<*>>()
    replaceWithArguments[dl.g.d] = StringValue("")
    // The array's type is computed from the module passed in: an invariant Array of the built-in
    // String type.
    replaceWithArguments[dl.g.e] = ArrayValue(emptyList()) { module ->
      module.builtIns.getArrayType(Variance.INVARIANT, builtIns.stringType)
    }
    val replaceWith = BuiltInAnnotationDescriptor(
        builtIns,
        StandardNames.FqNames.replaceWith,
        replaceWithArguments
    )
    val arguments = mutableMapOf<Name, ConstantValue<*>>()
    arguments[dl.g.a] = StringValue("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version")
    arguments[dl.g.b] = AnnotationValue(replaceWith)
    // The level is given as an EnumValue that names the WARNING entry of the top-level
    // DeprecationLevel class by identifier.
    arguments[dl.g.c] = EnumValue(
        ClassId.topLevel(StandardNames.FqNames.deprecationLevel),
        Name.identifier("WARNING")
    )
    val annotation = BuiltInAnnotationDescriptor(
        builtIns,
        StandardNames.FqNames.deprecated,
        arguments
    )
    allAnnotations.add(annotation)
    return if (allAnnotations.isEmpty()) {
      Annotations.EMPTY
    } else {
      AnnotationsImpl(allAnnotations)
    }
  }
}
