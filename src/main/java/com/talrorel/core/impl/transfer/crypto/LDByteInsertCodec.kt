/*
 * Wraps InsertCipher encryption and decryption as two-stream functions, each bound to one
 * InsertRule, alongside an enum of transform outcomes.
 */
package com.talrorel.core.impl.transfer.crypto

import app.media.transfer.insert.InsertRule
import java.io.InputStream
import java.io.OutputStream

class LDByteInsertCodec {

    enum class TransformResult {
        Applied,
        AlreadyTransformed,
        NoMarker,
        SkippedInputTooShort
    }

    /**
     * Calls encryptToStream with the rule fixed at construction, reading from input and writing to
     * output.
     */
    private class EncryptStream(private val rule: InsertRule) : (InputStream, OutputStream) -> Unit {
        override fun invoke(input: InputStream, output: OutputStream) {
            InsertCipher.encryptToStream(input = input, output = output, rule = rule)
        }
    }

    /**
     * Mirrors EncryptStream, but calls decryptToStream with the same kind of bound rule.
     */
    private class DecryptStream(private val rule: InsertRule) : (InputStream, OutputStream) -> Unit {
        override fun invoke(input: InputStream, output: OutputStream) {
            InsertCipher.decryptToStream(input = input, output = output, rule = rule)
        }
    }
}
