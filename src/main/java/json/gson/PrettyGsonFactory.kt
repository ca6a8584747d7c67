/*
 * Builds a Gson that pretty-prints its JSON output, creating a new builder on every invocation.
 */
package json.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PrettyGsonFactory : () -> Gson {

    companion object {
        @JvmField
        val instance = PrettyGsonFactory()
    }

    override fun invoke(): Gson {
        return GsonBuilder()
                .setPrettyPrinting()
                .create()
    }
}
