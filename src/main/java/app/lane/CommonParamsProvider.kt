package app.lane

/**
 * Session values that the request parameter loader reads on each request; App.refreshSessionInfo
 * writes them.
 */
object CommonParamsProvider {
    @JvmStatic
    @Volatile
    var authToken: String = ""

    @JvmStatic
    @Volatile
    var deviceId: String = ""
}
