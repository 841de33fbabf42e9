/*
 * Shows a full-width filter panel below an anchor view, with three free text fields and two option
 * pickers whose choices come from a server request. Construction inflates the layout, wires clicks
 * and starts loadSupportTypes. A successful response fills items1 and items2 and builds picker1
 * and picker2 inside the llPickerOptions container. Each pick writes the item's text to a TextView
 * and its value to selectedValue1 or selectedValue2. On confirm, onSearch receives the field texts
 * plus those values, and the popup closes.
 */
package app.apply

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.api.ApiService
import app.util.DisplayUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean
import com.solmeza.serviceengineer.techsupport.bean.TechSuppTypeBean.Data.SupportTypeList
import io.reactivex.disposables.Disposable
import app.util.Logger
import net.bravelin.ResponseObserver
import network.RetrofitFactory
import rxutil.RxSchedulers
import com.bigkoo.pickerview.builder.OptionsPickerBuilder as a
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener as d_2
import com.bigkoo.pickerview.view.OptionsPickerView as b_2

/**
 * 筛选弹窗，在锚点视图下方弹出，封装了搜索弹窗的布局和逻辑
 */
class SearchPopupWindow(context: Context) : PopupWindow(context), View.OnClickListener {
    /**
     * Log tag used by the picker callbacks; toggle logs under "TAG" instead.
     */
    private val tag = "SearchPopUpWindow"
    private var contentView: View? = null
    private var clearButton: TextView? = null
    private var confirmButton: TextView? = null
    private var field1Text: TextView? = null
    private var type1Text: TextView? = null
    private var field2Text: TextView? = null
    private var field3Text: TextView? = null
    private var type2Text: TextView? = null
    private var pickerContainer: LinearLayout? = null
    /**
     * These stay null until loadSupportTypes succeeds with the matching list, so taps on the type
     * fields do nothing before then.
     */
    private var picker1: b_2<SupportTypeList>? = null
    private var picker2: b_2<SupportTypeList>? = null
    /**
     * The select callbacks index these by the picker's options1, so each must stay the list its
     * picker was built from.
     */
    private var items1: List<SupportTypeList> = mutableListOf()
    private var items2: List<SupportTypeList> = mutableListOf()
    /**
     * These are null until the first pick, and clearInputs sets them to an empty string rather
     * than back to null.
     */
    private var selectedValue1: String? = null
    private var selectedValue2: String? = null
    private var listener: OnSearchListener? = null

    interface OnSearchListener {
        // 点击搜索
        fun onSearch(
            field1: String?,
            value1: String?,
            type1: String?,
            field2: String?,
            field3: String?,
            value2: String?
        )
    }

    /**
     * setContext sets this as the first step of initView, before any picker can read hostContext.
     */
    private lateinit var mContext: Context

    /**
     * The value 300 serves only the first setContentView; toggle replaces it before each show.
     */
    private var popupHeight = 300

    /**
     * Holds the subscription of the latest loadSupportTypes call, handed over through onSubscribe.
     */
    private var disposable: Disposable? = null

    init {
        // This runs during construction, so the request is already in flight before the first
        // toggle.
        initView(context)
    }

    fun toggle(parentView: View) {
        Logger.log("TAG", "showPopupWindow")

        // 1. 获取父组件在屏幕上的坐标（绝对坐标）
        val parentLocation = IntArray(2)
        // Index 1 of the filled array is the screen Y of the anchor's top edge.
        parentView.getLocationOnScreen(parentLocation)
        val parentY = parentLocation[1] // 父组件在屏幕上的Y坐标（顶部）
        // 2. 计算父组件到屏幕底部的距离（可用高度）
        val screenHeight = DisplayUtils.getScreenHeight(parentView.context)
        // Measured from the anchor's bottom, leaving a 10 px margin at the screen
        // edge.
        popupHeight = screenHeight - parentY - parentView.height - 10
        height = popupHeight
        // Height is reset before each show so the popup fills exactly the space below the anchor;
        // e.g. screen 2000, anchor top 400 and height 100 gives 1490.
        if (!isShowing()) {
            // A dismiss before the answer came disposed the request, so load again on reopen.
            if (picker1 == null && picker2 == null && disposable?.isDisposed != false) loadSupportTypes()
            // showAsDropDown places the popup's top at the anchor's bottom, which matches the
            // height computed above.
            this.showAsDropDown(parentView)
        } else {
            // A second toggle while the popup is shown closes it, and the dismiss override below
            // also cancels a pending load.
            this.dismiss()
        }
    }

    override fun dismiss() {
        // The only disposable held is the one from loadSupportTypes, so dismissing before the
        // response arrives drops it; toggle loads again on the next open.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose() // 取消订阅，清空回调和 observer
        }
        super.dismiss()
    }

    /**
     * The observer's onSubscribe calls this, so dismiss and toggle see the subscription of the
     * current request.
     */
    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * This resets only the shown texts and the two stored values; the pickers stay as built.
     */
    fun clearInputs() {
        field1Text?.text = ""
        type1Text?.text = ""
        field2Text?.text = ""
        field3Text?.text = ""
        type2Text?.text = ""
        // After this, onSearch receives empty strings for value1 and value2 instead of null.
        selectedValue1 = ""
        selectedValue2 = ""
    }

    override fun onClick(v: View?) {
        // initView registers field1Text, field2Text and field3Text as listeners, but they have no
        // branch here, so their taps end in the when without effect.
        when (v?.id) {
            R.id.btnPopSearchReset -> clearInputs()
            // Taps that reach the picker container itself close the popup.
            R.id.llPickerOptions -> dismiss()
            R.id.btnPopSearchConfirm -> {
                // The first type sends both its shown text and selectedValue1, but the second
                // sends only selectedValue2; the text in type2Text is not passed.
                listener?.onSearch(
                    "${field1Text?.text}",
                    selectedValue1,
                    "${type1Text?.text}",
                    "${field2Text?.text}",
                    "${field3Text?.text}",
                    selectedValue2
                )
                dismiss()
            }
            // The safe call makes the tap a no-op while picker1 is still null.
            R.id.tvPickerType1 -> picker1?.let { it.x() }
            R.id.tvPickerType2 -> picker2?.let { it.x() }
        }
    }

    @SuppressLint("InflateParams", "ObsoleteSdkInt")
    private fun initView(context: Context) {
        setContext(context)
        val inflater = LayoutInflater.from(context)
        // A null root means the layout root's own layout parameters are not applied, hence the
        // InflateParams suppression.
        contentView = inflater.inflate(R.layout.popup_window_search, null)

        // 设置弹窗属性
        setContentView(contentView)
        // Width is fixed here; toggle recomputes the height.
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = popupHeight
        // With focusable and outside-touchable both set, a tap outside the popup closes it, and
        // that goes through the dismiss override.
        isFocusable = true
        isOutsideTouchable = true
        // 修改透明度由这个：
        setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))

        // 获取控件
        pickerContainer = getContentView().findViewById(R.id.llPickerOptions)
        clearButton = getContentView().findViewById(R.id.btnPopSearchReset)
        confirmButton = getContentView().findViewById(R.id.btnPopSearchConfirm)
        field1Text = getContentView().findViewById(R.id.tvPopSearchOption1)
        type1Text = getContentView().findViewById(R.id.tvPickerType1)
        field2Text = getContentView().findViewById(R.id.tvPopSearchOption2)
        field3Text = getContentView().findViewById(R.id.tvPopSearchOption3)
        type2Text = getContentView().findViewById(R.id.tvPickerType2)

        // 设置点击事件
        clearButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        pickerContainer?.setOnClickListener(this)
        type2Text?.setOnClickListener(this)
        field1Text?.setOnClickListener(this)
        type1Text?.setOnClickListener(this)
        field2Text?.setOnClickListener(this)
        field3Text?.setOnClickListener(this)
        // This is the last step, so every view the pickers write to has already been found.
        loadSupportTypes()
    }

    // 从服务器加载选项数据并初始化 picker
    fun loadSupportTypes() {
        // Each call builds a new service from the shared Retrofit client and starts a fresh
        // request.
        RetrofitFactory.RetrofitClientHolder.getInstance().create(
            ApiService::class.java
        ).getTechSupportSearchInit()
            .compose<TechSuppTypeBean>(RxSchedulers.ioToMainTransformer<TechSuppTypeBean>())
            .subscribe(object : ResponseObserver<TechSuppTypeBean>() {
                override fun onSuccess(result: TechSuppTypeBean) {
                    // A null list skips its picker, so this response leaves that picker unbuilt
                    // and its type field inert.
                    result.data?.supportTypeList?.let {
                        setItems1(it)
                        showPicker1()
                    }
                    // The second picker is built from multiTechLabel in the same response, not
                    // from a second request.
                    result.data?.multiTechLabel?.let {
                        setItems2(it)
                        showPicker2()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Calling super keeps ResponseObserver's own onSubscribe step before the
                    // subscription is stored.
                    super.onSubscribe(d)
                    setDisposable(d)
                }
            })
    }

    /**
     * This must run before any picker's custom layout reads hostContext, because mContext is
     * lateinit.
     */
    fun setContext(context: Context) {
        this.mContext = context
    }

    fun setListener(listener: OnSearchListener?) {
        this.listener = listener
    }

    fun setItems1(items: List<SupportTypeList>) {
        items1 = items
    }

    fun setItems2(items: List<SupportTypeList>) {
        items2 = items
    }


    private fun showPicker1() {
        picker1 = a(
            contentView?.context,  // 回调中参数含义：options1 第一项选项索引，options2 第二项选项索引，options3 第三项选项索引，v 在点击确定后view回调，用于区分多个选项卡的情况
            { options1: Int, options2: Int, options3: Int, v: View? ->
                val typeHlInfo = items1[options1].itemText
                Logger.log(tag, "OnOptionsSelectListener :$typeHlInfo")
                type1Text?.text = typeHlInfo
                // type1Text gets itemText and selectedValue1 gets itemValue, and onSearch receives
                // only the latter as value1.
                selectedValue1 = items1[options1]?.itemValue
            }
        )
            // 这里设置topbar点击弹窗的布局按钮，如右下角
            .k(R.layout.custom_options_picker) { v ->
                val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                val ok = v.findViewById<TextView>(R.id.ok)
                val cancel = v.findViewById<TextView>(R.id.cancel)
                // picker1 is read at click time, and by then the assignment above has stored the
                // built picker.
                ok.setOnClickListener { v1: View? ->
                    picker1?.B()
                    picker1?.f()
                }
                cancel.setOnClickListener { v1: View? -> picker1?.f() }
                // This reads mContext through hostContext, which setContext set during initView.
                tvTitle.text = hostContext.getString(R.string.module_address_category)
            }
            // 选择器外观设置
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
                // This callback only logs the index; the select callback above stores the choice.
                override fun onOptionsSelectChanged(options1: Int, option2: Int, options3: Int) {
                    Logger.log(tag, "options1 :$options1")
                }
            })
            .i(pickerContainer!!) // 选择器显示在弹窗内的容器中
            .a()
        picker1?.C(items1)
    }

    private fun showPicker2() {
        // This follows showPicker1 step for step, but it is bound to items2, type2Text,
        // selectedValue2 and picker2, and it uses the same title string.
        picker2 = a(
            contentView?.context,  // 回调中参数含义：options1 第一项选项索引，options2 第二项选项索引，options3 第三项选项索引，v 在点击确定后view回调，用于区分多个选项卡的情况
            { options1: Int, options2: Int, options3: Int, v: View? ->
                val typeHlInfo = items2[options1].itemText
                Logger.log(tag, "OnOptionsSelectListener :$typeHlInfo")
                type2Text?.text = typeHlInfo
                // Only this value, not the shown text, reaches onSearch as value2.
                selectedValue2 = items2[options1]?.itemValue
            }
        )
            // 这里设置topbar点击弹窗的布局按钮，如右下角
            .k(R.layout.custom_options_picker) { v ->
                val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                val ok = v.findViewById<TextView>(R.id.ok)
                val cancel = v.findViewById<TextView>(R.id.cancel)
                ok.setOnClickListener { v1: View? ->
                    picker2?.B()
                    picker2?.f()
                }
                cancel.setOnClickListener { v1: View? -> picker2?.f() }
                tvTitle.text = hostContext.getString(R.string.module_address_category)
            }
            // 选择器外观设置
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
                    Logger.log(tag, "options1 :$options1")
                }
            })
            .i(pickerContainer!!) // 选择器显示在弹窗内的容器中
            .a()
        picker2?.C(items2)
    }

    /**
     * Reading this before setContext throws UninitializedPropertyAccessException, because mContext
     * is lateinit.
     */
    val hostContext: Context
        get() = mContext
}
