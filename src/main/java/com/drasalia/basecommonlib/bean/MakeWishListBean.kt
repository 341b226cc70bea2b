/*
 * Holds one wish list entry: its id, name and userNum.
 */
package com.drasalia.basecommonlib.bean

data class MakeWishListBean(
    val id: Int,
    val name: String,
    val userNum: Int
)
