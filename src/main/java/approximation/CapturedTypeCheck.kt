package approximation

import kotlin.reflect.jvm.internal.impl.types.r1_2

// Whether the type's constructor is a captured type constructor
val CapturedTypeCheck = { it: r1_2 -> it.I0() is em.b }
