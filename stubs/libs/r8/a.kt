// Stand-in for the zxing scanner's ZxingConfig (yuzhiqiang zxing, renamed r8.a; not served): the switches the app sets (sound, vibrate, album, flash light, full-screen scan).
package r8

import java.io.Serializable

class a : Serializable {
    var isPlayBeep = false
    var isShake = false
    var isShowAlbum = false
    var isShowFlashLight = false
    var isFullScreenScan = false

    fun l(value: Boolean) { isPlayBeep = value }
    fun m(value: Boolean) { isShake = value }
    fun n(value: Boolean) { isShowAlbum = value }
    fun k(value: Boolean) { isShowFlashLight = value }
    fun o(value: Boolean) { isFullScreenScan = value }
}
