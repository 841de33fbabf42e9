/*
 * Creates a TypeProvider configured by the given l_2 options.
 */
package app.types.provider

import ha.l_2

interface ProviderFactory {
    fun createProvider(options: l_2): TypeProvider
}
