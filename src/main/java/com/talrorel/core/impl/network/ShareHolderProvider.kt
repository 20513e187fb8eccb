/*
 * Returns a new ShareHolder each time it is invoked.
 */
package com.talrorel.core.impl.network

internal object ShareHolderProvider : () -> ShareHolder {
    override fun invoke(): ShareHolder = ShareHolder()
}
