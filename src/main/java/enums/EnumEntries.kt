package enums

/**
 * The list of all entries of one enum class, in ordinal order.
 */
interface EnumEntries<E : Enum<E>> : List<E>
