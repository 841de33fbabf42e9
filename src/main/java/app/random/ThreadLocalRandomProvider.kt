/*
 * Supplies PlatformRandom with the calling thread's ThreadLocalRandom, fetched fresh on every
 * property read.
 */
package app.random

import app.platform.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : PlatformRandom() {
    override val threadLocalRandom: Random
        get() = ThreadLocalRandom.current()
}
