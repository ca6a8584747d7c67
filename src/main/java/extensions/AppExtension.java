/*
 * Declares a final subclass of BaseExtension that adds nothing of its own.
 */
package extensions;

import base.BaseExtension;

public final class AppExtension extends BaseExtension {}
