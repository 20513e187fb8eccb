/*
 * Maps one byte to two lowercase hex digits; masking with 0xFF makes -1 give "ff".
 */
package com.talrorel.core.impl.storage.message.provider

/** 将单个字节格式化为两位小写十六进制字符串 */
object Sha256HexByteFormatter : ((Byte) -> CharSequence) {
    override fun invoke(byte: Byte): CharSequence = String.format("%02x", byte.toInt() and 0xFF)
}
