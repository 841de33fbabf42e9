// Stand-in for the image viewer library's page callback (ViewerCallback.onPageSelected; iielse imageviewer is not served here), under the name the app gives it.
package com.github.iielse.imageviewer.core

interface PageChangeCallback {
    fun onPageSelected(position: Int) {}
}
