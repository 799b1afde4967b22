/*
 * Both directions share one transform. It builds a new AES cipher for each call and streams the
 * input file through a CipherInputStream into the output file, overwriting it.
 */
package com.melnodex.meiju.util

import android.content.Context
import java.io.File
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts whole video files with AES under the 16-byte key the caller passes.
 */
object VideoEncryptor {

    fun encryptVideo(context: Context, inputFile: File, outputFile: File, key: ByteArray) {
        transform(Cipher.ENCRYPT_MODE, inputFile, outputFile, key)
    }

    fun decryptVideo(context: Context, inputFile: File, outputFile: File, key: ByteArray) {
        transform(Cipher.DECRYPT_MODE, inputFile, outputFile, key)
    }

    private fun transform(mode: Int, inputFile: File, outputFile: File, key: ByteArray) {
        // ECB with PKCS5 padding needs no IV. The ciphertext is 1 to 16 bytes longer than the
        // input: a 1000-byte file becomes 1008 bytes.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        // A key that is not 16, 24 or 32 bytes long fails here with an InvalidKeyException.
        cipher.init(mode, SecretKeySpec(key, "AES"))
        // use closes both streams even if the copy throws.
        CipherInputStream(inputFile.inputStream(), cipher).use { input ->
            outputFile.outputStream().use { output -> input.copyTo(output) }
        }
    }
}
