/*
 * Captures the PagStrategy type for Gson so the config lookup can deserialize it.
 */
package animation.pag

import com.google.gson.reflect.TypeToken

internal class PagConfigTypeToken : TypeToken<PagStrategy>()
