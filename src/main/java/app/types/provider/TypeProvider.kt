/*
 * An n0_2 that also exposes its l_2 options through getOptions.
 */
package app.types.provider

import ha.l_2
import u9.n0_2

interface TypeProvider : n0_2 {
    fun getOptions(): l_2
}
