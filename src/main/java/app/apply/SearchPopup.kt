/*
 * Builds full-screen search popups from one of two layouts, chosen by which secondary constructor
 * is called; both delegate to the private constructor, which hands the inflated view to BasePopup.
 * The four-callback-argument form collects a search number, VIN code, branch and creation date and
 * passes them to its callback on confirm. Its branch choices come from a network request started
 * in the constructor, whose Disposable is kept so dismiss can cancel it and showAsDropDown can
 * restart it. The single-string form only returns the typed text, and a tap on the shadow area
 * dismisses either form.
 */
package app.apply

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import network.RetrofitFactory
import app.base.CommonUtils
import app.base.DateUtils
import app.util.TimePickerFactory
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g_2
import com.bigkoo.pickerview.view.TimePickerView as c_2
import java.util.Date

/**
 * 搜索弹框
 */
class SearchPopup private constructor(contentView: View) : BasePopup(contentView) {
    /**
     * Both secondary constructors assign this first; showAsDropDown reads it when it reloads
     * branches.
     */
    lateinit var context: Context

    private var datePicker: c_2? = null

    /**
     * Stays null until a branch response with non-null data arrives; the branch field's tap
     * handler and showAsDropDown both depend on that.
     */
    var branchDialog: OptionSelectDialog? = null

    /**
     * Kept so dismiss can cancel the branch request and showAsDropDown can see whether a disposed
     * request left no dialog.
     */
    private var disposable: Disposable? = null

    /**
     * The inflaters live in the companion because a secondary constructor must produce the view
     * before it delegates to the private constructor, when no instance members are available.
     */
    companion object {
        fun inflateView(context: Context): View {
            return LayoutInflater.from(context).inflate(
                R.layout.popup_search,
                null,
                false
            )
        }

        fun createView(context: Context): View {
            return LayoutInflater.from(context).inflate(R.layout.search_craftsman_popup, null, false)
        }
    }

    /**
     * context must be an Activity, because loadBranches casts it to one when it builds the branch
     * dialog.
     */
    constructor(context: Context, confim: (remark: String, vinCode: String, status: String, time: String) -> Unit) :
        this(inflateView(context)) {
        this.context = context

        width = WindowManager.LayoutParams.MATCH_PARENT

        height = WindowManager.LayoutParams.MATCH_PARENT

        contentView?.run {
            findViewById<QMUIAlphaTextView>(R.id.serch_sure).setOnClickListener {
                val message = CommonUtils.getTextNoSpaces(findViewById<EditText>(R.id.et_search_number))
                val vinCode = CommonUtils.getTextNoSpaces(findViewById<EditText>(R.id.et_vin_code))
                // The branch is sent as the tag set from the chosen option's itemValue, not as the
                // displayed name; a null tag becomes an empty string.
                val status = findViewById<TextView>(R.id.tv_branch_name).tag as String? ?: ""
                val time = CommonUtils.getTextNoSpaces(findViewById<TextView>(R.id.tv_create_time))
                // The callback runs before dismiss, and dismiss then cancels any branch request
                // still pending.
                confim.invoke(message, vinCode, status, time)
                dismiss()
            }

            // Clears every field and its tag but keeps the popup open, so a confirm that follows
            // sends empty values.
            findViewById<QMUIAlphaTextView>(R.id.search_cancel).setOnClickListener {
                findViewById<EditText>(R.id.et_search_number).setText("")
                findViewById<EditText>(R.id.et_vin_code).setText("")
                findViewById<TextView>(R.id.tv_branch_name).setText("")
                findViewById<TextView>(R.id.tv_branch_name).tag = ""
                findViewById<TextView>(R.id.tv_create_time).setText("")
                findViewById<TextView>(R.id.tv_create_time).tag = ""
            }

            findViewById<TextView>(R.id.tv_create_time).setOnClickListener {
                datePicker?.x()
            }
            findViewById<TextView>(R.id.tv_branch_name).setOnClickListener {
                branchDialog?.show()
            }
            findViewById<View>(R.id.ll_shadow).setOnClickListener {
                dismiss()
            }

            // The chosen date is written into the field as yyyy-MM-dd text, which confirm then
            // reads back.
            datePicker = TimePickerFactory.createTimePicker(context, object : g_2 {
                override fun onTimeSelect(date: Date?, v: View?) {
                    findViewById<TextView>(R.id.tv_create_time).setText(
                        DateUtils.formatDate(
                            date,
                            "yyyy-MM-dd"
                        )
                    )
                }
            })
        }
        // The branch list loads when the popup is built; until onSuccess sets branchDialog, a tap on
        // the branch field does nothing.
        loadBranches(context)
    }

    private fun loadBranches(context: Context) {
        RetrofitFactory.getInstance()
            .getApiService()
            .getSysDictBranch("branch")
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object :
                ResponseObserver<BranchCompany>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onSuccess(t: BranchCompany) {
                    // A null data list leaves branchDialog null, so the branch field stays
                    // unresponsive.
                    t.data?.run {
                        branchDialog = OptionSelectDialog(
                            context as Activity,
                            context.getString(R.string.select_branch),
                            this,
                            null
                        )
                        branchDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                            override fun onConfirm(option: Any?, picker: Any?) {
                                // Only BranchCompany.Data options are applied: the label comes
                                // from toString and the tag, later sent as status, comes from
                                // itemValue.
                                contentView?.also { root ->
                                    if (option is BranchCompany.Data) {
                                        root.findViewById<TextView>(R.id.tv_branch_name).setText(
                                            option.toString()
                                        )
                                        root.findViewById<TextView>(R.id.tv_branch_name).tag =
                                            option.itemValue
                                    }
                                }
                            }
                        })
                    }
                }
            })
    }

    /** A dismiss before the branch list came disposed its request, so it loads again on reopen. */
    override fun showAsDropDown(anchor: View?) {
        // Once branchDialog exists, no further request is made.
        if (branchDialog == null && disposable?.isDisposed == true) loadBranches(context)
        super.showAsDropDown(anchor)
    }

    /**
     * This form never calls loadBranches, so disposable stays null and the branch logic in dismiss
     * and showAsDropDown is skipped.
     */
    constructor(context: Context, confim :(String)->Unit) : this(createView(context)) {
        this.context = context
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT

        contentView?.let { root ->
            root.findViewById<QMUIAlphaTextView>(R.id.sort_enture).setOnClickListener {
                // Here dismiss runs before the callback, the reverse of the order in the
                // four-field form's confirm.
                dismiss()
                confim(root.findViewById<EditText>(R.id.et_input).text.toString())
            }
            root.findViewById<View>(R.id.ll_shadow).setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Any dismiss, including confirm or a shadow tap, cancels a branch request still in flight;
     * showAsDropDown asks again.
     */
    override fun dismiss() {
        super.dismiss()
        // The isDisposed check skips a request that has already been cancelled; disposable keeps
        // its reference, and showAsDropDown tests that reference.
        if(disposable!=null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

}
