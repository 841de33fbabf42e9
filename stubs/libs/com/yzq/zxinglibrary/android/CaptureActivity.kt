// Stand-in for the zxing scanner's CaptureActivity (yuzhiqiang zxing, not served): no camera decoding here, so the scanned text is the setting scanner.result (a JVM system property); it answers RESULT_OK with it as "codedContent", or RESULT_CANCELED when the setting is empty.
package com.yzq.zxinglibrary.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scanned = System.getProperty("scanner.result").orEmpty()
        if (scanned.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra("codedContent", scanned))
        }
        finish()
    }
}
