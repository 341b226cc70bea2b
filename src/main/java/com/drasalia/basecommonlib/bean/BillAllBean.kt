/*
 * Holds a bill summary: a total amount, withdrawal totals, display strings and UserIncomeExpend
 * entries.
 */
package com.drasalia.basecommonlib.bean

import java.util.ArrayList

data class BillAllBean(
    val totalAmount: Int,
    val totalAmountStr: String,
    val totalWithdrawalAmount: String,
    val totalWithdrawalAmountStr: String,
    val userIncomeExpends: ArrayList<UserIncomeExpend>
)
