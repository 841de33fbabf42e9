// Stand-in for AndroidPicker's calendar colour scheme (com.github.gzuliyujiang.calendarpicker.core.ColorScheme), under the renamed name the app calls (f2.a).
package f2

/** The calendar's colours: f sets the background, i the selected days' colour. */
class a {
    var backgroundColor = 0xFFFFFFFF.toInt()
        private set
    var selectColor = 0xFF00AA00.toInt()
        private set

    fun f(color: Int): a = apply { backgroundColor = color }

    fun i(color: Int): a = apply { selectColor = color }
}
