/*
 * Reads, observes and saves member records keyed by memberId and typed as
 * NotificationUnreadStateEntity; both reads may yield null.
 */
package conversation.store.api

import app.db.entity.LDNotificationUnreadStateEntity as NotificationUnreadStateEntity
import kotlinx.coroutines.flow.Flow

interface MemberRecordDao {

    suspend fun getMemberRecord(memberId: String): NotificationUnreadStateEntity?

    fun observeMemberRecord(memberId: String): Flow<NotificationUnreadStateEntity?>

    suspend fun saveMemberRecord(record: NotificationUnreadStateEntity)
}
