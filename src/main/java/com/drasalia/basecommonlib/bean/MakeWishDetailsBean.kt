/*
 * Holds one wish entry; praise count and state are mutable var fields.
 */
package com.drasalia.basecommonlib.bean

data class MakeWishDetailsBean(
    val content: String,
    val createTime: String,
    val id: Int,
    var praiseNum: Int,//点赞数量
    var praiseState: Int,
)
