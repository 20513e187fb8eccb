/*
 * Lists scene types whose string values incoming presence pushes are matched against.
 */
package com.talrorel.core.impl.online

enum class LDOnlineSceneType(val value: String) {
    FRIEND("FRIEND")
}
