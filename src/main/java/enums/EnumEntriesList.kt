/*
 * Presents an enum's constant array as a read-only list whose lookups index by ordinal and compare
 * by identity; serialization swaps in EnumEntriesSerialized.
 */
package enums

import java.io.Serializable

/**
 * 对枚举类的所有枚举项列表的实现。
 *
 * 查找时需要检查给定实例是否确实是该枚举类中对应序号的常量，否则传入其他枚举类的实例也会得到一个有效索引。
 *
 */
internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable
{
    // Java serialization writes the object returned here in place of this list.
    @Suppress("unused")
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)

    override val size: Int get() = entries.size

    override operator fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        return entries.getOrNull(element.ordinal) === element
    }

    override fun indexOf(element: T): Int {
        return element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1
    }

    // Each constant appears once in the array, so its first and last index are the same.
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
