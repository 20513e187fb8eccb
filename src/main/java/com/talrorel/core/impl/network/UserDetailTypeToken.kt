/*
 * Captures UserDetailResponse as a Gson TypeToken for the user-detail response.
 */
package com.talrorel.core.impl.network

import app.model.response.LDUserDetailResponseModel as UserDetailResponse
import com.google.gson.reflect.TypeToken

class UserDetailTypeToken : TypeToken<UserDetailResponse>() // 用户详情响应类型 Token
