package app.chat.continuation

import app.chat.deletion.DeletionLease

/** 回复刷新任务的所属账号与删除租约。 */
internal data class ReplyRefreshOwner(
    val accountId: String,
    val deletionLease: DeletionLease?,
)
