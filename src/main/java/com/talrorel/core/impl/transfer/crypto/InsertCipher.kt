package com.talrorel.core.impl.transfer.crypto

import app.media.transfer.insert.InsertRule
import java.io.InputStream
import java.io.OutputStream

/**
 * 按 InsertRule 在载荷中插入/移除字节的流式加解密。
 */
internal object InsertCipher {
    fun encryptToStream(input: InputStream, output: OutputStream, rule: InsertRule): Unit =
        throw NotImplementedError("Transfers: upload coordinator, transfer manager, media sends (section H)")

    fun decryptToStream(input: InputStream, output: OutputStream, rule: InsertRule): Unit =
        throw NotImplementedError("Transfers: upload coordinator, transfer manager, media sends (section H)")
}
