/*
 * Captures OnlineResponseModel as a Gson TypeToken for single-status response parsing.
 */
package com.talrorel.core.impl.network

import app.model.response.LDOnlineResponseModel as OnlineResponseModel
import com.google.gson.reflect.TypeToken

class OnlineStatusTypeToken : TypeToken<OnlineResponseModel>() // 在线状态响应类型 Token
