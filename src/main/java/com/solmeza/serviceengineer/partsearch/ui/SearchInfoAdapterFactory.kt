/*
 * The one shared instance acts as a function that creates a new SearchInfoAdapter on every call.
 */
package com.solmeza.serviceengineer.partsearch.ui

import com.solmeza.serviceengineer.partsearch.adapter.SearchInfoAdapter

internal class SearchInfoAdapterFactory private constructor() : () -> SearchInfoAdapter {
    override fun invoke(): SearchInfoAdapter = SearchInfoAdapter()

    companion object {
        val instance = SearchInfoAdapterFactory()
    }
}
