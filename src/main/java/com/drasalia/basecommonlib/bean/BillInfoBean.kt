/*
 * Holds one bill line: an amount, its display string and scriptName.
 */
package com.drasalia.basecommonlib.bean

data class BillInfoBean(
    val amount: Int,
    val amountStr: String,
    val scriptName: String
)
