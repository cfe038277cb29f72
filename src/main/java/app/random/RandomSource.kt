/*
 * Abstract Int source whose serializable companion forwards every nextInt call to a delegate
 * fetched once from the current platform support.
 */
package app.random

import app.platform.PlatformSupport
import java.io.Serializable

abstract class RandomSource {

    abstract fun nextInt(): Int

    companion object DefaultRandomSource : RandomSource(), Serializable {
        private val delegate: RandomSource = PlatformSupport.current.defaultRandom()

        override fun nextInt(): Int = delegate.nextInt()
    }
}
