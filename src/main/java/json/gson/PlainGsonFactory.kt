/*
 * Builds a Gson with default GsonBuilder settings each time the shared instance is invoked.
 */
package json.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class PlainGsonFactory() : () -> Gson {

    companion object {
        @JvmField
        val instance = PlainGsonFactory()
    }

    override fun invoke(): Gson {
        return GsonBuilder()
                .create()
    }
}
