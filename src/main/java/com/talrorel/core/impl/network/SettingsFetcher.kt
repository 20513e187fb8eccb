package com.talrorel.core.impl.network

import app.friend.data.ConfigRepository
import app.model.response.ConfigData
import f.n.a.b.k.result.Result2
import com.google.gson.reflect.TypeToken

internal class SettingsFetcher : ConfigRepository {
    /**
     * The anonymous TypeToken subclass gives Gson ConfigData as the reply type, and params come
     * from buildRetrofitParamMap.
     */
    override suspend fun fetchConfig(): Result2<ConfigData> = LDSdkNetworkApiImpl.request(
        relativePath = "v2/group/setting/list",
        tClass = object : TypeToken<ConfigData>() {}.type,
        retrofitParamMap = LDSdkNetworkApiImpl.buildRetrofitParamMap()
    )
}
