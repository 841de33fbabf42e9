/*
 * Shows a full-screen filter popup with three text fields and five option pickers, then reports
 * the chosen criteria through a callback. The setBrandList, setLevelList and setSourceCategoryList
 * setters store their data and build the matching OptionSelectDialog. Until a setter has run,
 * tapping that field does nothing. Picking an industry rebuilds the brand dialog from that
 * industry's children, and picking a source category rebuilds the subcategory dialog the same way.
 * Confirm copies the current state into one reused TruckListSearchParms and invokes the callback
 * with 1; reset clears everything and invokes it with 2. Set the callback before either button can
 * be tapped.
 */
package ui.filter

import android.app.Activity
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
import com.luck.picture.lib.utils.ToastUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.bean.DicType
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieBean
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBean
import com.solmeza.serviceengineer.truckhome.bean.TruckListSearchParms
import io.reactivex.disposables.Disposable
import app.util.Logger

/**
 * The popup is its own click listener, and onClick tells the tapped views apart by view id.
 */
class SearchFilterPopup(activity: Activity) : PopupWindow(activity), View.OnClickListener{

    private var resetButton: TextView? = null
    private var confirmButton: TextView? = null
    lateinit var mContext: Activity
    private var popupView: View? = null
    private var disposable: Disposable? = null

    private var industryLayout: LinearLayout? = null
    private var brandLayout: LinearLayout? = null
    private var levelLayout: LinearLayout? = null
    private var closeLayout: LinearLayout? = null
    private var industryText: TextView? = null
    private var brandText: TextView? = null
    private var levelText: TextView? = null
    private var sourceCategoryText: TextView? = null
    private var sourceSubcategoryText: TextView? = null

    private var dealerNameEdit: EditText? = null
    private var customerNameEdit: EditText? = null
    private var phoneEdit: EditText? = null
    private var industryDialog: OptionSelectDialog? = null
    private var brandDialog: OptionSelectDialog? = null
    private var sourceCategoryDialog: OptionSelectDialog? = null
    private var sourceSubcategoryDialog: OptionSelectDialog? = null
    private var levelDialog: OptionSelectDialog? = null
    /**
     * The same instance is handed to the callback on every confirm and reset, so a receiver that
     * keeps it will see later changes.
     */
    private var searchParams = TruckListSearchParms()
    /**
     * Holds the key of the chosen industry, not its display text, and is empty while nothing is
     * chosen. The brand picker tests it for emptiness.
     */
    var industry = ""
    /**
     * Industry entries are stored here and each entry's child list feeds the brand picker, despite
     * the field's name.
     */
    private var brandList: List<IndustryBrandBean> = ArrayList()
    var level = ""
    private var levelList: List<DicType> = ArrayList()
    var brand = ""
    var sourceCategory = ""
    private var sourceCategoryList: List<SourceCategorieBean> = ArrayList()
    var sourceSubcategory = ""
    init {
        mContext = activity
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_search_view, null)
        contentView = popupView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable plus outside-touchable lets taps outside the content and the back key dismiss
        // the popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(-0x50000000))

        closeLayout = contentView.findViewById(R.id.layout_close)
        resetButton = contentView.findViewById(R.id.btn_reset)
        confirmButton = contentView.findViewById(R.id.btn_confirm)
        industryText = contentView.findViewById(R.id.tv_industry)
        brandText =  contentView.findViewById(R.id.tv_brand)
        levelText = contentView.findViewById(R.id.tv_level)
        sourceCategoryText = contentView.findViewById(R.id.tv_source_category)
        sourceSubcategoryText = contentView.findViewById(R.id.tv_source_subcategory)

        dealerNameEdit = contentView.findViewById(R.id.edt_dealer_name)
        customerNameEdit = contentView.findViewById(R.id.edt_customer_name)
        phoneEdit = contentView.findViewById(R.id.edt_phone)

        industryLayout = contentView.findViewById(R.id.layout_industry)
        brandLayout = contentView.findViewById(R.id.layout_brand)
        levelLayout = contentView.findViewById(R.id.layout_level)

        // Only the text views act as pickers; the three LinearLayout rows found above are never
        // given listeners.
        resetButton?.setOnClickListener(this)
        confirmButton?.setOnClickListener(this)
        closeLayout?.setOnClickListener(this)
        industryText?.setOnClickListener(this)
        brandText?.setOnClickListener(this)
        levelText?.setOnClickListener(this)
        sourceCategoryText?.setOnClickListener(this)
        sourceSubcategoryText?.setOnClickListener(this)

    }
    /**
     * Hides only the industry, brand and level rows; the source category rows stay visible.
     */
    fun hideLayouts(){
        industryLayout?.visibility = View.GONE
        brandLayout?.visibility = View.GONE
        levelLayout?.visibility = View.GONE

    }

    /**
     * The data must be set before the source category field is tapped, because this call is what
     * creates the dialog.
     */
    fun setSourceCategoryList(data: List<SourceCategorieBean>){
        sourceCategoryList = data
        showSourceCategoryDialog()
    }

    /**
     * Routes through the overridden showAsDropDown so the height adjustment below applies.
     */
    fun toggle(view: View){
        Logger.log("TAG", "showPopupWindow")
        if (!isShowing){
            showAsDropDown(view)
        } else {
            dismiss()
        }
    }

    /**
     * Every path that closes the popup passes through here, including close, reset, confirm and
     * toggle, so any live disposable is released first.
     */
    override fun dismiss() {
        if (disposable != null && !disposable!!.isDisposed){
            disposable!!.dispose()
        }
        super.dismiss()
    }

    /**
     * Clears only the views. The selection fields and searchParams are reset separately in
     * onClick.
     */
    fun clearInputs(){
        dealerNameEdit?.setText("")
        phoneEdit?.setText("")
        customerNameEdit?.setText("")
        levelText?.setText("")
        sourceCategoryText?.setText("")
        sourceSubcategoryText?.setText("")
        industryText?.setText("")
        brandText?.setText("")
    }

    /**
     * Builds a fresh dialog on each call, replacing any earlier one, so the brand choices always
     * follow the industry picked last.
     */
    fun showBrandDialog(list: List<IndustryBrandBean>){
        // Display names come from value. An entry with a null value fails here.
        val names = list.map {it.value!!}
        brandDialog = OptionSelectDialog(mContext, "请选择品牌", names, null)
        brandDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener{
            override fun onConfirm(id: Any?, value: Any?) {
                if (id is String){
                    brandText?.setText(id)
                    // The picked name is mapped back to its entry by position in names, and that
                    // entry's value is stored as the brand.
                    brand = list[names.indexOf(id)].value.toString()
                }
            }
        })
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.layout_close-> dismiss()
            // Clears the views, the selection fields and searchParams so the callback gets empty
            // criteria, tagged with action type 2.
            R.id.btn_reset->{
                clearInputs()
                sourceCategory = ""
                sourceSubcategory = ""
                brand = ""
                industry = ""
                level = ""
                searchParams.dealerName = ""
                searchParams.phone = ""
                searchParams.customerName = ""
                searchParams.brand = ""
                searchParams.industry = ""
                searchParams.level = ""
                searchParams.sourceCategorie = ""
                searchParams.sourceSubcategory = ""
                onAddClicItem?.invoke(searchParams, 2)
                dismiss()
            }
            R.id.btn_confirm->{
                // Edit texts are read only at confirm time. Dialog choices were already written to
                // the fields by each dialog's listener.
                searchParams.dealerName = dealerNameEdit?.text.toString()
                searchParams.phone = phoneEdit?.text.toString()
                searchParams.customerName = customerNameEdit?.text.toString()
                searchParams.brand = brand
                searchParams.industry = industry
                searchParams.level = level
                searchParams.sourceCategorie = sourceCategory
                searchParams.sourceSubcategory = sourceSubcategory
                // Action type 1 marks a confirm, and 2 marks the reset branch above.
                onAddClicItem?.invoke(searchParams, 1)
                dismiss()
            }
            R.id.tv_industry->{
                industryDialog?.show()
            }
            R.id.tv_brand->{
                // Brand depends on industry. The brand dialog only exists once an industry with
                // children has been picked, so an empty industry gets a toast instead.
                if (industry == ""){
                    ToastUtils.showToast(mContext, "请先选择产业")
                    return
                }
                brandDialog?.show()
            } R.id.tv_level->{
                levelDialog?.show()
            }
            R.id.tv_source_category->{
                sourceCategoryDialog?.show()
            }
            R.id.tv_source_subcategory->{
                // Same dependency as brand: the subcategory dialog is built only after a source
                // category is confirmed.
                if (sourceCategory == ""){
                    ToastUtils.showToast(mContext, "请先选择来源大类")
                    return
                }
                sourceSubcategoryDialog?.show()
            }
        }
    }
    /**
     * Industry names come from value, but the stored selection is the entry's key.
     */
    fun showIndustryDialog(){
        val names = brandList.map {it.value!!}
        // The dialog and its listener are created only on the first call; later calls leave the
        // existing dialog in place.
        if (industryDialog == null){
            industryDialog = OptionSelectDialog(mContext, "产业", names, null)
            industryDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener{
                override fun onConfirm(id: Any?, value: Any?) {
                    if (id is String){
                        // Only a changed industry clears the brand and rebuilds the brand dialog.
                        // Re-picking the same industry keeps the current brand.
                        if (industry != brandList[names.indexOf(id)].key){
                            brandText?.setText("")
                            brand = ""
                            brandList[names.indexOf(id)].child?.let { showBrandDialog(it) }
                        }
                        industryText?.setText(id)
                        // For example, picking the second name stores brandList[1].key, as text,
                        // in industry.
                        industry = brandList[names.indexOf(id)].key.toString()
                    }
                }
            })
        }

    }
    /**
     * Level names come from dictValue, and the picked display text itself is stored as level.
     */
    fun showLevelDialog(){
        val names = levelList.map {it.dictValue!!}
        if (levelDialog == null){
            levelDialog = OptionSelectDialog(mContext, "线索等级", names, null)
            levelDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener{
                override fun onConfirm(id: Any?, value: Any?) {
                    if (id is String){
                        levelText?.setText(id)
                        level = id
                    }
                }
            })
        }
    }
    /**
     * Mirrors the industry flow. A changed category resets the subcategory and rebuilds its dialog
     * from the category's children.
     */
    fun showSourceCategoryDialog(){
        val names = sourceCategoryList.map {it.name!!}
        if (sourceCategoryDialog == null){
            sourceCategoryDialog = OptionSelectDialog(mContext, "来源大类", names, null)
            sourceCategoryDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener{
                override fun onConfirm(id: Any?, value: Any?) {
                    if (id is String){
                        if (sourceCategory != sourceCategoryList[names.indexOf(id)].id){
                            sourceSubcategoryText?.setText("")
                            sourceSubcategory = ""
                            // A category with null children still gets a subcategory dialog, with
                            // an empty list, so the subcategory tap shows an empty picker rather
                            // than an old one.
                            sourceCategoryList[names.indexOf(id)].children?.let { showSourceSubcategoryDialog(it) }?:showSourceSubcategoryDialog(ArrayList())
                        }
                        sourceCategoryText?.setText(id)
                        // Stores the category's id, which is then compared against on the next
                        // pick.
                        sourceCategory = sourceCategoryList[names.indexOf(id)].id
                    }
                }
            })
        }
    }
    /**
     * The listener captures this list, so an index in names always matches the same element of
     * list.
     */
    fun showSourceSubcategoryDialog(list: List<SourceCategorieBean>) {
        val names = list.map {it.name!!}
        sourceSubcategoryDialog = OptionSelectDialog(mContext, "来源小类", names, null)
        sourceSubcategoryDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener{
            override fun onConfirm(id: Any?, value: Any?) {
                if (id is String){
                    sourceSubcategoryText?.setText(id)
                    sourceSubcategory = list[names.indexOf(id)].id
                }
            }
        })
    }

    /**
     * Must run before the industry field is tapped, since this call creates the industry dialog.
     */
    fun setBrandList(data: List<IndustryBrandBean>){
        brandList = data
        showIndustryDialog()
    }
    fun setLevelList(data: List<DicType>){
        levelList = data
        showLevelDialog()
    }
    /**
     * Assigns the lateinit callback. Reset or confirm before this call throws, because the
     * safe-call does not guard an uninitialized lateinit.
     */
    fun setSearchCallback(click: (params: TruckListSearchParms?, actionType: Int) -> Unit){
        onAddClicItem = click
    }

    lateinit var onAddClicItem: (params: TruckListSearchParms?, actionType: Int) -> Unit
    /**
     * Calls the three-argument overload, which is not overridden here, so this method does not
     * recurse.
     */
    override fun showAsDropDown(anchor: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Let the popup fill the visible space below the anchor
            val rect = Rect()
            anchor.getGlobalVisibleRect(rect)
            val rect2 = Rect()
            anchor.getWindowVisibleDisplayFrame(rect2)
            // Height is the distance from the anchor's bottom edge to the bottom of the visible
            // window frame. For example, an anchor bottom at 400 px and a frame bottom at 1900 px
            // gives 1500. On earlier versions the initial MATCH_PARENT height is kept.
            height = rect2.bottom - rect.bottom
            showAsDropDown(anchor, 0, 0)
        } else {
            showAsDropDown(anchor, 0, 0)
        }
    }
}
