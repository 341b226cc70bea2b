/*
 * Immutable record of one transaction: two amount strings, integer type and flag codes, a name,
 * owner ids and creation time.
 */
package com.drasalia.basecommonlib.bean

data class UserIncomeExpend(
    val amount: String,
    val amountStr: String,
    val createTime: String,
    val id: Int,
    val transFlag: Int,
    val transName: String,
    val transType: Int,
    val userId: Int
)
