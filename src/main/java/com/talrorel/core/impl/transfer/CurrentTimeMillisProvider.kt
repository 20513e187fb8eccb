/*
 * Supplies the current wall-clock time in milliseconds as a function object.
 */
package com.talrorel.core.impl.transfer

private object CurrentTimeMillisProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
