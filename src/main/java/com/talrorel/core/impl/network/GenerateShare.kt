package com.talrorel.core.impl.network

import app.friend.data.ShareInfoType
import app.mapper.ResultMapper
import app.share.model.LDShareInfo as ShareInfo
import f.n.a.b.k.result.Result2

// Requests the current user's share (kept while valid, else a new one); GenerateShareMapper maps the reply.
suspend fun generateShare(): Result2<ShareInfo?> = ResultMapper.map(
    LDSdkNetworkApiImpl.request(relativePath = "share/generate", tClass = ShareInfoType().type),
    GenerateShareMapper
)
