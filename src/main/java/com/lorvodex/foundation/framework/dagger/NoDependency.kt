/*
 * A single serializable object with no members of its own.
 */
package com.lorvodex.foundation.framework.dagger

import java.io.Serializable

object NoDependency: Serializable
