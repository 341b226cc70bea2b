/*
 * Immutable aggregate of a total amount, its string form and a list of UserWithdrawalsBean
 * entries.
 */
package com.drasalia.basecommonlib.bean

import java.util.ArrayList

data class WithdrawRecordBean(
    val totalAmount: Int,
    val totalAmountStr: String,
    val userWithdrawals: ArrayList<UserWithdrawalsBean>
)
