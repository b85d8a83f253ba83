/*
 * Serializes only the enum's Class; on reading, readResolve rebuilds the entries list from that
 * class's current constants.
 */
package enums

import java.io.Serializable

/**
 * EnumEntries类的序列化表示 - 将被序列化的对象。
 *
 * 只序列化枚举的Class，反序列化时通过该枚举类的常量重新创建EnumEntries。
 *
 */
class EnumEntriesSerialized<T : Enum<T>>(entries: Array<T>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass = entries.javaClass.componentType!! as Class<T>

    @Suppress("unused")
    private companion object {
        private const val serialVersionUID = 0L
    }

    private fun readResolve(): Any
    {
        val values = enumClass.enumConstants
        return createEnumEntries(values)
    }
}
