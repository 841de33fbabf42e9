// Stand-in for the image viewer library's picture item (the library is not served here).
package com.github.iielse.imageviewer.core

interface Photo {
    fun id(): Long

    /** Whether the viewer tiles a large picture; off unless an item says so. */
    fun subsampling(): Boolean = false
}
