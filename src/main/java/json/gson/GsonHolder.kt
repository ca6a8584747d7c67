package json.gson


object GsonHolder {
    /**
     * Pretty-printing Gson from PrettyGsonFactory, created lazily once per holder.
     */
    @JvmField
    val prettyGson = lazy(PrettyGsonFactory.instance)

    init {
        lazy(PlainGsonFactory.instance)
    }
}
