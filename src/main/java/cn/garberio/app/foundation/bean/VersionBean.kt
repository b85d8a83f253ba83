/*
 * Holds one app version record, including change log, link, version code and name, minimum version
 * and timestamps; every field is nullable and defaults to null, and it is Serializable.
 */
package cn.garberio.app.foundation.bean

import java.io.Serializable

data class VersionBean(
    val appType: Int? = null,
    val changeLog: String? = null,
    val createAt: Long? = null,
    val deleted: Boolean? = null,
    val link: String? = null,
    val id: Long? = null,
    val updateAt: Long? = null,
    val versionCode: Int? = null,
    val minVersion: Int? = null,
    val versionName: String? = null
) : Serializable
