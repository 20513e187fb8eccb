/*
 * Streams data while inserting rule.bytes at rule.offset on encrypt and skipping that many bytes
 * at the same offset on decrypt, so decrypting with the same rule restores the encrypted input.
 * Both directions pass the first offset bytes through unchanged with copyHead, then copy the rest
 * of the stream as is.
 */
package com.talrorel.core.impl.transfer.crypto

import app.media.transfer.insert.InsertRule
import java.io.InputStream
import java.io.OutputStream

/**
 * 按 InsertRule 在载荷中插入/移除字节的流式加解密。
 */
internal object InsertCipher {
    /** 先写前 offset 个字节，再写 rule.bytes，然后写其余字节；输入不足 offset 时插入字节接在末尾。 */
    fun encryptToStream(input: InputStream, output: OutputStream, rule: InsertRule) {
        copyHead(input, output, rule.offset)
        output.write(rule.bytes)
        input.copyTo(output)
    }

    /** 去掉 offset 处的 rule.bytes.size 个插入字节。 */
    fun decryptToStream(input: InputStream, output: OutputStream, rule: InsertRule) {
        copyHead(input, output, rule.offset)
        // Each read() drops one byte; once the stream ends it returns -1, and the remaining
        // repeats have no effect.
        repeat(rule.bytes.size) { input.read() }
        input.copyTo(output)
    }

    private fun copyHead(input: InputStream, output: OutputStream, count: Int) {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var left = count
        while (left > 0) {
            // Each read asks for no more than the bytes still owed; for example, offset 10000 with
            // the 8192-byte buffer reads 8192 and then 1808.
            val read = input.read(buffer, 0, minOf(left, buffer.size))
            // End of input stops the head copy early, which is how a short input ends up with the
            // inserted bytes at its end.
            if (read < 0) return
            output.write(buffer, 0, read)
            left -= read
        }
    }
}
