package cn.garberio.remote.keyboard.bean

/**
 * 标题
 * */
data class TitleItem(
    val title: String? = null
)
