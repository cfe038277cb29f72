/*
 * Supplies a Random by returning whatever its ThreadLocalRandomStorage currently holds.
 */
package app.random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {

    private val storage = ThreadLocalRandomStorage()

    override fun getRandom(): Random = storage.get()
}
