/*
 * Mutable data holder for userSupa, userName and an optional avatarUrl.
 */
package com.britetia.weatherprojects.bean

data class UserInfo(
    var userSupa: String,
    var userName: String,
    var avatarUrl: String? = null
)
