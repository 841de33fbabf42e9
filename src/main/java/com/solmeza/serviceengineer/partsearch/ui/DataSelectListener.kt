/*
 * Passes the choice confirmed in an option dialog to the part search detail screen as a string,
 * which updates its evaluate button.
 */
package com.solmeza.serviceengineer.partsearch.ui

import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import app.util.Logger

class DataSelectListener(private val activity: PartSearchDetailActivity) :
    OptionSelectDialog.ConfirmListener {
    override fun onConfirm(`object`: Any?, `object1`: Any?) {
        Logger.log("onDataSelect")
        // A null first argument leaves the button unchanged, and the second argument is ignored.
        if (`object` != null) {
            activity.updateEvaluateButton(`object`.toString())
        }
    }
}
