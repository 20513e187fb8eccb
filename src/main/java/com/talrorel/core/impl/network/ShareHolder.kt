/*
 * Declares an empty class with no members or state.
 */
package com.talrorel.core.impl.network

internal class ShareHolder
