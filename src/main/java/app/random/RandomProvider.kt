package app.random

import java.util.Random

/**
 * Supplies the java.util.Random that callers draw from.
 */
abstract class RandomProvider {
    /**
     * Implementations choose whether callers share one Random or each get their own.
     */
    abstract fun getRandom(): Random
}
