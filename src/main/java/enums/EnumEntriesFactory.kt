/*
 * Wraps an enum constant array in the read-only EnumEntriesList view.
 */
package enums

/**
 * 用给定的枚举常量数组创建只读的枚举项列表。
 */
fun <T : Enum<T>> createEnumEntries(entries: Array<T>): EnumEntries<T> {
    return EnumEntriesList(entries)
}
