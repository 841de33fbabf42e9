/*
 * Builds a full-width search filter popup whose text fields and three pickers (branch, status,
 * date) collect criteria and, on apply, post them together as one PubInventoryEvent on EventBus2.
 * Construction inflates the layout, wires every clickable view to onClick and starts the init
 * request. The branch and status lists are filled, and all three pickers built, only when that
 * request returns data, so until then the picker fields ignore clicks. Branch and status
 * selections write a label as the view's text and an item value as its tag, which submitSearch
 * later reads. dismiss disposes a pending request and showAsDropDown restarts it while the pickers
 * are still missing.
 */
package app.inventory.search

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiService
import event.bus.EventBus2
import app.util.Logger
import network.RetrofitFactory
import app.util.TimePickerFactory
import net.bravelin.ResponseObserver
import rxutil.RxSchedulers
import com.bigkoo.pickerview.builder.OptionsPickerBuilder as a
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener as d_2
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g_2
import com.bigkoo.pickerview.view.OptionsPickerView as b_2
import com.bigkoo.pickerview.view.TimePickerView as c_2

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.inventory.bean.Branch
import com.solmeza.serviceengineer.inventory.bean.InventoryDatatBean
import com.solmeza.serviceengineer.inventory.bean.InventoryInitBean
import com.solmeza.serviceengineer.inventory.bean.PubInventoryEvent
import com.solmeza.serviceengineer.inventory.bean.Status
import com.solmeza.serviceengineer.workorder.bean.companyListBean

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The popup is its own click listener for all of its clickable views, and the same context passed
 * to the superclass is stored by initView.
 */
class SearchPopUpWindow2(context: Context) : PopupWindow(context), View.OnClickListener {
    /**
     * Assigned at the start of initView, before any picker exists, so bindBranchPickerLayout can
     * always read string resources from it.
     */
    lateinit var mContext:Context
    private var inflatedView: View? = null
    private var pickerLayout: LinearLayout? = null//选择器容器
    private val logTag = "SearchPopUpWindow"
    //搜索框
    private var resetView: TextView? = null
    private var confirmView: TextView? =null
    private var firstEdit: EditText? = null
    private var secondEdit: EditText? = null
    private var thirdEdit: EditText? = null
    //营业部
    private var branchView: TextView? =null
    /**
     * Null until loadInitData succeeds; every use goes through ?., so a tap on the branch field
     * before then is ignored.
     */
    private var branchPicker: b_2<Branch>? = null
    /**
     * Replaced wholesale when init data arrives, and onBranchSelected indexes whichever list is
     * current at selection time.
     */
    var branchList = ArrayList<Branch>()
    //状态
    private var statusView: TextView? = null
    private var statusPicker: b_2<Status>? = null
    var statusList = ArrayList<Status>()

    /**
     * Holds the init request's subscription; dismiss cancels it, and showAsDropDown checks whether
     * it is disposed before starting another request.
     */
    var disposable: Disposable?=null


    //时间
    private var timeView: TextView? = null
    private var timePicker: c_2? = null


    private var companyList = ArrayList<companyListBean>()
    private var otherCompanyList = ArrayList<companyListBean>()

    private var extraView: TextView? = null
    //弹窗类型
    var columnType:String="待接单"
    fun getStatusText():TextView? = statusView
    fun getTimeText():TextView? = timeView

    init {

        initView(context)
    }

    private fun bindStatusPickerLayout(view: View) {
        //取消
        val tvCancel: TextView = view.findViewById<TextView>(R.id.tvCancel)
        //确定
        val tvConfirm: TextView  = view.findViewById<TextView>(R.id.tvConfirm)
        tvCancel.setOnClickListener { v -> cancelStatusPicker(v) }
        tvConfirm.setOnClickListener { v -> confirmStatusPicker(v) }
        //标题
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tvTitle)
        //设置选择器标题
        tvTitle.setText("请选择状态")

    }

    /**
     * Confirm calls B before f, so the wheel's choice is taken; cancel only calls f.
     */
    private fun cancelStatusPicker(v: View) {
        statusPicker?.f()
    }

    private fun confirmStatusPicker(v: View) {
        statusPicker?.B()
        statusPicker?.f()
    }

    private fun initTimePicker() {
        // Skipped when the inflated view is null, which leaves timePicker null and the date field
        // inert.
        inflatedView?.context?.let {
            timePicker= TimePickerFactory.createTimePicker(
                it,
                g_2 { date, v -> getTimeText()?.setText(formatDate(date)) }
            )
        }

    }

    /**
     * Configures the popup, looks up every view by id and wires their clicks, then ends with
     * loadInitData. The request therefore starts only after pickerLayout, the container the
     * pickers are placed into, has been found.
     */
    private fun initView(context: Context) {
        this.mContext = context
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_search_popupwindow2, null)
        contentView = inflatedView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Kept only before API 24, where showAsDropDown does not recompute it.
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))
        // 获取选择器布局
        pickerLayout = contentView.findViewById<LinearLayout>(R.id.layout_picker_parent)
        //重置
        resetView = contentView.findViewById<TextView>(R.id.tv_reset)
        //确认
        confirmView = contentView.findViewById<TextView>(R.id.btn_apply)
        //搜索框
        firstEdit = contentView.findViewById<EditText>(R.id.firstEdit)
        secondEdit = contentView.findViewById<EditText>(R.id.secondEdit)
        branchView = contentView.findViewById<TextView>(R.id.tv_branch)
        extraView = contentView.findViewById<TextView>(R.id.tv_extra)
        statusView = contentView.findViewById<TextView>(R.id.tv_status)
        timeView = contentView.findViewById<TextView>(R.id.tv_data)
        thirdEdit = contentView.findViewById<EditText>(R.id.thirdEdit)

        resetView?.setOnClickListener(this)
        confirmView?.setOnClickListener(this)
        pickerLayout?.setOnClickListener(this)
        branchView?.setOnClickListener(this)
        statusView?.setOnClickListener(this)
        extraView?.setOnClickListener(this)
        timeView?.setOnClickListener(this)
        loadInitData()


    }

    /**
     * A new formatter is made on every call, so no formatter state is shared. It uses the default
     * locale and time zone and joins a four-digit year, a two-digit month and a two-digit day with
     * hyphens.
     */
    private fun formatDate(date: Date): String {
        Log.d("getTime()", "choice date millis: ${date.getTime()}")
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }
    //营业部初始化
    private fun initBranchPicker() {
        // Runs only after branchList has been assigned in loadInitData, because the list is handed
        // to the new picker in the last step of this method.
        branchPicker = a(inflatedView?.context) { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
                    onBranchSelected(options1, options2, options3, v)
                }
            .k(R.layout.pickerview_custom_options) { view -> bindBranchPickerLayout(view) }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : d_2 {
                override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                    Logger.log(logTag, "options1 :" + options1)
                }
            })
            .i(pickerLayout as ViewGroup) // 把选择器放到内容布局中
            .a()

        branchPicker?.C(branchList)
    }
    //营业部选中之后
    private fun onBranchSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        // options1 is the position in the first column; the other two columns are not used here.
        val tx = (branchList[options1].itemText)
        Logger.log(logTag, "OnOptionsSelectListener :" + tx)

        branchView?.setText(tx)
        // The text shows the label and the tag carries the value used by the search; resetFields
        // sets both to empty strings.
        branchView?.setTag(branchList[options1].itemValue)
    }

    /**
     * 自定义选择器视图
     */
    private fun bindBranchPickerLayout(view: View) {
        //取消
        val tvCancel: TextView = view.findViewById<TextView>(R.id.tvCancel)
        //确定
        val tvConfirm: TextView  = view.findViewById<TextView>(R.id.tvConfirm)
        tvCancel.setOnClickListener { v -> cancelBranchPicker(v) }
        tvConfirm.setOnClickListener { v -> confirmBranchPicker(v) }
        //标题
        val tvTitle: TextView = view.findViewById<TextView>(R.id.tvTitle)
        //设置选择器标题
        tvTitle.setText(mContext.getString(R.string.text_picker_title_branch))

    }

    /**
     * Same order as the status picker: B then f on confirm, only f on cancel.
     */
    private fun cancelBranchPicker(v: View) {
        branchPicker?.f()
    }

    private fun confirmBranchPicker(v: View) {
        branchPicker?.B()
        branchPicker?.f()
    }
    //初始化状态
    private fun initStatusPicker() {
        // Built the same way as the branch picker but titled for status, with statusList handed
        // over last.
        statusPicker = a(inflatedView?.context) { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
                    onStatusSelected(options1, options2, options3, v)
                }
            .k(R.layout.pickerview_custom_options) { view -> bindStatusPickerLayout(view) }
            .h(16)
            .j(Color.WHITE)
            .n(0)
            .f(Color.WHITE)
            .q(Color.WHITE)
            .r(Color.RED)
            .q(Color.WHITE)
            .p(Color.parseColor("#FF17233D"))
            .e(true)
            .c(false)
            .m(object : d_2 {
                override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                    Logger.log(logTag, "options1 :" + options1)
                }
            })
            .i(pickerLayout as ViewGroup) // 把选择器放到内容布局中
            .a()

        statusPicker?.C(statusList)
    }
    private fun onStatusSelected(options1: Int, options2: Int, options3: Int, v: View?) {
        // Indexes the statusList current at selection time, as onBranchSelected does for branches.
        val tx = (statusList[options1].itemText)
        Logger.log(logTag, "OnOptionsSelectListener :" + tx)

        statusView?.setText(tx)
        statusView?.setTag(statusList[options1].itemValue)
    }
    fun loadInitData() {

        // Fetches the branch and status lists through the shared Retrofit instance, and the result
        // is delivered through RxSchedulers' io-to-main transformer.
        RetrofitFactory.getInstance().create(ApiService::class.java).getStockPublicityInit().compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object: ResponseObserver<InventoryInitBean>() {
                override fun onSuccess(data: InventoryInitBean) {
                    val  datas:InventoryDatatBean? = data.data
                    // With null data nothing is built. The lists stay as they were and the pickers
                    // stay null, so a later showAsDropDown requests again once this subscription
                    // is disposed.
                    if(datas!=null){
                        branchList =datas.branchList
                        getStatusText()
                        statusList =datas.statusList
                        // The lists are assigned before these calls because each init method
                        // passes its list to the picker it creates.
                        initBranchPicker()

                        initStatusPicker()
                        initTimePicker()
                    }

                }
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so that dismiss can cancel a request that is still in flight.
                    disposable = d
                }
            })
    }

    /**
     * Dismissing cancels the init request even if it has not finished; showAsDropDown starts it
     * again when the pickers were not built.
     */
    override fun dismiss() {
        super.dismiss()
        if(disposable!=null){
            if (!disposable!!.isDisposed()) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * Empties every text field and the branch, status and date tags, so a submitSearch afterwards
     * sends empty strings for all criteria. The pickers themselves are left as built.
     */
    fun resetFields(){

        firstEdit?.setText("")
        secondEdit?.setText("")
        extraView?.setText("")
        branchView?.setTag("")
        branchView?.setText("")
        statusView?.setTag("")
        statusView?.setText("")
        timeView?.setTag("")
        timeView?.setText("")
        extraView?.setText("")
        thirdEdit?.setText("")

    }
    /**
     * The clicked view's id picks the action, and an id with no matching branch does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.getId()){
            //重置
            R.id.tv_reset -> {
                resetFields()
            }
            //确认
            R.id.btn_apply -> {
               // The event is posted before dismiss, and dismiss does not clear the fields, so the
               // same criteria are still shown the next time the popup opens.
               submitSearch()
                dismiss()
            }
            // A tap that lands on the picker container itself, rather than on a child that
            // consumes it, closes the popup.
            R.id.layout_picker_parent -> {
                //消失
                dismiss()

            }
            //营业部
            R.id.tv_branch -> {
                //营业部
                branchPicker?.x()
            }
            R.id.layout_picker_parent -> {
                //消失
                dismiss()
            }
            //状态
            R.id.tv_status->{
                //状态
                statusPicker?.x()
            }
            //服务商
            R.id.tv_provider->{
                //服务商

            }
            //时间
            R.id.tv_data->{
                // Null when initTimePicker found no context or init data has not arrived, in which
                // case the tap is ignored.
                timePicker?.x()
            }
        }
    }
    //提交搜索
    fun submitSearch(){
        // Only a String tag is passed on. A null tag before any selection, or a value of another
        // type, leaves the criterion as an empty string.
        var branch:String =""
        if(branchView?.getTag() is String){
            branch = branchView?.getTag() as String
        }
        var onStatus:String = ""
        if(statusView?.getTag() is String){
            onStatus = statusView?.getTag() as String
        }
        // The arguments follow the event constructor's order: first text, second text, extra text,
        // branch value, status value, date text, third text.
        EventBus2.getDefault().post(
            PubInventoryEvent(
                firstEdit?.getText().toString(),secondEdit?.getText().toString(),extraView?.getText().toString()
                ,branch,onStatus,timeView?.getText().toString(),thirdEdit?.getText().toString())
        )
    }

    /**
     * On API 24 and later the height is recomputed so the popup fills from the anchor's bottom
     * edge to the bottom of the visible display frame; below 24 the MATCH_PARENT height set in
     * initView is kept. Example: frame bottom 1800, anchor bottom 400 gives a height of 1400.
     */
    override fun showAsDropDown(anchor: View) {
        // Restarts the init request only when the branch picker is still missing and no request is
        // live, so opening the popup repeatedly does not stack requests.
        if (branchPicker == null && (disposable == null || disposable!!.isDisposed())) loadInitData()
        if (Build.VERSION.SDK_INT >= 24) {
            //计算anchorView 在屏幕中的位置
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            //计算PopupWindow的高度
            val rect2 = Rect()
            anchor.getWindowVisibleDisplayFrame(rect2)
            val windowHeight = rect2.bottom - rect.bottom
            //重新设置PopupWindow高度
            height = windowHeight
            super.showAsDropDown(anchor, 0, 0)
        } else {
            super.showAsDropDown(anchor, 0, 0)
        }
    }
}
