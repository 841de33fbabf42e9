/*
 * Collects a text reason and posts it with the ticket id to the revokeTicket API. A submit click
 * calls setDataToServer, which composes the request with RxSchedulers.ioToMainTransformer and
 * subscribes an inner ReassignObserver. That observer stores its Disposable back into the dialog
 * so that dismiss can cancel the pending request. setTickId must be called before submitting, and
 * successCallback is how the caller learns that the request succeeded.
 */
package app.dialog2

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import network.RetrofitFactory
import app.api.ApiService
import app.mvp.View2
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers

class ReassignReasonDialog(activity: Activity): Dialog(activity, R.style.DialogStyle), View.OnClickListener {
    var activity: Activity ?= null
        private set

    private var closeButton: ImageView? = null
    private var reasonInput: EditText? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null

    private val logTag = "ReasonReassignDialog"

    /**
     * Holds only the most recent request's Disposable; each submit overwrites it through
     * setSubscription.
     */
    private var subscription: Disposable? = null

    private var tickId = ""
    /**
     * Invoked from ReassignObserver.onSuccess before the toast is shown; the dialog does not
     * dismiss itself on success, so the caller decides whether it closes.
     */
    var successCallback: (() -> Unit)? = null


    init {
        setContentView(R.layout.dialog_reasion_reassign)
        this.activity = activity

        initViews()
    }


    private fun initViews() {
        closeButton = findViewById(R.id.iv_close)
        reasonInput = findViewById(R.id.et_reason_input)
        cancelButton = findViewById(R.id.tv_cancel)
        confirmButton = findViewById(R.id.tv_submit)

        closeButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
    }


    override fun dismiss() {
        super.dismiss()
        // Disposing the subscription here means a request still in flight no longer delivers its
        // result to ReassignObserver once the dialog is closed.
        if (subscription != null) {
            if (!subscription!!.isDisposed) {
                subscription!!.dispose()
            }
        }
    }


    fun setDataToServer() {
        Logger.log(logTag, "setDataToServer")
        val reason = reasonInput?.text.toString()

        // TextUtils.isEmpty only rejects a zero-length string, so a reason made of spaces is still
        // sent to the server.
        if(!TextUtils.isEmpty(reason)) {
            val http = RetrofitFactory.getInstance().create(ApiService::class.java)
            http.revokeTicket(tickId, reason)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(ReassignObserver(activity))
        } else {
            AppUtils.showToast(context, context.getString(R.string.change_reason))
        }

    }


    /**
     * The activity reaches the base observer only if it implements View2; otherwise `as?` passes
     * null.
     */
    private inner class ReassignObserver(activity: Activity?): ResponseObserver<BaseResponse>(activity as? View2) {
        override fun onSuccess(t: BaseResponse) {
            successCallback?.invoke()

            activity?.let { AppUtils.showToast(it, "改派成功") }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)

            setSubscription(d)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close,
            R.id.tv_cancel -> {
                dismiss()
            }

            R.id.tv_submit -> {
                setDataToServer()
            }
        }
    }

    override fun show() {
        if (isShowing)
            return

        super.show()

    }

    fun setSubscription(disposable: Disposable?) {
        subscription = disposable
    }

    fun setTickId(tickid: String) {
        tickId = tickid
    }

}
