/*
 * Immutable record pairing an integer amount and audit state code each with a string form, plus
 * remark and creation time.
 */
package com.drasalia.basecommonlib.bean

data class UserWithdrawalsBean(
    val userId: Int,
    val amount: Int,
    val auditState: Int,
    val remark: String,
    val amountStr: String,
    val auditStateStr: String,
    val createTime: String
)
