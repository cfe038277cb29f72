package app.random

import java.util.Random

/**
 * Gives each thread its own Random, made on that thread's first get().
 */
class ThreadLocalRandomStorage : ThreadLocal<Random>() {
    /**
     * Each thread gets its own Random, so threads never contend on a shared instance.
     */
    override fun initialValue(): Random = Random()
}
