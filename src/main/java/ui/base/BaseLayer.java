/*
 * Declares an abstract subclass of a_2 that adds no members of its own.
 */
package ui.base;

import r3.a_2;

public abstract class BaseLayer extends a_2 {
}
