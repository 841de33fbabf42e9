/*
 * Shows a full-width inventory filter panel over a dimmed background with order number, serial
 * number and a branch picker, and posts the entered values as an InventoryEvent on EventBus2.
 * Construction inflates the layout, wires the clickable views to onClick and makes one init
 * request that returns both the branch list and the status list. On success both lists are stored
 * and the branch picker is built. Picking a branch puts its label in tvBranch's text and its value
 * in the tag, which submit reads. The request's Disposable is kept so dismiss can cancel it and
 * showAsDropDown can start it again.
 */
package app.inventory.search

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiService
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import event.bus.EventBus2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.inventory.bean.Branch
import com.solmeza.serviceengineer.inventory.bean.InventoryEvent
import com.solmeza.serviceengineer.inventory.bean.InventoryInitBean
import com.solmeza.serviceengineer.inventory.bean.Status
import com.solmeza.serviceengineer.workorder.bean.companyListBean
import io.reactivex.disposables.Disposable
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import app.util.Logger
import network.RetrofitFactory
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import java.util.ArrayList

/**
 * Acts as its own click listener: a clickable view needs both setOnClickListener(this) in
 * initViews and a matching id branch in onClick.
 */
class SearchPopUpWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    
    private val logTag = "SearchPopUpWindow"
    private lateinit var mContext: Context
    private var contentView: View? = null
    /**
     * Replaced wholesale from the init response. onBranchSelected indexes branchList with
     * positions from the picker built over it, so the list and the picker must change together.
     */
    private var statusList = arrayListOf<Status>()
    private var branchList = arrayListOf<Branch>()
    private var companyList = arrayListOf<companyListBean>()
    private var companyListCopy = arrayListOf<companyListBean>()
    private var branchPicker: OptionsPickerView<Branch>? = null
    private var statusPicker: OptionsPickerView<Status>? = null
    private var datePicker: TimePickerView? = null
    
    private var etOrderNo: EditText? = null
    private var etSerialNo: EditText? = null
    private var tvBranch: TextView? = null
    private var btnQuery: TextView? = null
    /**
     * Only loadInitData stores into this, so dismiss cancels the one loading request.
     */
    private var disposable: Disposable? = null
    private var llBranchBar: LinearLayout? = null
    private var btnSubmit: TextView? = null

    init {
        initViews(context)
    }

    /**
     * Sets the popup to fill its parent and to be focusable, so the EditTexts take input and the
     * back key closes it, and outside-touchable. It then binds the views and starts loading, so
     * loading begins at construction.
     */
    private fun initViews(context: Context) {
        this.mContext = context
        val inflater = LayoutInflater.from(context)
        contentView = inflater.inflate(R.layout.popup_window_inventory_search, null)

        this.setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        val dw = ColorDrawable(-0x50000000)
        setBackgroundDrawable(dw)

        llBranchBar = contentView?.findViewById<LinearLayout>(R.id.ll_branch_bar)
        // The view with the reset id clears the fields through onClick; btnSubmit runs the query.
        btnQuery = contentView?.findViewById<TextView>(R.id.btn_date_reset)
        btnSubmit = contentView?.findViewById<TextView>(R.id.btn_query_query)
        etOrderNo = contentView?.findViewById<EditText>(R.id.et_order_no_query)
        etSerialNo = contentView?.findViewById<EditText>(R.id.et_serial_no_query)
        tvBranch = contentView?.findViewById<TextView>(R.id.inHospitalStatusOptions)
        btnQuery?.setOnClickListener(this)
        btnSubmit?.setOnClickListener(this)
        llBranchBar?.setOnClickListener(this)
        tvBranch?.setOnClickListener(this)

        this.loadInitData()
    }


    /**
     * Builds the branch picker over branchList but does not show it; onClick shows it. Confirm
     * applies the choice through returnData into onBranchSelected, the change listener only logs,
     * and outside taps cannot cancel.
     */
    private fun initBranchPicker() {
        val onOptionsSelectListener = object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                onBranchSelected(options1, option2, options3, v)
            }
        }

        val layoutListener = object : CustomListener {
            override fun customLayout(v: View) {
                bindPickerView(v)
            }
        }

        val builder: OptionsPickerBuilder = OptionsPickerBuilder(contentView?.context, onOptionsSelectListener)
            .setLayoutRes(R.layout.pickerview_custom_options, layoutListener)
            .setTextSize(16)
            .setSubmitColor(-0x1)
            .setBgColor(0x00000000)
            .setCancelColor(-0x1)
            .setTitleColor(-0x1)
            .setSelectedTextColor(-0x10000)
            .setTitleColor(-0x1)
            .setDividerColor(Color.parseColor("#FF17233D"))
            .setCyclic(true)
            .setOutsideCancelable(false)
            .setOptionsSelectListener(object : OnOptionsSelectChangeListener {
                override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                    Logger.debug(logTag, "options1 :" + options1)
                }
            })
        // Attached to llBranchBar, so it renders inside the popup's own layout.
        branchPicker = builder.setDecorView(llBranchBar as ViewGroup)
            .build()
        branchPicker?.setPicker(branchList)
    }

    /**
     * options1 indexes branchList, e.g. 0 takes the first Branch. The label goes to the text and
     * itemValue to the tag for submit; the other indices are unused with a one-level picker.
     */
    private fun onBranchSelected(options1: Int, option2: Int, options3: Int, v: View?) {
        val findTxt = branchList[options1].itemText
        Logger.debug(logTag, "OnOptionsSelectListener :" + findTxt)
        tvBranch?.text = findTxt
        tvBranch?.tag = branchList[options1].itemValue
    }

    /**
     * Hooks up the custom layout's confirm and cancel buttons and reads the title from resources
     * through mContext.
     */
    private fun bindPickerView(v: View) {
        val tvSubmit: TextView = v.findViewById(R.id.tv_confirm)
        val tvCancel: TextView = v.findViewById(R.id.tv_cancel)
        tvSubmit.setOnClickListener {
            onBranchConfirm(it)
        }
        tvCancel.setOnClickListener {
            onBranchCancel(it)
        }
        val tvTitle: TextView = v.findViewById(R.id.tv_title)
        tvTitle.text = getContext().getString(R.string.please_select_branch)
    }

    private fun onBranchConfirm(v: View) {
        branchPicker?.returnData()
        branchPicker?.dismiss()
    }

    /**
     * Closes without returnData, so tvBranch keeps its previous choice.
     */
    private fun onBranchCancel(v: View) {
        branchPicker?.dismiss()
    }



    override fun dismiss() {
        super.dismiss()
        // Cancels the init request if the popup closes before it finishes; showAsDropDown starts it
        // again while the branch picker is missing.
        if (disposable != null && disposable?.isDisposed != true) {
            disposable?.dispose()
        }
    }


    /**
     * Empties both inputs and sets the branch tag to "", which submit then sends as an empty
     * branch; unlike submit, it posts nothing.
     */
    fun clearFields() {
        etOrderNo?.setText("")
        etSerialNo?.setText("")
        tvBranch?.tag = ""
        tvBranch?.text = ""

    }

    fun submit() {
        // A null tag (nothing picked) or a non-String tag both become "".
        val branch = if (tvBranch?.tag is String) tvBranch?.tag as String else ""

        // Order number, branch and serial are passed by position and must match InventoryEvent's
        // constructor order.
        EventBus2.getDefault().post(
            InventoryEvent(
                this.etOrderNo?.text.toString(),
                branch,
                this.etSerialNo?.text.toString()
            )
        )
    }

    /**
     * Fetches the branch and status lists in one call on the io scheduler and handles them on the
     * main thread. If data is null, nothing is stored and branchPicker stays null, which keeps
     * showAsDropDown's null check true.
     */
    fun loadInitData() {
        RetrofitFactory.getInstance().create(ApiService::class.java)
                .getStockPublicityInit()
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(object : ResponseObserver<InventoryInitBean>() {
                    override fun onSuccess(t: InventoryInitBean) {
                        val list = t.data
                        if (list != null) {
                            setBranchList(list.branchList)
                            setStatusList(list.statusList)
                            initBranchPicker()
                        }
                    }
    
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        setDisposable(d)
                    }
                })
    }



    /**
     * The pickers are reached through null-checked calls, so a tap before one is built does
     * nothing. submit reads the fields before dismiss, and dismiss leaves them filled for the next
     * show.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.etCustomerNameOptions -> {

            }

            R.id.inHospitalStatusOptions -> {
                branchPicker?.show()
            }


            R.id.btn_date_reset -> {
                clearFields()
            }

            R.id.architecture_spinner -> {
                statusPicker?.show()
            }

            R.id.btn_query_query -> {

                submit()
                dismiss()
            }

            R.id.ll_branch_bar -> {
                this.dismiss()
            }

            R.id.tv_date_query -> {
                datePicker?.show();
            }
        }
    }





    /**
     * On API 24+ the height is set from the gap between the anchor's bottom and the bottom of the
     * visible window frame, e.g. 1920 - 300 = 1620 px. Older versions keep MATCH_PARENT.
     */
    override fun showAsDropDown(anchor: View) {
        // isDisposed != false holds when disposable is null or already disposed, so a request that
        // is still running is not started twice.
        if (branchPicker == null && disposable?.isDisposed != false) loadInitData()
        if (Build.VERSION.SDK_INT >= 24) {
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val rect1 = Rect()
            anchor.getWindowVisibleDisplayFrame(rect1)

            setHeight(rect1.bottom-rect.bottom)        //控制popupWindow的高度。


            // This is PopupWindow's own three-argument overload, not this override, so the call
            // does not recurse.
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }


    fun getContext(): Context {
        return mContext;
    }


    fun setDisposable(d: Disposable?) {
        this.disposable = d;
    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    /**
     * Stores the given list itself, not a copy; initBranchPicker must run after it so the picker
     * and onBranchSelected see the same entries.
     */
    fun setBranchList(list: ArrayList<Branch>) {
        this.branchList = list
    }

    fun setStatusList(list: ArrayList<Status>) {
        this.statusList = list
        
    }


}
