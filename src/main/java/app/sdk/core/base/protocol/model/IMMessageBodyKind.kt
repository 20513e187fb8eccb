package app.sdk.core.base.protocol.model

import com.talrorel.core.impl.protocol.model.LDProtoBodyKind

/** IMMessage 帧体种类，即 LDProtoBodyKind。 */
typealias IMMessageBodyKind = LDProtoBodyKind
