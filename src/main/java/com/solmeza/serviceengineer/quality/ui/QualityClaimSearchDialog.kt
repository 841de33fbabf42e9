/*
 * Shows a dialog where the user filters claims by branch, claim number, start date and VIN, then
 * picks one result. The search button checks field lengths and passes the four values to the
 * listener set by setOnClaimSearchParamListener. The caller runs the query and pushes rows and
 * branch options back through setData. Tapping a row hands its QualityData to the
 * setOnSelectListener callback and closes the dialog. initViews must run before setData, because
 * the adapter is created there. branchValue carries the chosen branch from the branch picker to
 * the next search.
 */
package com.solmeza.serviceengineer.quality.ui

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.quality.adapter.QualityCliamAdapter
import com.solmeza.serviceengineer.quality.bean.QualityData
import com.solmeza.serviceengineer.quality.bean.QualityInitBean
import app.base.StringUtils
import app.base.ToastUtils2
import app.util.Logger
import app.util.TimePickerFactory
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g_2
import com.bigkoo.pickerview.view.TimePickerView as c_2
import java.text.SimpleDateFormat
import java.util.Date

class QualityClaimSearchDialog(activity: Activity) : BaseDialog(activity) {
    lateinit var mAdapter: QualityCliamAdapter
    private var timePicker: c_2? = null
    private var branchDialog: OptionSelectDialog? = null
    /**
     * Empty until a branch is confirmed in the picker; it is sent as the first search value, so a
     * search with no branch chosen sends an empty string.
     */
    var branchValue: String = ""


    override fun getLayoutId(): Int {
        return R.layout.dialog_quality_seach
    }

    /**
     * Returns false, so the dialog reports itself as not cancelable; the close icon and row taps
     * call dismiss() directly.
     */
    override fun isCancelable(): Boolean = false


    /**
     * Defaults to an empty lambda until setOnSelectListener replaces it.
     */
    private var mCurrentSelectListener: ((QualityData)->Unit)? = {
    }

    /**
     * Ignores the search by default; setOnClaimSearchParamListener replaces it with the real
     * handler.
     */
    private var mOnClaimSearchParamListener: ((String, String, String, String) -> Unit)? = { company, clime, time, vin ->
    }

    override fun initViews() {

        mAdapter = run {
            val QualityCliamAdapter = QualityCliamAdapter()
            QualityCliamAdapter.setOnItemClickListener { adapter, _, position ->
                val data = adapter.getItem(position) as QualityData?
                mCurrentSelectListener?.invoke(data!!)
            }
            dismiss()
            QualityCliamAdapter
        }
        // Set after the adapter comes out of the run block; on each row tap it forwards the item
        // to the select callback and then closes the dialog.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as QualityData?
            mCurrentSelectListener?.invoke(data!!)
            dismiss()
        }

        //搜索按钮
        val searchCommitTV: TextView? = findViewById<TextView>(R.id.search_commit)
        searchCommitTV?.setOnClickListener(OnClickListener {
            var clime = findViewById<EditText>(R.id.clim_title_select)?.text?.toString() ?: ""
            var vin = findViewById<EditText>(R.id.vin_title_select)?.text?.toString() ?: ""

            // A blank claim number is allowed, but a non-empty one shorter than 8 characters is
            // rejected with a toast: 7 characters stops here, 8 goes on.
            if (StringUtils.isNotEmpty(clime) && clime.length < 8) {
                ToastUtils2.showToast("索赔单号最少输入8位进行查询")
                return@OnClickListener
            }

            // VIN follows the same rule: empty passes, and 1 to 7 characters abort the search.
            if(StringUtils.isNotEmpty(vin) && vin.length < 8){
                ToastUtils2.showToast("VIN最少输入8位进行查询")
                return@OnClickListener
            }

            //提交参数
            val queryVin = findViewById<EditText>(R.id.vin_title_select)?.text?.toString() ?: ""
            // The date text is written by the picker callback in initTimePicker, formatted by
            // formatDate.
            val queryTime = findViewById<TextView>(R.id.time_title_select)?.text?.toString() ?: ""
            // The argument order (branch, claim, time, VIN) must match the listener's parameters;
            // ClaimSearchParamsHandler reads them in that order.
            mOnClaimSearchParamListener?.invoke(branchValue, clime, queryTime, queryVin)
        })

        //选择时间按钮
        val timeTV = findViewById<TextView>(R.id.time_title_select)
        // initTimePicker runs at the end of initViews, so the picker already exists by the time
        // this field can be tapped.
        timeTV?.setOnClickListener(OnClickListener { timePicker?.x() })
        // 选择公司
        val branchTV = findViewById<TextView>(R.id.company_title_select)
        // The branch picker exists only after setData or showBranchDialog received a non-null
        // list; before that, the tap does nothing.
        branchTV?.setOnClickListener(OnClickListener {
            if (branchDialog != null) {
                branchDialog!!.show()
            }
        })

        val close = findViewById<ImageView>(R.id.dialog_close)
        close?.setOnClickListener {
            dismiss()
        }

        //recyclerview
        val rlQualityDataView = findViewById<RecyclerView>(R.id.rl_quality_data)
        rlQualityDataView?.let {
            rlQualityDataView.layoutManager = LinearLayoutManager(getActivity())
            rlQualityDataView.adapter = mAdapter
        }

        initTimePicker()
    }

    /**
     * Builds the branch picker once without showing it. A null list returns early, and later calls
     * keep the first list because the existing dialog is reused.
     */
    fun showBranchDialog(branchList: List<QualityInitBean.Branch>?) {
        if (branchList == null) {
            return
        }

        if (branchDialog == null) {
            branchDialog = OptionSelectDialog(getActivity(), getActivity().getString(R.string.select_branch),
                branchList, null)
            branchDialog!!.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                override fun onConfirm(item: Any?, extra: Any?) {
                    // Only Branch items count: the label shows itemText, while itemValue goes into
                    // branchValue for the next search.
                    if (item is QualityInitBean.Branch) {
                        val value: QualityInitBean.Branch = item
                        val branchTV: TextView? = findViewById<TextView?>(R.id.company_title_select)
                        if (branchTV != null) {
                            branchTV.setText(value.itemText)
                        }
                        branchValue = value.itemValue
                    }
                }
            })
        }
    }


    /**
     * Replaces the adapter rows with data and forwards branchList to showBranchDialog; initViews
     * must have run first, since mAdapter is lateinit.
     */
    fun setData(data: List<QualityData>, branchList: List<QualityInitBean.Branch>?) {
        Logger.d("setData:${data.size},,branchList:${branchList?.size}")
        mAdapter.setList(data)

        this.showBranchDialog(branchList)
    }

    /**
     * The pattern yyyy-MM-dd gives a four-digit year and a two-digit month and day; a new
     * SimpleDateFormat is made on each call.
     */
    private fun formatDate(date: Date): String {
        Log.d("getTime()", "choice date millis: " + date.getTime())
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    /**
     * Writes the chosen date as text into the time field, which the search button later reads as
     * the start time.
     */
    private fun initTimePicker() {
        //时间选择器
        timePicker = TimePickerFactory.createTimePicker(getActivity(),
            g_2 { date, v ->
                findViewById<TextView>(R.id.time_title_select)?.text = formatDate(date)
            })

    }

    /**
     * Replaces the default no-op search listener.
     */
    fun setOnClaimSearchParamListener(itemAction: (String, String, String, String) -> Unit) {
        mOnClaimSearchParamListener = itemAction
    }

    /**
     * Replaces the default select listener; the new one receives the tapped row's item.
     */
    fun setOnSelectListener(itemAction: (QualityData) -> Unit) {
        mCurrentSelectListener = itemAction
    }

}
