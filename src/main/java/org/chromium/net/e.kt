/*
 * Shares three fields (sink, lineStart and indent) whose types depend on the constructor used, and
 * each method casts them to the types it expects. The StringBuilder constructor writes text:
 * newLine sets lineStart, append2 then writes the indent before the next text, and outdent trims
 * it. The descriptor constructor sets up equivalent, the no-arg constructor sets up addKey, and
 * the prefix constructor sets up setPrefix and consumePrefix.
 */
package org.chromium.net

import app.chat3.CardKey
import app.chat3.ScreenPreset
import descriptors.CallableDescriptor
import descriptors.TypeParameterDescriptor
import equivalence.CallablePairMatcher
import equivalence.DescriptorEquivalence
import kotlin.reflect.jvm.internal.impl.types.o0
import text.StringChecks
import typecheck.TypeConstructorEquality

/**
 * Holds a target, a flag and a value. Depending on the constructor it writes indented text
 * into a [StringBuilder], compares type constructors or collects [CardKey]s.
 */
class e : TypeConstructorEquality {
    @JvmField
    val sink: Any?

    @JvmField
    var lineStart: Boolean = false

    @JvmField
    var indent: Any? = null

    /**
     * The first owner goes into sink and the second into indent, and equivalent reads them back in
     * that order.
     */
    constructor(firstOwner: CallableDescriptor?, secondOwner: CallableDescriptor?, lineStart: Boolean) {
        this.lineStart = lineStart
        this.sink = firstOwner
        this.indent = secondOwner
    }

    constructor() {
        sink = LinkedHashSet<CardKey>()
    }

    /**
     * A null prefix is stored as an empty string, so indent is not null after this constructor.
     */
    constructor(prefix: String?, lines: List<*>?, lineStart: Boolean) {
        this.sink = lines
        this.lineStart = lineStart
        this.indent = prefix ?: ""
    }

    constructor(sink: StringBuilder) {
        this.indent = StringBuilder()
        this.lineStart = false
        this.sink = sink
    }

    override fun equivalent(first: o0, second: o0): Boolean {
        val flag = this.lineStart
        val firstOwner = this.sink as CallableDescriptor?
        val secondOwner = this.indent as CallableDescriptor?
        if (first == second) {
            // Equal values match without consulting the owners or the flag.
            return true
        }
        val firstClassifier = first.d()
        val secondClassifier = second.d()
        // Only type parameters get the owner-aware comparison; any other mismatch is unequal.
        if (firstClassifier is TypeParameterDescriptor && secondClassifier is TypeParameterDescriptor) {
            val matcher = CallablePairMatcher(firstOwner, secondOwner)
            return DescriptorEquivalence.INSTANCE.typeParametersEquivalent(firstClassifier, secondClassifier, flag, matcher)
        }
        return false
    }

    fun setPrefix(prefix: String?) {
        if (prefix == null || StringChecks.isBlank(prefix)) {
            // A blank prefix clears indent to null, so a later consumePrefix with a non-null
            // prefix returns false; lineStart is reset in both branches.
            this.indent = null
        } else {
            this.indent = prefix
        }
        this.lineStart = false
    }

    fun newLine() {
        val sb1 = this.sink as StringBuilder
        sb1.append("\n")
        this.lineStart = true
    }

    fun consumePrefix(prefix: String?): Boolean {
        // For example, with "a" stored, consumePrefix("a") returns true and changes nothing, while
        // consumePrefix("b") clears indent and returns false.
        if (prefix != null && (indent as String?) == prefix) {
            return true
        }
        setPrefix(null)
        return false
    }

    fun outdent() {
        val sb1 = this.indent as StringBuilder
        var len = sb1.length
        if (len == 0) {
            throw IllegalArgumentException(" Outdent() without matching Indent().")
        }
        // Each call removes two characters, e.g. an indent of four spaces becomes two.
        len -= 2
        sb1.setLength(len)
    }

    // Writes the indent before the first text of a new line.
    fun append2(s: CharSequence) {
        val a = this.sink as StringBuilder
        if (this.lineStart) {
            this.lineStart = false
            val sb = this.indent as StringBuilder
            a.append(sb)
        }
        a.append(s)
    }

    @Suppress("UNCHECKED_CAST")
    fun addKey(group: String, name: String, preset: ScreenPreset, enabled: Boolean, allowed: Boolean): Boolean {
        // A blank group or name, or either flag false, returns false before the set is touched; a
        // key already in the set also gives false.
        return !StringChecks.isBlank(group) && !StringChecks.isBlank(name) && enabled && allowed &&
            (sink as LinkedHashSet<CardKey>).add(CardKey(group, name, preset))
    }
}
