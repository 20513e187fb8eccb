/*
 * Converts a share reply model into the share model, or to null for a null reply; createdAt is
 * left null, and code and source each fill two fields.
 */
package com.talrorel.core.impl.network

import app.model.response.LDShareInfoResponseModel as ShareInfoResponse
import app.share.model.LDShareInfo as ShareInfo

internal object GenerateShareMapper : (ShareInfoResponse?) -> ShareInfo? {
    override fun invoke(dto: ShareInfoResponse?): ShareInfo? {
        if (dto == null) return null
        return ShareInfo(
            shortCode = dto.shortCode,
            createdAt = null,
            expire = dto.expire,
            userId = dto.userId,
            source = dto.source,
            shortUrl = dto.code,
            code = dto.code,
            link = dto.source,
        )
    }
}
