package json.gson

import core.common.k

object GsonHolder {
    /**
     * Pretty-printing Gson from PrettyGsonFactory, passed through k once per holder.
     */
    @JvmField
    val prettyGson = k(PrettyGsonFactory.instance)

    init {
        k(PlainGsonFactory.instance)
    }
}
