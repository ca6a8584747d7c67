/*
 * Supplies GraphSearch callbacks whose behavior depends on which public constructor built the
 * object; test, accept and getResult cast state and argument back to mode-specific types. In every
 * mode, test returns false once an answer is held.
 */
package declarations

import com.facebook.imageutils.InternalNameComputer
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import graph.GraphSearch
import java.io.Serializable
import jvmmapping.ClassMapping
import jvmmapping.SignatureSets
import jvmmapping.Visibility
import jvmnames.JvmClassName
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import signatures.SignatureBuilder
import typemapping.TypeMappings

// Mode 0 finds the first accepted member, mode 1 tracks whether any node matched,
// mode 2 resolves the visibility of a class member signature.
@Suppress("UNCHECKED_CAST")
class VisibilityFilter private constructor(
    val mode: Int,
    val state: Any?,
    val argument: Serializable?
) : GraphSearch() {
    /**
     * In mode 0 the predicate is cast to Lambda, so it must extend Lambda, which also makes it
     * Serializable.
     */
    constructor(holder: Ref.ObjectRef<Any?>, accept: (CallableMemberDescriptor) -> Boolean) :
        this(0, holder, accept as Lambda<*>)

    /**
     * In mode 1 the first slot of evaluated records whether any node passed allow.
     */
    constructor(allow: (DeclarationDescriptor) -> Boolean, evaluated: BooleanArray) : this(1, allow, evaluated)

    /**
     * In mode 2 the holder receives the Visibility, and profile is the member part of the lookup
     * key.
     */
    constructor(holder: Ref.ObjectRef<Any?>, profile: String) : this(2, holder, profile)

    override fun test(descriptor: Any?): Boolean {
        when (mode) {
            0 -> return (state as Ref.ObjectRef<Any?>).element == null
            1 -> {
                val allowed = (argument as BooleanArray)
                val allow = (state as (Any?) -> Boolean)
                if (allow(descriptor)) {
                    allowed[0] = true
                }
                // The flag is never reset, so once any node passes, test keeps returning false.
                return !allowed[0]
            }
            else -> {
                val classDescriptor = descriptor as ClassDescriptor
                val h = state as Ref.ObjectRef<Any?>
                val profile = (argument as String)
                val javaClassId = ClassMapping.mapKotlinToJava(classDescriptor.getClassFqName().toUnsafe())
                // The key uses the Java internal name when the Kotlin class maps to a Java class,
                // and a computed internal name otherwise, joined with profile by '.'.
                val key = SignatureBuilder.join(
                    '.',
                    if (javaClassId != null) {
                        JvmClassName.byClassId(javaClassId).internalName()
                    } else {
                        InternalNameComputer.computeInternalName(classDescriptor, TypeMappings.DEFAULT)
                    },
                    profile
                )
                // The sets are checked in order hidden, visible, drop; the first hit wins, and no
                // hit leaves the holder as it was.
                when {
                    SignatureSets.hiddenSignatures.contains(key) -> h.element = Visibility.HIDDEN
                    SignatureSets.visibleSignatures.contains(key) -> h.element = Visibility.VISIBLE
                    SignatureSets.dropSignatures.contains(key) -> h.element = Visibility.DROP
                }
                return h.element == null
            }
        }
    }

    override fun accept(descriptor: Any?) {
        if (mode == 0) {
            val h = state as Ref.ObjectRef<Any?>
            val accept = argument as (CallableMemberDescriptor) -> Boolean
            // Only the first approved member is stored; later ones are ignored.
            if (h.element == null && accept(descriptor as CallableMemberDescriptor)) {
                h.element = descriptor
            }
        }
    }

    /**
     * Mode 2 reports NOT_CONSIDERED when no visited class matched any set.
     */
    override fun getResult(): Any? = when (mode) {
        0 -> (state as Ref.ObjectRef<Any?>).element as CallableMemberDescriptor?
        1 -> (argument as BooleanArray)[0]
        else -> (state as Ref.ObjectRef<Any?>).element as Visibility? ?: Visibility.NOT_CONSIDERED
    }
}
