/*
 * Captures Boolean as a Gson TypeToken for the visibility-update response.
 */
package com.talrorel.core.impl.network

import com.google.gson.reflect.TypeToken

class OnlineVisibilityTypeToken : TypeToken<Boolean>() // 在线可见性响应类型 Token
