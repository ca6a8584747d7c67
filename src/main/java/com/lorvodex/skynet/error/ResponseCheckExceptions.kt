package com.lorvodex.skynet.error

import java.io.IOException

/**
 * The body's CRC32 did not match the one the server sent.
 */
class Crc32Exception @JvmOverloads constructor(message: String? = "crc32 mismatch", val expected: Long = -1, val actual: Long = -1) :
    IOException(message)

/**
 * An image request got a body that is no image of a known format.
 */
class ImageFormatException @JvmOverloads constructor(message: String? = "unknown image format") : IOException(message)

/**
 * An image request got a response whose Content-Type is no image type.
 */
class ImageContentTypeException @JvmOverloads constructor(message: String? = null, val contentType: String? = null) :
    IOException(message)
