/*
 * A single shared function object, instance, that creates a new PartSearchReplyAdapter each time
 * it is invoked.
 */
package com.solmeza.serviceengineer.partsearch.ui

import com.solmeza.serviceengineer.partsearch.adapter.PartSearchReplyAdapter

internal class PartSearchReplyAdapterFactory private constructor() : () -> PartSearchReplyAdapter {
    override fun invoke(): PartSearchReplyAdapter = PartSearchReplyAdapter()

    companion object {
        val instance = PartSearchReplyAdapterFactory()
    }
}
