// Stand-in for AndroidPicker's calendar colour scheme (com.github.gzuliyujiang.calendarpicker.core.ColorScheme), with the one-letter setters the app calls.
package com.github.gzuliyujiang.calendarpicker.core

/** The calendar's colours: f sets the background, i the selected days' colour. */
class ColorScheme {
    var backgroundColor = 0xFFFFFFFF.toInt()
        private set
    var selectColor = 0xFF00AA00.toInt()
        private set

    fun f(color: Int): ColorScheme = apply { backgroundColor = color }

    fun i(color: Int): ColorScheme = apply { selectColor = color }
}
