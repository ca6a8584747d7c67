/*
 * Performs an ECDH key exchange on a named EC curve and AES-CBC encryption with PKCS5 padding.
 * Calls must come in order: getPubKeyECDH stores a fresh key pair in ecdhKeyPair and returns its
 * compressed public key as hex. getSharedKeyECDH then rebuilds the peer's point from its
 * compressed hex and agrees a secret with that stored private key. If the default provider fails
 * to generate keys, useCustomProvider switches later key factory and generator lookups to the
 * named provider. Both public entry points catch exceptions and return an empty result instead.
 */
package com.lorvodex.longlink.utils

import com.lorvodex.utils.annotation.TryCatchReviewed
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECFieldFp
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object CipherUtil {

    private const val TAG = "CipherUtil"

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val PROVIDER = "AndroidOpenSSL"
    private const val CURVE_NAME = "secp256r1"

    // 默认provider生成密钥对失败后置为true，之后的密钥操作改用AndroidOpenSSL
    @Volatile
    private var useCustomProvider = false

    /**
     * Emits two uppercase hex digits per byte and prints negative bytes as unsigned, so [0x0A, -1]
     * becomes "0AFF".
     */
    private fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        bytes.forEach { byte ->
            sb.append(String.format("%02X", byte))
        }
        return sb.toString()
    }

    /**
     * Reads each pair of characters as one base-16 byte, so "0AFF" gives [10, -1]. An odd-length
     * string makes the last substring run past the end and throw.
     */
    private fun hexToBytes(hexStr: String): ByteArray {
        val result = ByteArray(hexStr.length / 2)
        for (i in hexStr.indices step 2) {
            result[i / 2] = hexStr.substring(i, i + 2).toInt(16).toByte()
        }
        return result
    }

    /**
     * A new Cipher is obtained on every call. The key must have an AES length of 16, 24 or 32
     * bytes and the iv must be 16 bytes, or init throws.
     */
    fun encryptCBC(plainText: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, ALGORITHM), IvParameterSpec(iv))
        return cipher.doFinal(plainText)
    }

    /**
     * A wrong key or iv, or broken padding, makes doFinal throw rather than return bytes.
     */
    fun decryptCBC(cipherText: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, ALGORITHM), IvParameterSpec(iv))
        return cipher.doFinal(cipherText)
    }

    /**
     * Written by getPubKeyECDH and read by getSharedKeyECDH; each new key pair replaces it, so the
     * shared key pairs with the last public key handed out.
     */
    private var ecdhKeyPair: KeyPair? = null

    private fun compressPublicKey(publicKey: PublicKey): ByteArray {
        val ecPublicKey = publicKey as ECPublicKey
        val point = ecPublicKey.w
        val x = point.affineX
        val y = point.affineY
        // toByteArray is signed big-endian, so an x with its top bit set yields 33 bytes with a
        // leading zero, and a small x yields fewer than 32 bytes.
        var xBytes = x.toByteArray()
        // 确保 x 坐标长度为 32 字节
        if (xBytes.size > 32) {
            xBytes = Arrays.copyOfRange(xBytes, xBytes.size - 32, xBytes.size)
        } else if (xBytes.size < 32) {
            val tmp = ByteArray(32)
            System.arraycopy(xBytes, 0, tmp, 32 - xBytes.size, xBytes.size)
            xBytes = tmp
        }
        // The result is 33 bytes: 0x02 for an even y or 0x03 for an odd y, followed by x.
        val prefix = if (y.testBit(0)) 0x03.toByte() else 0x02.toByte()
        val compressed = ByteArray(xBytes.size + 1)
        compressed[0] = prefix
        System.arraycopy(xBytes, 0, compressed, 1, xBytes.size)
        return compressed
    }

    private fun decompressPublicKey(compressedKey: ByteArray): PublicKey {
        val keyFactory =
            if (useCustomProvider) {
                LogUtil.info(TAG, "decompress generate key factory use custom provider")
                KeyFactory.getInstance("EC", PROVIDER)
            } else {
                KeyFactory.getInstance("EC")
            }
        // 生成一个同曲线的临时密钥对，只为取得曲线参数
        val keyGen =
            if (useCustomProvider) {
                LogUtil.info(TAG, "decompress generate key pair use custom provider")
                KeyPairGenerator.getInstance("EC", PROVIDER)
            } else {
                KeyPairGenerator.getInstance("EC")
            }
        keyGen.initialize(ECGenParameterSpec(CURVE_NAME))
        val keyPair = keyGen.genKeyPair()
        val ecSpec = ((keyPair.public) as ECPublicKey).params

        // 将压缩公钥转换为点
        val x = BigInteger(1, compressedKey.copyOfRange(1, compressedKey.size))
        // A 0x03 prefix sets isEven; any other prefix leaves it false.
        val isEven = compressedKey[0].toInt() == 0x03

        // 计算对应的 y 坐标
        val curve = ecSpec.curve
        val p = (curve.field as ECFieldFp).p
        val a = curve.a
        val b = curve.b
        val ySquared = x.pow(3).add(a.multiply(x)).add(b).mod(p)
        var y = sqrtModP(ySquared, p)

        // 根据公钥前缀确定正确的 y 值
        if ((isEven && !y.testBit(0)) || (!isEven && y.testBit(0))) {
            y = p.subtract(y)
        }

        val point = ECPoint(x, y)
        val pubKeySpec = ECPublicKeySpec(point, ecSpec)
        return keyFactory.generatePublic(pubKeySpec)
    }

    private fun sqrtModP(a: BigInteger, p: BigInteger): BigInteger {
        // 对于 P-256，p % 4 == 3，所以可以直接计算
        // sqrt = a^((p+1)/4) mod p
        val expFactor = p.add(BigInteger.ONE).shiftRight(2)
        return a.modPow(expFactor, p)
    }

    private fun getPeerPublicKey(peerPublicKey: ByteArray): PublicKey {
        return decompressPublicKey(peerPublicKey)
    }

    @TryCatchReviewed
    private fun generateKeyPair(): KeyPair {
        // Tries the default provider first. If that throws, the flag is set and the named provider
        // is used; a second failure propagates to the caller.
        return run {
            val keySpec = ECGenParameterSpec(CURVE_NAME)
            try {
                val keyPairGen = KeyPairGenerator.getInstance("EC")
                keyPairGen.initialize(keySpec)
                keyPairGen.generateKeyPair()
            } catch (t: Exception) {
                LogUtil.info(TAG, "android provider error", t)
                LogUtil.info(TAG, "generate key pair use android custom provider")
                val keyPairGen = KeyPairGenerator.getInstance("EC", PROVIDER)
                keyPairGen.initialize(keySpec)
                useCustomProvider = true
                keyPairGen.generateKeyPair()
            }
        }

    }

    /**
     * step1: 生成公钥，并返回压缩后的公钥信息
     */
    @TryCatchReviewed
    fun getPubKeyECDH(): String {
        // Returns 66 hex characters for the 33-byte key, or "" on failure, in which case any
        // earlier key pair stays stored.
        return try {
            ecdhKeyPair = generateKeyPair()
            return bytesToHex(compressPublicKey(ecdhKeyPair!!.public))
        } catch (e: Exception) {
            LogUtil.info(TAG, "generate pubkey error", e)
            ""
        }
    }

    /**
     * step2: 解析对端公钥并返回共享key
     */
    @TryCatchReviewed
    fun getSharedKeyECDH(peerPublicKeyHex: String): ByteArray {
        // If no key pair has been stored, the !! throws; like a malformed peer key, this ends in
        // an empty array. The raw agreed secret is returned unhashed.
        return try {
            val peerPublicKey = getPeerPublicKey(hexToBytes(peerPublicKeyHex))
            // 使用密钥协商算法 (ECDH) 计算共享密钥
            val keyAgreement = KeyAgreement.getInstance("ECDH")
            keyAgreement.init(ecdhKeyPair!!.private)
            keyAgreement.doPhase(peerPublicKey, true)
            keyAgreement.generateSecret()
        } catch (e: Exception) {
            LogUtil.info(TAG, "getSharedKeyECDH failed", e)
            ByteArray(0)
        }
    }
}
