// Stand-in for the image viewer library's DataProvider (iielse imageviewer is not served here), under the member names the app gives it: b() the first items, a() more after a key, c() more before it.
package com.github.iielse.imageviewer.core

interface DataProvider {
    /** The items the viewer opens with (the library's loadInitial). */
    fun b(): List<Photo>

    /** Items after the one with this id, given to the callback when there are any (loadAfter). */
    fun a(id: Long, onResult: (List<Photo>) -> Unit)

    /** Items before the one with this id, given to the callback when there are any (loadBefore). */
    fun c(id: Long, onResult: (List<Photo>) -> Unit)
}
