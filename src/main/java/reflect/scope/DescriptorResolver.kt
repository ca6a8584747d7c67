/*
 * Resolves a lazy scope's members by name, with the kind choosing the lookup. Kind 0 builds a
 * property descriptor for a Java field. Kind 1 collects declared functions. Kind 2 merges
 * functions that share a JVM descriptor, adds non-declared ones and enhances their signatures.
 * Other kinds collect properties. A scope with a parent hands kinds 0 and 1 to the parent. Kinds 2
 * and above build on the scope's declaredFunctions and declaredField lookups.
 */
package reflect.scope

import annotations.LazyAnnotations
import builtins.BuiltIns
import builtins.UnsignedTypes
import builtinsutil.BuiltInsLookup
import checker.TypeChecker
import collectionutil.addIfNotNull
import descimpl.FunctionDesc
import descriptors.ClassKind
import descriptors.Modality
import descriptors.PropertyDescriptor
import descriptorutil.DescriptorChecks
import descriptorutil.Overrides
import javadescriptors.PropertyDesc
import javamodel.ReflectArrayType
import javamodel.ReflectClassifierType
import javamodel.ReflectPrimitiveType
import javamodel.ReflectType
import javamodel.ReflectWildcardType
import jvmutil.JvmDescriptors
import naming.Name
import resolution.Components
import sources.ReflectSourceElement
import typeresolve.TypeResolver
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.WildcardType
import kotlin.reflect.jvm.internal.impl.types.a1_2
import kotlin.reflect.jvm.internal.impl.types.c_2
import kotlin.reflect.jvm.internal.impl.types.y0

/**
 * A way to find a certain descriptor.
 */
class DescriptorResolver(
	val scope: LazyScope,
	val kind: Int,
) : (Name) -> Any? {

	override fun invoke(name: Name): Any? {
		when (kind) {
			0 -> {
				val parent = scope.parent
				if (parent != null) {
					// With a parent, the field comes from the parent's lookup, and this scope's
					// member index is never consulted.
					return parent.declaredField.invoke(name) as PropertyDescriptor?
				}
				val javaField = (scope.memberIndex.invoke() as MemberIndex).findFieldByName(name)
				if (javaField != null) {
					val reflectField = javaField.reflectField
					// Enum constants get no property here and end in the null return below.
					if (!reflectField.isEnumConstant) {
						// A non-final field becomes a var property. Final fields are read-only.
						val isVar = !Modifier.isFinal((javaField.member as Field).modifiers)
						val context = scope.context
						val annotations = LazyAnnotations.resolve(context, javaField)
						val owner = scope.ownerDescriptor
						val modality = Modality.FINAL
						val visibility = JvmDescriptors.toVisibility(javaField.visibility)
						val fieldName = javaField.name
						// The final argument is true only for fields that are both static and
						// final.
						val descriptor = PropertyDesc.create(
							owner, annotations, modality, visibility, isVar, fieldName, ReflectSourceElement(javaField),
							Modifier.isFinal((javaField.member as Field).modifiers)
								&& Modifier.isStatic((javaField.member as Field).modifiers),
						)
						descriptor.initialize(null, null, null, null)
						val typeResolver = context.typeResolver as TypeResolver
						val genericType = reflectField.genericType
						// The wrapper follows the field's generic type, so an int field becomes a
						// primitive type. An int[] field is a Class that isArray, so it becomes an
						// array type, and a List<String> field becomes a classifier type.
						val javaType: ReflectType = if (genericType is Class<*> && genericType.isPrimitive) {
							ReflectPrimitiveType(genericType)
						} else if (genericType !is GenericArrayType && !(genericType is Class<*> && genericType.isArray)) {
							if (genericType is WildcardType) ReflectWildcardType(genericType) else ReflectClassifierType(genericType)
						} else {
							ReflectArrayType(genericType)
						}
						val type = typeResolver.transformType(
							javaType,
							com.facebook.imagepipeline.nativecode.b.O(y0.COMMON, false, null, 7),
						)
						if ((BuiltIns.isPrimitive(type) || BuiltIns.isString(type))
							&& Modifier.isFinal((javaField.member as Field).modifiers)
						) {
							Modifier.isStatic((javaField.member as Field).modifiers)
						}
						val dispatchReceiver = scope.dispatchReceiverParameter
						descriptor.setType(type, emptyList(), dispatchReceiver, null, emptyList())
						val propertyType = descriptor.type
						// Var properties never get a compile-time initializer, and neither do
						// types that fail the first check.
						if (!descriptor.isVar && !c_2.g(propertyType)) {
							if (!a1_2.b(propertyType)) {
								val builtIns = BuiltInsLookup.of(descriptor)
								// A non-primitive type other than String, Number, Any or an
								// unsigned type returns without an initializer. For example, a
								// final List field returns here, while a final int or String field
								// falls through to the initializer.
								if (!BuiltIns.isPrimitive(propertyType)) {
									val checker = TypeChecker.DEFAULT
									if (!checker.equalTypes(builtIns.stringType, propertyType)
										&& !checker.equalTypes(builtIns.getClassByName("Number").defaultType, propertyType)
										&& !checker.equalTypes(builtIns.anyType, propertyType)
										&& !UnsignedTypes.isUnsigned(propertyType)
									) {
										return descriptor
									}
								}
							}
							// The initializer is not computed now. LazyComputation kind 0 wraps it
							// in a nullable lazy value tied to the scope's storage manager.
							descriptor.setCompileTimeInitializer(null, LazyComputation(scope, javaField, descriptor, 0))
						}
						return descriptor
					}
				}
				// Null covers both a name with no field and an enum constant.
				return null
			}
			1 -> {
				val parent = scope.parent
				if (parent != null) {
					return parent.declaredFunctions.invoke(name) as Collection<*>
				}
				val result = ArrayList<Any?>()
				// Each method with this name is resolved to a function, which is kept only if the
				// scope treats it as visible as a function.
				for (method in (scope.memberIndex.invoke() as MemberIndex).findMethodsByName(name)) {
					val function = scope.resolveMethod(method)
					if (scope.isVisibleAsFunction(function)) {
						result.add(function)
					}
				}
				// Implicitly declared functions are appended to the same list after the declared
				// ones.
				scope.computeImplicitlyDeclaredFunctions(result, name)
				return result
			}
			2 -> {
				val functions = LinkedHashSet<Any?>(scope.declaredFunctions.invoke(name) as Collection<*>)
				// Functions sharing a JVM descriptor are reduced to the most specific ones.
				val groups = functions.groupBy { JvmDescriptors.computeDescriptor(it as FunctionDesc, 2) }
				for (group in groups.values) {
					// Singleton groups stay as they are. A larger group is removed as a whole and
					// replaced by the most specific members selected from it.
					if (group.size != 1) {
						val mostSpecific = Overrides.selectMostSpecific(group, Selectors.DESCRIPTOR)
						functions.removeAll(group)
						functions.addAll(mostSpecific)
					}
				}
				// Non-declared functions are added only after merging, so they never take part in
				// the descriptor grouping.
				scope.computeNonDeclaredFunctions(functions, name)
				val context = scope.context
				return (context.components as Components).signatureEnhancement.enhance(context, functions).toList()
			}
			else -> {
				val result = ArrayList<Any?>()
				// The field's property comes first, if there is one, followed by the non-declared
				// properties.
				result.addIfNotNull(scope.declaredField.invoke(name))
				scope.computeNonDeclaredProperties(result, name)
				val owner = scope.ownerDescriptor
				// Annotation classes skip signature enhancement and return the collected list as
				// it is.
				return if (DescriptorChecks.isKind(owner, ClassKind.ANNOTATION_CLASS)) {
					result.toList()
				} else {
					val context = scope.context
					(context.components as Components).signatureEnhancement.enhance(context, result).toList()
				}
			}
		}
	}
}
