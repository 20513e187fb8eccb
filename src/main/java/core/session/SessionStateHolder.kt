/*
 * Holds the login cursor snapshot in an AtomicReference, so readers and writers swap whole
 * snapshots.
 */
package core.session

import im.db.row.LDSdkLoginCursorSnapshot as SdkLoginCursorSnapshot
import java.util.concurrent.atomic.AtomicReference

/**
 * SDK 登录游标的内存镜像。
 *
 * - 初始值为默认构造的游标快照。
 */
object SessionStateHolder {
    val state = AtomicReference(SdkLoginCursorSnapshot())
}
