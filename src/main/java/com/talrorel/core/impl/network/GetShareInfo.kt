/*
 * Requests share info with shortCode and type 0 as data, then passes the reply with
 * GetShareInfoMapper to ResultMapper.map.
 */
package com.talrorel.core.impl.network

import app.friend.data.ShareInfoType
import app.mapper.ResultMapper

suspend fun getShareInfo() = ResultMapper.map(
    LDSdkNetworkApiImpl.request(
        relativePath = "share/info/shortCode",
        data = mapOf(
            "shortCode" to null,
            "type" to 0,
        ),
        tClass = ShareInfoType().type
    ),
    GetShareInfoMapper
)
