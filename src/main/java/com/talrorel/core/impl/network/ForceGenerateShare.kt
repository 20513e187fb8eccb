package com.talrorel.core.impl.network

import app.friend.data.ShareInfoType
import app.mapper.ResultMapper
import app.share.model.LDShareInfo as ShareInfo
import f.n.a.b.k.result.Result2

// Requests a new share for the current user, replacing the old one; ForceGenerateShareMapper maps the reply.
suspend fun forceGenerateShare(): Result2<ShareInfo?> = ResultMapper.map(
    LDSdkNetworkApiImpl.request(relativePath = "share/forceGenerate", tClass = ShareInfoType().type),
    ForceGenerateShareMapper
)
