package app.platform

import app.random.RandomSource
import java.util.Random

/**
 * Platform-specific services; current is the one in use.
 */
open class PlatformSupport {

    /**
     * A RandomSource drawing from a new java.util.Random.
     */
    open fun defaultRandom(): RandomSource = JavaRandomSource(Random())

    companion object {
        // This is created once, when the companion loads. defaultRandom still makes a new Random
        // on every call.
        val current: PlatformSupport = PlatformSupport()
    }
}

private class JavaRandomSource(private val random: Random) : RandomSource() {
    override fun nextInt(): Int = random.nextInt()
}
