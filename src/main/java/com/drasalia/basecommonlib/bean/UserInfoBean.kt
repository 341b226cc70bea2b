/*
 * Holds a user's profile fields, counts, developer level name and their list of ScriptBean
 * scripts.
 */
package com.drasalia.basecommonlib.bean

import com.drasalia.basecommonlib.entity.ScriptBean

data class UserInfoBean(
        var avatar: String,
        var count: Int,
        var likeCount: Int,
        var nickName: String,
        var userName: String,
        var developerLevelName: String,
        var scriptVos: ArrayList<ScriptBean>
)
