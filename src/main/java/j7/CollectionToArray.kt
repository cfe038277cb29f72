package j7

private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Copies the elements of the collection into a new array sized to the number of elements returned.
 */
internal fun Collection<*>.toArray(): Array<Any?> {
    // The size is only a first guess; the loop below trusts the iterator, so a collection that
    // changes size while being copied still yields exactly the elements returned.
    val size = this.size
    // Both empty checks return one shared zero-length array, which holds nothing that a caller
    // could change.
    if (size == 0) return EMPTY_ARRAY
    val iterator = this.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var array = arrayOfNulls<Any?>(size)
    var index = 0
    /* Copy elements up to size */
    while(true) {
        // Post-increment leaves index equal to the number of elements stored so far.
        array[index++] = iterator.next()
        if (index < array.size) {
            if (!iterator.hasNext()) {
                // The iterator returned fewer elements than expected, so copy
                // the contents to a new array of an exactly-matched size.
                break
            }
        } else {
            if (!iterator.hasNext()) {
                // The array is exactly filled, so it is returned as is.
                return array
            }

            /* Grow backing store to accommodate remaining elements */
            val newSize = (index * 3 + 1).ushr(1).let { if (it <= index) Int.MAX_VALUE - 2 else it }
            if (newSize <= index) {
                // There is no room left to grow past Int.MAX_VALUE - 2 elements.
                if (index >= Int.MAX_VALUE - 2) {
                    throw OutOfMemoryError()
                }
            }
            array = array.copyOf(newSize)
        }
    }

    // Reached only when the iterator ran short, so the array is cut down to the elements actually
    // copied.
    return array.copyOf(index)
}

/**
 * Copies the elements of the collection into [array] when they fit, otherwise into a new array
 * of the same component type.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Collection<*>.toArray(array: Array<T?>): Array<T?> {
    // An empty result is marked by a null in the first slot of the given array.
    val size = this.size
    if (size == 0) {
        // A zero-length array has no slot to mark, so it is returned untouched.
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }

    var actualArray = if (size <= array.size) {
        array
    } else {
        // Reflection creates an array of the caller's runtime component type, so the result can be
        // cast to that element type.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
    }

    var index = 0
    /* Copy elements up to size */
    while(true) {
        // The cast is unchecked, so a wrong element type fails when the array store is checked,
        // not here.
        actualArray[index++] = iterator.next() as T?
        when {
            index < actualArray.size -> {
                if (!iterator.hasNext()) {
                    // The iterator returned fewer elements than expected.
                    break
                }
            }
            // The array is full but more elements follow. A caller's array that grows is replaced
            // by a copy, so later writes no longer reach it.
            iterator.hasNext() -> {
                /* Grow backing store to accommodate remaining elements */
                val newSize = (index * 3 + 1).ushr(1).let { if (it <= index) Int.MAX_VALUE - 2 else it }
                if (newSize <= index) {
                    if (index >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                }
                actualArray = actualArray.copyOf(newSize)
            }
            // The array is exactly filled, so it is returned as is.
            else -> {
                return actualArray
            }
        }
    }

    // The given array is terminated with null; a new array is trimmed to the element count.
    if (actualArray === array) {
        // index is below the array size here because the loop breaks only while index <
        // actualArray.size. The slot after the last element is set to null and later slots are
        // left as they were.
        actualArray[index] = null
        return actualArray
    }
    return actualArray.copyOf(index)
}
