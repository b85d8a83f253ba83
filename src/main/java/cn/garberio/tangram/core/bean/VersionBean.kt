package cn.garberio.tangram.core.bean

import java.io.Serializable

/**
 * 最新版本信息
 */

data class VersionBean(
    /**
     * 应用对应的平台类型
     */
    val appType: Int? = null,
    /***
     * 更新说明
     */
    val changeLog: String? = null,

    val createAt: Long? = null,

    val deleted: Boolean? = null,
    /***
     * 应用下载url
     */
    val downloadUrl: String? = null,

    val id: Long? = null,

    val updateAt: Long? = null,
    /***
     *应用versionCode
     */
    val versionCode: Int? = null,

    val versionMinCode: Int? = null,
    /***
     * 应用版本名称
     */
    val versionName: String? = null
) : Serializable
