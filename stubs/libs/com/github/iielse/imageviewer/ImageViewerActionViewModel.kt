// Stand-in for the image viewer library's ImageViewerActionViewModel (iielse imageviewer is not served here): a screen's overlay asks the open viewer to act; the viewer observes actionEvent.
package com.github.iielse.imageviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageViewerActionViewModel : ViewModel() {
    /** The last action asked for: (ACTION_DISMISS, null) or (ACTION_SET_CURRENT_ITEM, position). */
    val actionEvent = MutableLiveData<Pair<String, Any?>>()

    /** Closes the viewer (the library's dismiss(), under the name the app calls). */
    fun a() {
        actionEvent.value = ACTION_DISMISS to null
    }

    /** Turns the viewer to a page (the library's setCurrentItem(position), under the name the app calls). */
    fun d(position: Int) {
        actionEvent.value = ACTION_SET_CURRENT_ITEM to position
    }

    companion object {
        const val ACTION_DISMISS = "dismiss"
        const val ACTION_SET_CURRENT_ITEM = "setCurrentItem"
    }
}
