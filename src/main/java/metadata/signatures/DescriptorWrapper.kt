package metadata.signatures

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object DescriptorWrapper : Lambda<String>(1), Function1<String, String> {
    override fun invoke(name: String): String {
        // Names of length 0 or 1 pass unchanged; "a/B" becomes "La/B;".
        return if (name.length > 1) ("L$name;") else name
    }
}
