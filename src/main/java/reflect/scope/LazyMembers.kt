/*
 * Defers scope computations selected by kind. Kind 0 gathers all contributed classifiers,
 * functions and variables into one list. Kinds 1 to 4 return class names, the member index,
 * function names and property names. Any other kind returns null.
 */
package reflect.scope

import collectionutil.addIfNotNull
import javadescriptors.PropertyDesc
import javamodel.TypeAliasProto
import lookup.LookupLocation
import scopes.KindExclude
import scopes.KindFilter
import scopes.NameFilters

class LazyMembers(val scope: LazyScope, val kind: Int) : () -> Any? {

	// The field and the descriptor are not used by this computation.
	constructor(scope: LazyScope, field: TypeAliasProto, descriptor: PropertyDesc) : this(scope, 5)

	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				val kindFilter = KindFilter.ALL
				val nameFilter = NameFilters.ALL
				val excludes = kindFilter.excludes
				val location = LookupLocation.WHEN_GET_ALL_DESCRIPTORS
				val result = LinkedHashSet<Any?>()
				// Classifiers are added first, then functions, then variables. The LinkedHashSet
				// keeps first-seen order and drops a descriptor that is contributed twice.
				if (kindFilter.acceptsKinds(KindFilter.CLASSIFIERS_MASK)) {
					for (name in scope.computeClassNames(kindFilter, nameFilter)) {
						// Names that yield no classifier are skipped rather than added as null.
						result.addIfNotNull(scope.getContributedClassifier(name, location))
					}
				}
				// Functions and variables are gathered only when the filter's excludes do not
				// contain INSTANCE.
				if (kindFilter.acceptsKinds(KindFilter.FUNCTIONS_MASK) && !excludes.contains(KindExclude.INSTANCE)) {
					for (name in scope.computeFunctionNames(kindFilter, nameFilter)) {
						result.addAll(scope.getContributedFunctions(name, location))
					}
				}
				if (kindFilter.acceptsKinds(KindFilter.VARIABLES_MASK) && !excludes.contains(KindExclude.INSTANCE)) {
					for (name in scope.computePropertyNames()) {
						result.addAll(scope.getContributedVariables(name, location))
					}
				}
				return result.toList()
			}
			// Name-only kinds pass a null name filter, leaving only the kind filter to narrow the
			// result.
			1 -> return scope.computeClassNames(KindFilter.CLASSIFIERS, null)
			2 -> return scope.computeMemberIndex()
			3 -> return scope.computeFunctionNames(KindFilter.FUNCTIONS, null)
			4 -> return scope.computePropertyNames()
			else -> return null
		}
	}
}
