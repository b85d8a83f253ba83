package cn.garberio.remote.keyboard.bean

/**
 * 空行
 */
data class SpaceItem(val height: Int, val color: Int? = null)
