/*
 * Holds two private Base64 strings that are each decoded to UTF-8 text on first access; a decoding
 * failure is swallowed rather than thrown.
 */
package com.talrorel.core.impl.network.support

import android.util.Base64

internal object LDNetworkHeaderSigner {
    private val signKey by lazy {
        decodeBase64("c2hET1VBcnJEaHBlQU13OUZHWTc5Wm15M01MV3dOV3k=")
    }
    private val timestampKey by lazy {
        decodeBase64("NGQ1YmM1MDM0NmMyMmRkZTEyYmUyYzNiMWI4OWFkYTY=")
    }

    private fun decodeBase64(value: String): String =
        runCatching { String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8) }.getOrDefault("")
}
