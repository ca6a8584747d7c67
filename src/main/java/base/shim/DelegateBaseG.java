/*
 * Abstract EmptyValueCallback subclass that adds no members of its own.
 */
package base.shim;

import base.callback.EmptyValueCallback;

public abstract class DelegateBaseG extends EmptyValueCallback {
}
