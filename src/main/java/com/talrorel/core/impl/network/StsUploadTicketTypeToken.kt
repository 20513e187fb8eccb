/*
 * Captures the upload ticket response model as a Gson type through a TypeToken subclass.
 */
package com.talrorel.core.impl.network

import app.model.response.LDStsUploadTicketResponseModel as StsUploadTicketResponse
import com.google.gson.reflect.TypeToken

internal class StsUploadTicketTypeToken : TypeToken<StsUploadTicketResponse>()
