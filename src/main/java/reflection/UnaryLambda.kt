/*
 * Base for one-argument lambdas from Any? to Any?, with arity fixed at 1.
 */
package reflection

import kotlin.jvm.internal.Lambda

abstract class UnaryLambda protected constructor() : Lambda<Any?>(1), Function1<Any?, Any?>
