package com.lorvodex.skynet.predict

/** The stages of a predicted request, in the order they are reached; RequestPredictInterceptor reports each. */
enum class RequestStage {
    InterceptorStart,
    ConnectStart,
    ConnectEnd,
    SendStart,
    SendEnd,
    ResponseHeaderStart,
    ResponseHeaderEnd,
    ResponseBodyStart,
    ResponseBodyEnd,
    InterceptorEnd,
    CallEnd,
}
