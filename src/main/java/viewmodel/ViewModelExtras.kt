/*
 * Base for key-value extras: each instance owns its own mutable map exposed through getData, while
 * subclasses decide how get reads it.
 */
package viewmodel

/**
 * ViewModel Extras
 */
abstract class ViewModelExtras {
    private val data = mutableMapOf<Key, Any?>()

    interface Key

    abstract operator fun get(key: Key): Any?

    fun getData() = data

    /**
     *
     * 不包含任何数据的空实现，查询任何键都返回 null。
     */
    object EmptyExtras : ViewModelExtras() {
        override fun get(key: Key): Any? {
            return null
        }
    }


}
