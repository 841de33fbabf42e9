// Stand-in for the zxing scanner's ZxingConfig (yuzhiqiang zxing, com.yzq.zxinglibrary.bean; not served): the switches the app sets (sound, vibrate, album, flash light, full-screen scan).
package com.yzq.zxinglibrary.bean

import java.io.Serializable

class ZxingConfig : Serializable {
    var isPlayBeep = false
    var isShake = false
    var isShowAlbum = false
    var isShowFlashLight = false
    var isFullScreenScan = false
}
