/*
 * Tests the list that createEnumEntries builds from an enum's values array. It is checked for
 * indexing and membership, for rejecting constants of another enum, and for surviving Java
 * serialization while keeping the same constants.
 */
package enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class EnumEntriesTest {

    enum class Mode { LIGHT, DARK, AUTO }
    enum class Other { FIRST, SECOND }

    private val entries = createEnumEntries(Mode.values())

    @Test
    fun entriesIndexAndContainTheirConstantsOnly() {
        assertEquals(listOf(Mode.LIGHT, Mode.DARK, Mode.AUTO), entries)
        assertEquals(Mode.DARK, entries[1])
        assertEquals(2, entries.indexOf(Mode.AUTO))
        assertTrue(Mode.DARK in entries)
        // Mode has three constants, so index 3 is out of range.
        assertThrows(IndexOutOfBoundsException::class.java) { entries[3] }

        // A constant of another enum with a valid ordinal is not an entry.
        @Suppress("UNCHECKED_CAST")
        val foreign = entries as List<Any>
        // Other.SECOND has ordinal 1 and Other.FIRST has ordinal 0, both valid indexes in Mode,
        // yet neither is found, so membership depends on more than the ordinal.
        assertFalse(foreign.contains(Other.SECOND))
        assertEquals(-1, foreign.indexOf(Other.FIRST))
    }

    @Test
    fun entriesSurviveJavaSerialization() {
        // The entries are written with an ObjectOutputStream and read back from the same bytes.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(entries) } }
        val read = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        @Suppress("UNCHECKED_CAST")
        read as EnumEntries<Mode>
        assertEquals(entries, read)
        // assertSame shows that the list read back yields the same constant objects, not copies.
        assertSame(Mode.AUTO, read[2])
        assertEquals(1, read.indexOf(Mode.DARK))
    }
}
