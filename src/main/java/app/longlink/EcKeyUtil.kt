/*
 * Generates P-256 (secp256r1) EC key pairs and converts their public keys to and from the 33-byte
 * compressed point form: a 0x02 or 0x03 prefix for the parity of y, followed by 32 bytes of x.
 * generateKeyPair tries the default provider first and falls back to "AndroidOpenSSL". It records
 * that fallback in useCustomProvider, so decompressPublicKey later builds keys through the same
 * provider. Decompression rebuilds y from x by solving the curve equation over the prime field.
 */
package app.longlink

import logging.LogCategory
import logging.LogLevel
import logging.Logger2
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECFieldFp
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException

object EcKeyUtil {
    /**
     * Log tags are built as "LongLink/" plus this simple class name.
     */
    val TAG = EcKeyUtil::class.java.simpleName

    var keyPair: KeyPair? = null

    /**
     * Written by generateKeyPair and read by decompressPublicKey, possibly on different threads,
     * hence volatile.
     */
    @Volatile
    var useCustomProvider = false

    @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
    fun generateKeyPair(): KeyPair {
        val parameterSpec = ECGenParameterSpec("secp256r1")
        // Any exception from the default provider triggers one retry with "AndroidOpenSSL". If the
        // retry also fails, its exception propagates to the caller.
        return try {
            val keyPairGenerator = KeyPairGenerator.getInstance("EC")
            keyPairGenerator.initialize(parameterSpec)
            keyPairGenerator.generateKeyPair()
        } catch (e: Exception) {
            Logger2.logException(LogCategory.APP_LOG, "LongLink/$TAG", "android provider error", e, LogLevel.INFO)
            Logger2.log("LongLink/$TAG", "generate key pair use android custom provider")
            val keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidOpenSSL")
            keyPairGenerator.initialize(parameterSpec)
            // Set only after the fallback generator initialized successfully, so the flag means
            // the fallback provider has produced a key.
            useCustomProvider = true
            keyPairGenerator.generateKeyPair()
        }
    }

    fun compressPublicKey(publicKey: PublicKey): ByteArray {
        val y = (publicKey as ECPublicKey).w.affineY
        // BigInteger.toByteArray is signed and minimal: a high bit set in x adds a leading 0x00
        // (33 bytes), and a small x gives fewer than 32 bytes. Both cases are normalized to
        // exactly 32 bytes.
        var xData = publicKey.w.affineX.toByteArray()
        if (xData.size > 32) {
            xData = xData.copyOfRange(xData.size - 32, xData.size)
        } else if (xData.size < 32) {
            val paddedData = ByteArray(32)
            // Left-pads with zeros. For example, a 31-byte x is copied to offset 1, keeping the
            // big-endian value unchanged.
            System.arraycopy(xData, 0, paddedData, 32 - xData.size, xData.size)
            xData = paddedData
        }
        val compressedPublicKey = ByteArray(1 + xData.size)
        // The prefix encodes only y's lowest bit: 0x03 for odd y, 0x02 for even y. The output is
        // always 33 bytes.
        compressedPublicKey[0] = if (y.testBit(0)) 0x03 else 0x02
        System.arraycopy(xData, 0, compressedPublicKey, 1, xData.size)
        return compressedPublicKey
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        InvalidKeySpecException::class
    )
    /**
     * The curve parameters are taken from a freshly generated secp256r1 key, made with the same
     * provider choice as the key factory. Every byte after the first is read as an unsigned
     * big-endian x.
     */
    fun decompressPublicKey(compressedPublicKey: ByteArray): PublicKey {
        val keyFactory = if (useCustomProvider) {
            Logger2.log("LongLink/$TAG", "decompress generate key factory use custom provider")
            KeyFactory.getInstance("EC", "AndroidOpenSSL")
        } else {
            KeyFactory.getInstance("EC")
        }
        val keyPairGenerator = if (useCustomProvider) {
            Logger2.log("LongLink/$TAG", "decompress generate key pair use custom provider")
            KeyPairGenerator.getInstance("EC", "AndroidOpenSSL")
        } else {
            KeyPairGenerator.getInstance("EC")
        }
        keyPairGenerator.initialize(ECGenParameterSpec("secp256r1"))
        val params =
            (keyPairGenerator.genKeyPair().public as ECPublicKey).params
        val x = compressedPublicKey.copyOfRange(1, compressedPublicKey.size)
        val xInt = BigInteger(1, x)
        // Only a prefix of exactly 0x03 selects odd y; any other first byte is treated as even.
        val yBit = compressedPublicKey[0].toInt() == 0x03
        val curve = params.curve
        val p = (curve.field as ECFieldFp).p
        val a = curve.a
        val b = curve.b
        // Evaluates y² = x³ + a·x + b, reduced mod p on the next line.
        val rightSide = xInt.pow(3).add(a.multiply(xInt)).add(b)
        var beta = rightSide.mod(p)
        val pPlus1Shift2 = p.add(BigInteger.ONE).shiftRight(2)
        // For secp256r1, p ≡ 3 (mod 4), so beta^((p+1)/4) mod p is a square root of beta when one
        // exists.
        var yInt = beta.modPow(pPlus1Shift2, p)
        // The two roots are y and p − y, and because p is odd they differ in parity. For example,
        // if the prefix asks for odd y but the root found is even, p − y is the odd one.
        if (yBit && !yInt.testBit(0) || !yBit && yInt.testBit(0)) {
            yInt = p.subtract(yInt)
        }
        val publicPoint = ECPoint(xInt, yInt)
        return keyFactory.generatePublic(ECPublicKeySpec(publicPoint, params))
    }
}
