/*
 * Captures List<OnlineResponseModel> as a Gson TypeToken for generic list response parsing.
 */
package com.talrorel.core.impl.network

import app.model.response.LDOnlineResponseModel as OnlineResponseModel
import com.google.gson.reflect.TypeToken

class OnlineStatusListTypeToken : TypeToken<List<OnlineResponseModel>>() // 在线状态列表响应类型 Token
