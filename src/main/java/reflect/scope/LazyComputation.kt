/*
 * Packs several deferred computations into one function object, chosen by kind. Kind 0 returns a
 * nullable lazy value for a field property. Kind 1 parses a message from bytes using the source's
 * extension registry. Kind 2 finds the Java generic supertype that matches a resolved supertype.
 * Other kinds run a callback and send any throwable to an optional handler.
 */
package reflect.scope

import callbacks.CallbackValue
import descriptors.ClassDescriptor
import deserialization.DeserializationSource
import javadescriptors.PropertyDesc
import javamodel.TypeAliasProto
import protoparse.AbstractParser
import protoparse.Parser
import reflectimpl.ReflectedClass
import reflectimpl.ReflectedType
import reflectimpl.ReflectionUtil
import resolution.Components
import serialization.SerializerProtocol
import storage.LockingStorageManager
import storage.NullableLazy
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.types.y_2

class LazyComputation(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int,
) : () -> Any? {

	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				val scope = first as LazyScope
				val storageManager = (scope.context.components as Components).storageManager
				val members = LazyMembers(scope, second as TypeAliasProto, third as PropertyDesc)
				val manager = storageManager as LockingStorageManager
				// The field and descriptor only select LazyMembers' field constructor, and the
				// storage manager must be the locking kind for this cast.
				return NullableLazy(manager, members)
			}
			1 -> {
				val parser = first as Parser
				val inputStream = second as ByteArrayInputStream
				val registry = ((third as DeserializationSource).settings.protocol as SerializerProtocol).extensionRegistry
				return (parser as AbstractParser).parseFrom(inputStream, registry)
			}
			2 -> {
				val owner = second as ReflectedType
				val klass = third as ReflectedClass
				val classifier = (first as y_2).n0().d()
				// Only class supertypes have a Java class to match, so anything else is reported
				// as an internal error.
				if (classifier !is ClassDescriptor) {
					throw KotlinReflectionInternalError("Supertype not a class: $classifier")
				}
				val superClass = ReflectionUtil.toJavaClass(classifier)
					?: throw KotlinReflectionInternalError("Unsupported superclass of $owner: $classifier")
				val jClass = klass.jClass
				val genericSuperclass: Type?
				if (jClass.superclass == superClass) {
					genericSuperclass = jClass.genericSuperclass
				} else {
					val index = jClass.interfaces.indexOf(superClass)
					if (index < 0) {
						throw KotlinReflectionInternalError(
							"No superclass of $owner in Java reflection for $classifier"
						)
					}
					genericSuperclass = jClass.genericInterfaces[index]
				}
				return genericSuperclass
			}
			else -> {
				try {
					(first as (CallbackValue) -> Unit).invoke(second as CallbackValue)
				} catch (throwable: Throwable) {
					// Any throwable, errors included, goes to the handler if there is one. With no
					// handler, it is dropped.
					val onError = third as ((Throwable) -> Unit)?
					if (onError != null) {
						onError.invoke(throwable)
					}
				}
				return Unit
			}
		}
	}
}
