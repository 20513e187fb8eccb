package com.talrorel.core.impl.network

import app.friend.data.ConfigRepository
import app.model.response.ConfigData
import f.n.a.b.k.result.Result2
import com.google.gson.reflect.TypeToken

internal class SettingsFetcher : ConfigRepository {
    /**
     * The anonymous TypeToken subclass gives Gson ConfigData as the reply type, and headers come
     * from buildHeaders.
     */
    override suspend fun fetchConfig(): Result2<ConfigData> = LDSdkNetworkApiImpl.request(
        relativePath = "v2/group/setting/list",
        tClass = object : TypeToken<ConfigData>() {}.type,
        headers = LDSdkNetworkApiImpl.buildHeaders()
    )
}
