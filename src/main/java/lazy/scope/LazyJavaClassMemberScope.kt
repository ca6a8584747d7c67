/*
 * Supplies the member names and descriptors of one Java class scope. Sources are declared members
 * from declaredMemberIndex, members reached from jClass by ItemFlattener traversal, parent-scope
 * members, and synthetic static functions from the resolver components. Extra entries for g.c_3,
 * g.a and g.b_4 are added only when options.isJavaLangObjectAvailable() is true. Gathered
 * candidates go through ScopeHelpers.resolveOverrides together with what is already collected.
 * context.components must be ResolverComponents, or the casts throw.
 */
package lazy.scope

import app.pool.CommonUtils
import app.push.ArrayUtils
import config.JavaOptions
import descriptors.CallableMemberDescriptor
import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.PropertyDescriptor
import descriptors.SimpleFunctionDescriptor
import filter.AllNamesFilter
import filter.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.builtins.g
import lookup.LookupLocation
import naming.Name
import resolve.ScopeHelpers
import resolver.ResolverComponents
import session.LazyContext
import structure.JavaClass
import synthetic.SyntheticDescriptors
import traversal.ItemFlattener

class LazyJavaClassMemberScope(context: LazyContext?, val options: JavaOptions, val jClass: JavaClass?) :
    AbstractJavaScope(context) {
    /**
     * Returns the union of declared function names, parent supertype names and synthetic static
     * names. The set drops duplicate names.
     */
    override fun getFunctionNames(kindFilter: DescriptorKindFilter, nameFilter: AllNamesFilter?): Set<Name?>{
        val result: MutableSet<Name?> = declaredMemberIndex.invoke().functionNames().toMutableSet()
        // With no parent scope, no supertype names are added.
        val supertype: KotlinType? = ScopeHelpers.findParentScope(jClass)
        result.addAll(if (supertype != null) supertype.supertypeNames() else setOf())


        // Function names g.c_3 and g.a are added under the same option that makes
        // collectPropertyMembers create properties for these two names.
        if (options.isJavaLangObjectAvailable()) {
            result.addAll(
                ArrayUtils.asSet<Name?>(
                    arrayOf<Name?>(
                        g.c_3,
                        g.a
                    )
                )
            )
        }
        val components = context.components as ResolverComponents
        result.addAll(components.syntheticParts.getStaticFunctionNames(context, jClass))
        return result
    }


    /**
     * Appends only the synthetic static functions generated for name to list.
     */
    override fun collectFromSupertypes(list: ArrayList<SimpleFunctionDescriptor?>, name: Name?) {
        (context.components as ResolverComponents).syntheticParts.generateStaticFunctions(context, this.jClass, name, list)
    }

    override fun collectPropertyMembers(set: LinkedHashSet<PropertyDescriptor?>, name: Name?) {
        val supertype: KotlinType? = ScopeHelpers.findParentScope(jClass)
        // Parent properties for name are looked up with WHEN_GET_SUPER_MEMBERS. Without a parent
        // scope, the candidate set is empty.
        val superScope = supertype?.let { supertype!!.contributedVariables(name, LookupLocation.WHEN_GET_SUPER_MEMBERS) }

        val properties = superScope?.toSet() ?: setOf()
        val components = context.components as ResolverComponents
        // name and jClass must be non-null or the !! throws. The current set is passed as the
        // already-collected members, and the result is added back into it.
        set.addAll(
            ScopeHelpers.resolveOverrides(
                name!!,
                properties,
                set,
                jClass!!,
                components.errorReporter,
                components.typeChecking.overridingUtil()
            )
        )
        if (options.isJavaLangObjectAvailable()) {
            // At most one synthetic property is added, chosen by which of the two names matched.
            if (name == g.c_3) {
                set.add(SyntheticDescriptors.createPrimaryProperty(this.jClass))
            } else if (name == g.a) {
                set.add(SyntheticDescriptors.createSecondaryProperty(this.jClass))
            }
        }
    }

    override fun collectGroupedFunctions(list: ArrayList<SimpleFunctionDescriptor?>, name: Name?) {
        val functions = LinkedHashSet<SimpleFunctionDescriptor?>()
        // Walks from jClass through CommonUtils.neighbors. MethodCollector, filtered by
        // NameFilter(name), fills functions.
        ItemFlattener.traverse(
            listOf(this.jClass),
            CommonUtils.neighbors,
            MethodCollector(this.jClass, functions, NameFilter(name))
        )


        val components = context.components as ResolverComponents
        // If list already holds functions, all candidates are resolved against it at once.
        // Otherwise each group, keyed by its real declaration, is resolved separately.
        if (list.isNotEmpty()) {
            list.addAll(
                ScopeHelpers.resolveOverrides(
                    name!!,
                    functions,
                    list,
                    jClass!!,
                    components.errorReporter,
                    components.typeChecking.overridingUtil()
                )
            )
        } else {
            // group the functions by the real declaration they resolve to
            val group =
                LinkedHashMap<CallableMemberDescriptor?, MutableList<SimpleFunctionDescriptor?>>()
            for (function in functions) {
                val resolvedKey: CallableMemberDescriptor? = resolveRealType(function as CallableMemberDescriptor)
                // LinkedHashMap keeps groups in first-seen order. For example, functions A, B, C
                // where A and C resolve to real X and B to Y give X=[A, C] and Y=[B].
                val values = group.getOrPut(resolvedKey) {
                    ArrayList<SimpleFunctionDescriptor?>()
                }
                values.add(function)
            }

            val merged = ArrayList<SimpleFunctionDescriptor?>()
            // Results are held in merged, so every group resolves against the same unchanged list.
            for ((_, value) in group.entries) {
                merged.addAll(
                    ScopeHelpers.resolveOverrides(
                        name!!,
                        value,
                        list,
                        jClass!!,
                        components.errorReporter,
                        components.typeChecking.overridingUtil()
                    )
                )
            }
            list.addAll(merged)
        }

        if (options.isJavaLangObjectAvailable()) {
            // Under the option, g.b_4 also gets a special synthetic function, and getPropertyNames
            // lists g.b_4 as a property name.
            if (name == g.b_4) {
                ArrayUtils.addElement<SimpleFunctionDescriptor?>(SyntheticDescriptors.createSpecialFunction(this.jClass), list)
            }
        }
    }

    public override fun getPropertyNames(): Set<Name?>{
        val result: MutableSet<Name?> = declaredMemberIndex.invoke().propertyNames().toMutableSet()
        // Uses the same traversal as collectGroupedFunctions but with MethodFilter.INSTANCE,
        // adding names into result.
        ItemFlattener.traverse(
            listOf(
                this.jClass
            ), CommonUtils.neighbors, MethodCollector(this.jClass, result, MethodFilter.INSTANCE)
        )
        if (options.isJavaLangObjectAvailable()) {
            result.add(g.b_4)
        }
        return result
    }

    /**
     * This scope never contributes classifiers.
     */
    public override fun getContributedClassifier(name: Name?, location: LookupLocation?): ClassifierDescriptor? {
        return null
    }

    override fun getNonDeclaredPropertyNames(
        kindFilter: DescriptorKindFilter?,
        nameFilter: AllNamesFilter?
    ): Set<Name?> {
        return setOf<Name?>()
    }


    override fun createIndex(): JavaScopeIndex? {
        return ClassIndex(options, SubmitCallback.INSTANCE)
    }

    override fun getOwnerDescriptor(): DeclarationDescriptor? {
        return jClass
    }

    companion object {
        const val FLAGS_NONE: Int = 0

        /**
         * Follows overridden descriptors down to those whose kind isReal. For example, a fake
         * override whose two overrides both lead to real X returns X. If the paths lead to two
         * different reals, single() throws IllegalArgumentException. If there are no overridden
         * descriptors, it throws NoSuchElementException.
         */
        @JvmStatic
        fun resolveRealType(descriptor: CallableMemberDescriptor): CallableMemberDescriptor {
            if (descriptor.getKind().isReal) {
                return descriptor
            } else {
                // Get overridden descriptors and recursively resolve
                val overridden = descriptor.getOverriddenDescriptors()

                val candidates = ArrayList<CallableMemberDescriptor>()
                for (overriddenDescriptor in overridden) {
                    candidates.add(resolveRealType(overriddenDescriptor))
                }
                return candidates.distinct().single()
            }
        }
    }
}
