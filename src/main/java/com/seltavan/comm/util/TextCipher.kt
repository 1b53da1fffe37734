/*
 * Enciphers and deciphers text with AES keyed by the 16-byte MD5 of the key string, so a key of
 * any length gives an AES-128 key. ECB takes no IV, so the same text and key always give the same
 * output.
 */
package com.seltavan.comm.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The text cipher of the app's protocol: AES/ECB/PKCS5Padding under the MD5 digest of the key,
 * written as Base64. Requests are enciphered with it and chapter content arrives enciphered.
 */
object TextCipher {

    @JvmStatic
    fun encrypt(data: String, key: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)

    @JvmStatic
    fun decipher(data: String, key: String): String =
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), Charsets.UTF_8)

    private fun cipher(mode: Int, key: String): Cipher {
        val secret = SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        // A new Cipher each call, so concurrent calls share no Cipher state.
        return Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, secret) }
    }
}
