/*
 * Descriptor extension helpers that unwrap accessors, search override chains with GraphSearch, and
 * derive qualified names and class IDs from containing declarations.
 */
package declarations

import annotations.AnnotationDescriptor
import builtins.BuiltIns
import capabilities.CapabilityKeys
import descriptorimpl.OperatorHelperF
import descriptorimpl.PackageFragmentImpl
import descriptorimpl.PropertyAccessorImpl
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import descriptors.ClassifierWithTypeParameters
import descriptors.DeclarationDescriptor
import descriptors.DescriptorNode
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.PropertyAccessorDescriptor
import graph.GraphSearch
import kotlin.jvm.internal.Ref
import names.ClassId
import names.FqName
import names.Name
import resolve.DescriptorUtils

private val VALUE_NAME = Name.identifier("value")
const val VALUE_NAME_INDEX = 0

/**
 * An accessor becomes its property; because of the cast, an accessor not backed by
 * PropertyAccessorImpl throws ClassCastException.
 */
fun CallableMemberDescriptor.unwrapSubstitution(): CallableMemberDescriptor = when (this) {
    is PropertyAccessorDescriptor -> (this as PropertyAccessorImpl).correspondingProperty()
    else -> this
}

/**
 * Asks GraphSearch.ifAny, starting here and following OverriddenProvider.FOR_PARAMETERS, whether
 * any node it reaches declares a default value.
 */
fun OperatorHelperF.hasDefaultValue(): Boolean = GraphSearch.ifAny(
    listOf(this),
    OverriddenProvider.FOR_PARAMETERS,
    DeclaresDefaultValueRef
)

/**
 * Searches depth-first over this member and its overridden members; the mode-0 filter keeps the
 * first member accept approves, and null means none did.
 */
fun CallableMemberDescriptor.findOverridden(accept: (CallableMemberDescriptor) -> Boolean): CallableMemberDescriptor? {
    val holder = Ref.ObjectRef<Any?>()
    return GraphSearch.dfs(
        listOf(this),
        OverriddenProvider(1),
        VisibilityFilter(holder, accept)
    ) as CallableMemberDescriptor?
}

/**
 * Returns null when the name cannot be converted to a safe FqName.
 */
fun DescriptorNode.getFqName(): FqName? = DescriptorUtils.getFqName(this).takeIf { it.isSafe() }?.toSafe()

fun AnnotationDescriptor.getClassDescriptor(): ClassDescriptor? =
    type.typeConstructor().declarationDescriptor() as? ClassDescriptor

fun DeclarationDescriptor.getPackageView(): BuiltIns = DescriptorUtils.getContainingModule(this).getBuiltIns()

/**
 * Top-level classifiers take their package name; nested ones extend the owner's ID. A null at any
 * level, or any other kind of owner, gives null.
 */
fun ClassifierDescriptor?.getClassId(): ClassId? = if (this == null) null else when (val owner = getContainingDeclaration()) {
    null -> null
    is PackageFragmentDescriptor -> ClassId((owner as PackageFragmentImpl).fqName, getName())
    is ClassifierWithTypeParameters -> (owner as ClassifierDescriptor).getClassId()?.createNestedClassId(getName())
    else -> null
}

/**
 * Falls back to the container's name plus this name.
 */
fun DeclarationDescriptor.getClassFqName(): FqName =
    DescriptorUtils.getFqNameSafeOrNull(this)
        ?: DescriptorUtils.getFqName(getContainingDeclaration()).child(getName()).toSafe()

/**
 * Throws ClassCastException when the FORBIDDEN capability is present.
 */
fun ModuleDescriptor.rejectAnnotated() {
    if (getCapability(CapabilityKeys.FORBIDDEN) != null) {
        throw ClassCastException()
    }
}
