/*
 * Shows a dialog with one text field. On confirm, its text and a stored order type go to a
 * callback supplied by the caller, then the dialog closes. Callers set the callback
 * (setInputCollectAction or callback) and the type (setOrderType or setOperationType) before the
 * user confirms, because submit reads both only at that moment. Close and cancel only dismiss.
 */
package app.applyreason

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.util.Logger
import com.solmeza.serviceengineer.R
import io.reactivex.disposables.Disposable

class ApplyReasonDialog(activity: Activity) : Dialog(activity, R.style.RestDialogTheme),
    View.OnClickListener {

    private var titleView: TextView? = null
    private var closeButton: ImageView? = null
    private var remarkInput: EditText? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    private lateinit var ownerActivity: Activity

    private var orderType: Int = 0
    private var disposable: Disposable? = null
    private var tag: String = "ApplyReasonDialog"
    private var remark: String = ""

    /**
     * Defaults to a no-op, so confirming before a callback is set just closes the dialog.
     */
    private var inputCollectAction: (String, Int, String) -> Unit =
        { _, _, _ -> }

    init {
        setContentView(R.layout.dialog_apply_reason)
        ownerActivity = activity
        initViews()
    }

    private fun initViews() {
        titleView = findViewById(R.id.dialog_title)
        closeButton = findViewById(R.id.dialog_close)
        remarkInput = findViewById(R.id.dialog_remark)
        cancelButton = findViewById(R.id.dialog_cancel)
        confirmButton = findViewById(R.id.dialog_confirm)
        closeButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)

        titleView?.text = "审批意见"
        remarkInput?.hint = "请输入审批意见"
    }


    fun submit() {
        Logger.log(tag,"setDataToServer")
        val input = remarkInput?.text.toString()

        // The first argument is always an empty string; the text is passed untrimmed and may be
        // empty.
        inputCollectAction.invoke("", orderType, input)
    }

    override fun dismiss() {
        super.dismiss()
        // Disposes any still-active subscription after the window closes, however the dialog was
        // closed.
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.dialog_close || id == R.id.dialog_cancel) {
            dismiss()
        } else if (id == R.id.dialog_confirm) {
            // The callback runs before dismiss, so it still sees the dialog showing.
            submit()
            dismiss()
        }
    }

    override fun show() {
        // Repeated show calls while visible are ignored rather than re-shown.
        if (isShowing) {
            return
        }
        super.show()
    }

    fun setInputCollectAction(
        inputCollectAction: (String, Int, String) -> Unit,
    ) {
        this.inputCollectAction = inputCollectAction
    }

    fun setOrderType(type: Int) {
        orderType = type
    }

    /** The input action under the name the claim detail sets it by. */
    var callback: (String, Int, String) -> Unit
        get() = inputCollectAction
        set(value) {
            // Writes the same field as setInputCollectAction, so whichever setter runs last wins.
            inputCollectAction = value
        }

    fun setOperationType(type: Int) = setOrderType(type)
}
