/*
 * Indexes a class prototype's methods, fields and record components by name, keeping only the
 * members that the filters accept. The maps are built once, at construction. Method and field name
 * sets are rebuilt from the prototype on each call.
 */
package reflect.scope

import javamodel.ClassProto
import javamodel.MethodProto
import javamodel.RecordProto
import javamodel.TypeAliasProto
import lambdas.MemberFilterLambda
import naming.Name

/**
 * An indexed representation of class members.
 */
class DeclaredMemberIndex(val proto: ClassProto, val function: (Any?) -> Boolean) : MemberIndex {
	/**
	 * Applies to methods only; fields and record components go through the constructor's filter
	 * instead.
	 */
	val methodFilter: (Any?) -> Boolean = MemberFilterLambda(this, 15)

	/**
	 * Overloads share a name, so each name maps to all its accepted methods in declaration order.
	 */
	val methods: Map<Name, List<MethodProto>> =
		proto.methods.asSequence().filter(methodFilter).groupBy { it.name }

	/**
	 * If two accepted fields share a name, associateBy keeps the last one.
	 */
	val fields: Map<Name, TypeAliasProto> =
		proto.fields.asSequence().filter(function).associateBy { it.name }

	val components: Map<Name, RecordProto> =
		proto.recordComponents.filter(function).associateBy { it.name }

	/**
	 * The LinkedHashSet keeps declaration order and collapses overloads, so three overloads of one
	 * name give a single entry.
	 */
	override fun getMethodNames(): Set<Name> =
		proto.methods.asSequence().filter(methodFilter).mapTo(LinkedHashSet()) { it.name }

	override fun getRecordComponentNames(): Set<Name> = components.keys

	override fun findMethodsByName(name: Name): Collection<MethodProto> = methods[name] ?: emptyList()

	override fun getFieldNames(): Set<Name> =
		proto.fields.asSequence().filter(function).mapTo(LinkedHashSet()) { it.name }

	override fun findRecordComponentByName(name: Name): RecordProto? = components[name]

	override fun findFieldByName(name: Name): TypeAliasProto? = fields[name]
}
