/*
 * Tests toArray on a collection whose size() disagrees with its iterator. Expected results show
 * the copy follows what the iterator yields, whatever the claimed size. A second test checks that
 * PackageReference equality and hashCode depend on the class alone.
 */
package j7

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {

    /** A collection whose size() reports [claimed] while its iterator yields [items]. */
    private fun lying(claimed: Int, items: List<String>): Collection<String> = object : AbstractCollection<String>() {
        // size is fixed at construction and never checked against items, which is what lets each
        // case claim too few or too many.
        override val size get() = claimed
        override fun iterator() = items.iterator()
    }

    @Test
    fun copiesWhatTheIteratorYields() {
        val three = listOf("a", "b", "c")
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), lying(3, three).toArray())
        // A claimed size of 1 or of 5 both give exactly three elements.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), lying(1, three).toArray())
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), lying(5, three).toArray())

        // Every slot is prefilled with "x" so the check can tell which slots toArray wrote.
        val roomy = arrayOfNulls<String>(5).also { it.fill("x") }
        val same = lying(2, three).toArray(roomy)
        assertSame(roomy, same)
        // The passed array had room for three, so it is reused; the slot right after the last
        // element (index 3) is set to null, and index 4 keeps its "x".
        assertArrayEquals(arrayOf("a", "b", "c", null, "x"), same)

        val small = arrayOfNulls<String>(2)
        // Two slots cannot hold three elements, so a new array is returned instead of small.
        val grown = lying(2, three).toArray(small)
        assertArrayEquals(arrayOf<String?>("a", "b", "c"), grown)
        val trimmed = lying(4, three).toArray(small)
        assertArrayEquals(arrayOf<String?>("a", "b", "c"), trimmed)
        // When the claimed size (4) exceeds what the iterator yields (3), the result is cut to
        // three and keeps the String component type of the passed array.
        assertEquals(String::class.java, trimmed.javaClass.componentType)
    }

    @Test
    fun packageReferenceComparesByClass() {
        // Different second arguments ("m1", "m2") still compare equal and hash alike when the
        // class is the same.
        assertEquals(PackageReference(String::class.java, "m1"), PackageReference(String::class.java, "m2"))
        assertEquals(PackageReference(String::class.java, "m1").hashCode(), PackageReference(String::class.java, "m2").hashCode())
        assertNotEquals(PackageReference(String::class.java, "m"), PackageReference(Int::class.java, "m"))
    }
}
