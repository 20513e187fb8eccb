package com.talrorel.core.impl.network

import app.share.model.LDShareInfo as ShareInfo
import f.n.a.b.k.result.Result2
import java.util.Objects

// Always fails with a NullPointerException.
suspend fun generateShare(): Result2<ShareInfo?> {
    Objects.requireNonNull(null)
    // This ends the body for the compiler, since requireNonNull's signature doesn't show that it
    // throws.
    throw NullPointerException()
}
