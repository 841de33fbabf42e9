/*
 * Lets the user submit a list of parts, then closes the screen once the submit succeeds. The rows
 * arrive in the launching intent, are shown in a list, and are edited in place: quantity, price,
 * remark and one picture per part. initData hands the rows to the adapter and asks the presenter
 * for region and address data; the callbacks store the region and build the address dialog. A
 * picture pick sets currentItem, currentPosition and currentPictureId, which onActivityResult and
 * onUploadSuccess read later, so one pick should finish before the next starts. submit checks the
 * form and every row, then sends one request through the presenter.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AttachmentOpener
import app.base.FilePicker
import app.base.FileUtils
import app.base.StringUtils
import app.base.UserSession
import contract.InventoryDetaileView
import app.util.Logger as DebugLog
import app.nav.AppUtils
import app.util.Logger
import com.luck.picture.lib.basic.PictureSelector
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.inventory.adapter.InventoryDetaileAdapter
import com.solmeza.serviceengineer.inventory.bean.InvemtorySubmitParam
import com.solmeza.serviceengineer.inventory.bean.InventoryAddressBean
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import com.solmeza.serviceengineer.inventory.bean.InventoryData
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.InventorySubmitItem
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.inventory.presenter.InventoryDetailePresenter
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import java.io.File
import java.util.UUID

class InventoryDetaileActivity : BaseMvpActivity<InventoryDetaileView, InventoryDetailePresenter>(),InventoryDetaileView {

    /**
     * Stays null until onInventoryDataLoaded builds it, so tapping the address field before the
     * address data arrives does nothing.
     */
    private  var selectDialog : OptionSelectDialog?=null
    /**
     * Row whose picture is being picked: set by action 0, cleared by action 1 and read by
     * onUploadSuccess to store the image URL.
     */
    var  currentItem : InventoryBean?=null
    /**
     * Adapter position of the last tapped row; only this one row is redrawn after an upload or a
     * clear.
     */
    var currentPosition=0
    override fun getLayoutId() = R.layout.activity_inventory_detaile


    val adapter by lazy {
        InventoryDetaileAdapter()
    }

    /**
     * Id made for the pending pick; it is sent with the upload and copied to the rows when the
     * upload succeeds.
     */
    var currentPictureId = ""

    /**
     * Filled by onRegionLoaded; submit reads the area from it and sends an empty area if it has
     * not loaded yet.
     */
    private var regionBean :ReginBean?=null

    /**
     * initData replaces this with the intent's list and gives the same object to the adapter, so
     * edits made through the listeners are seen by both the adapter and submit.
     */
    var inventoryList = mutableListOf<InventoryBean>()
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        initTitleBar()
        initRecyclerView()
        bindListeners()
    }




    private fun initTitleBar() {


        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.submit_inventory)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // 返回上一页
            finish()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.inventory_recyclerview)?.run {
            layoutManager = LinearLayoutManager(this@InventoryDetaileActivity)
            adapter = this@InventoryDetaileActivity.adapter
        }
    }

    private fun bindListeners() {

        //选择地址
        findViewById<TextView>(R.id.select_address).setOnClickListener{
            selectDialog?.show()
        }

        // 确定按钮
        findViewById<QMUIRoundButton>(R.id.inventory_detaile_btn)?.setOnClickListener {
            submit()
        }

        // 列表项点击
        adapter?.updateSelectItemListener { item, action ->
            currentPosition=adapter.getItemPosition(item)
            // Action codes from the adapter: 0 picks a picture, 1 removes it, 2 previews it.
            when (action) {

                0 -> { // 选择图片
                    // Matching is by partsId, so currentItem ends up as the last row with that
                    // partsId.
                    inventoryList?.forEach {
                        if(it.partsId == item.partsId){
                            // Every picture pick makes a fresh id, and the rows of this part take it
                            // only once the upload succeeds.
                            val uuid = UUID.randomUUID().toString()
                            currentPictureId =  uuid.replace("_", "")
                            currentItem=it
                            Logger.debug("picture_id 000::"+it)
                        }
                    }
                    // The chosen file comes back in onActivityResult, which uploads it under
                    // currentPictureId.
                    FilePicker.openGalleryPicker(this, 1)
                }
                // Removing a picture also drops the pending pick; with currentItem null, an upload
                // that finishes later sets no picture id.
                1->{
                    inventoryList?.forEach {
                        if(it.partsId == item.partsId){
                            currentItem=null
                            currentPictureId =  ""
                            it.galary_url = ""
                            it.picture_id = ""
                            // Only the tapped row is redrawn, even when several rows share the
                            // partsId.
                            adapter.notifyItemChanged(currentPosition)
                        }
                    }
                }

                2 -> { // 预览

                   // A row has a picture id only after a successful upload, so preview does
                   // nothing before that.
                   if(StringUtils.isNotEmpty(item.picture_id)){
                       val selectList = mutableListOf<InventoryBean>()
                       selectList.clear()
                       selectList.add(item)
                       AttachmentOpener.createInventoryViewer(this,item,selectList).show()
                   }
                }
            }
        }

        adapter.updateWrapTextListener {   partId, data, type ->
            //1 可用库存数量  2零售价  3备注
            Logger.debug("data:"+data)

            when(type){
                1->{
                    inventoryList?.forEach {
                        // An empty field or text that is not a whole number leaves the old quantity
                        // as it was.
                        if(it.partsId==partId&&StringUtils.isNotEmpty(data)){
                            data.toIntOrNull()?.let { qty -> it.qty = qty }
                        }
                    }
                }
                2->{
                    inventoryList?.forEach {
                        // An empty field or text that is not a number leaves the old price as it
                        // was.
                        if(it.partsId==partId&&StringUtils.isNotEmpty(data)){
                            data.toDoubleOrNull()?.let { price -> it.retailPrice = price }
                        }
                    }
                }

                3->{
                    inventoryList?.forEach {
                        // Unlike quantity and price, the remark is stored even when empty, so
                        // clearing the field clears the remark.
                        if(it.partsId==partId){
                            it.remark=data
                        }
                    }
                }

            }



        }
    }

    /**
     * 显示地址选择对话框
     */
    fun  showAddressDialog(branchList:List<InventoryAddressBean>) {
        // The confirm listener writes the chosen address into the select_address text, and submit
        // reads it back from there. A selection that is not an InventoryAddressBean is ignored,
        // and a null address shows as empty text.
        selectDialog=OptionSelectDialog(this,getString(R.string.contract_address),branchList,null  )
        selectDialog?.let {
            it.setConfirmListener (object :OptionSelectDialog.ConfirmListener{
                override fun onConfirm(selected: Any?, extra: Any?) {
                    if(selected is InventoryAddressBean){
                        findViewById<TextView>(R.id.select_address)?.run {
                            this.text = selected.address ?:""
                        }
                    }

                }

            })
        }

    }

    fun submit() {

        val connect_phone = findViewById<EditText>(R.id.connect_phone)?.text?.toString() ?: ""
        val select_address = findViewById<TextView>(R.id.select_address)?.text?.toString() ?: ""

        val submitParam = InvemtorySubmitParam()
        // Checks run in order: phone, then address, then each row; the first failure shows a
        // message and nothing is sent.
        if (StringUtils.isEmptyOrNull(connect_phone)) {
            showMessage("联系电话不能为空")
            return
        }
        if (StringUtils.isEmptyOrNull(select_address)) {
            showMessage("请选择收货地址")
            return
        }

        submitParam.contactPhone = findViewById<EditText>(R.id.connect_phone)?.text?.toString() ?: ""
        submitParam.address = findViewById<TextView>(R.id.select_address)?.text?.toString() ?: ""
        submitParam.area = regionBean?.data?.itemValue ?: ""
        submitParam.customerNo = UserSession.instance.username
        // With no rows, the request is still sent with an empty item list.
        inventoryList?.apply {

            if (this.size > 0) {
                //判断数量是否超过可用库存数量
                this.forEach {
                    // Example: qty 5 with availableQty 3 stops the submit at this row. Items from
                    // earlier rows stay in itemList, but the request is not sent. A negative qty
                    // passes this check.
                    if(it.qty>it.availableQty){
                        showMessage("${it.partsId} 可用库存数量不足")
                        return@submit
                    }else{
                        var item = InventorySubmitItem()
                        val imageId = it.picture_id?:""
                        if (StringUtils.isEmptyOrNull(imageId)) {
                            showMessage("请上传配件${it.partsId}图片")
                            return@submit
                        }else{
                            it.picture_id?.let {
                                Logger.debug("picture_id:"+it)
                                item.id = it
                            }

                        }
                        // Each row overwrites the company, so the last row's company is the one
                        // sent.
                        submitParam.company= it.company
                        item.basePrice = it.basePrice
                        item.availableQty = it.availableQty
                        // A negative price falls back to the base price; for example, -1 sends
                        // basePrice.
                        if(it.retailPrice<0){
                            item.retailPrice =item.basePrice
                        }else{
                            item.retailPrice = it.retailPrice
                        }
                        // A negative quantity sends the whole available quantity instead.
                        if(it.qty<0){
                            item.qty = it.availableQty
                        }else{
                            item.qty = it.qty
                        }

                        item.partsNo = it.partsId
                        item.unit = it.unit
                        item.partsName = it.partsName
                        item.partsDrawingNo = it.partsDrawingNo
                        it.remark?.let {

                            item.remark=it
                        }
                        (submitParam.itemList as MutableList<InventorySubmitItem>).add(item)

                    }
                }
            }
        }
        // The outcome arrives in onSubmitSuccess.
        getPresenter()?.submitInventory(submitParam)
    }




    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without the extra the list stays empty and nothing is loaded. With it, the list must
        // hold at least one row, because the first row's company is used for both loads.
        intent.getSerializableExtra("inventoryData")?.let {
            inventoryList = it as java.util.ArrayList<InventoryBean>
            adapter.data = inventoryList
            getPresenter()?.loadRegion(UserSession.instance.username, inventoryList[0].company)
            getPresenter()?.loadInventoryData(ReceiveParam(inventoryList[0].company))
        }
    }

    override fun onRegionLoaded(data: ReginBean) {
        regionBean = data
    }

    override fun onInventoryDataLoaded(data:InventoryDataBean) {
        showAddressDialog(data.data)
    }

    /**
     * The loaded data is not used on this screen.
     */
    override fun onInventoryLoaded(data: InventoryData) {
    }

    /**
     * The text from the response comes before the success text.
     */
    override fun onSubmitSuccess(data: SubmitDateBean) {
        showMessage(data.data+"提交成功")
        finish()
    }

    /**
     * The URL goes only to currentItem, which is the last row matching the partsId, while every
     * matching row gets the picture id.
     */
    override fun onUploadSuccess(data: UpTechImag) {
        if (currentItem != null) {
            currentItem?.galary_url = data.data.attachmentUrl
            // Every row with the picked part shares the picture id, as the clear action assumes.
            inventoryList?.forEach { if (it.partsId == currentItem?.partsId) it.picture_id = currentPictureId }
        }
        adapter.notifyItemChanged(currentPosition)
    }

    override fun createPresenter() = InventoryDetailePresenter()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful result with request code 188, and uses only the first chosen
        // media.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val result = PictureSelector.obtainSelectorList(data)
            if (result != null && result.size > 0) {
                val media = result[0]
                DebugLog.debug("obtainMultipleResult get" + media + " isCompress" + media.isCompressed + FileUtils.isImageFile(media.mimeType))
                val compressPath = media.compressPath
                DebugLog.debug("compressPath$compressPath")
                // Only a compressed image with a non-empty compress path is uploaded. Anything
                // else shows a toast and sends no upload, so the row keeps its old picture.
                if (media.isCompressed && FileUtils.isImageFile(media.mimeType) && !TextUtils.isEmpty(compressPath)) {
                    getPresenter()?.uploadRepairImage(currentPictureId, File(compressPath))
                } else {
                    // 不支持的文件提示
                    val errorMsg = getString(R.string.not_support_fiel)
                    AppUtils.showToast(this, errorMsg)
                }
            }
        }
    }
}
