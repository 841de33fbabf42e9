/*
 * Shows one accessory transfer order. It is either a new transfer built from stock items passed in
 * the intent, or an existing order loaded by id. initData starts the presenter loads and picks the
 * mode in transferType. Presenter callbacks then fill the header, build the option dialogs and
 * feed rows to the content adapter. Edits in the adapter recompute totalAmount and change item
 * quantities in place. The submit button goes through onSubmitClick, which picks submitParam, a
 * sign request or a carrier update by status and user, and the success callbacks close the screen.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StringUtils
import app.base.StatusBarUtils as SystemBarUtils
import app.base.UserSession
import app.base.StatusBarUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.inventory.adapter.TopTabAdpater
import com.solmeza.serviceengineer.inventory.adapter.TransferContentAdapter
import com.solmeza.serviceengineer.inventory.bean.AccessoryTransBean
import com.solmeza.serviceengineer.inventory.bean.InventoryAddressBean
import com.solmeza.serviceengineer.inventory.bean.InventoryData
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import com.solmeza.serviceengineer.inventory.bean.PubCreatEvent
import com.solmeza.serviceengineer.inventory.bean.ReceiveParam
import com.solmeza.serviceengineer.inventory.bean.TransferBean
import com.solmeza.serviceengineer.inventory.bean.TransferCareyParam
import com.solmeza.serviceengineer.inventory.bean.TransferDetaileBean
import com.solmeza.serviceengineer.inventory.bean.TransferEditBean
import com.solmeza.serviceengineer.inventory.bean.TransferItem
import com.solmeza.serviceengineer.inventory.bean.TransferState
import com.solmeza.serviceengineer.inventory.bean.TransferSubmitParam
import com.solmeza.serviceengineer.inventory.presenter.AccessoryTransferPresenter
import com.solmeza.serviceengineer.widget.CustomHorizontalScrollView
import com.solmeza.serviceengineer.widget.MyQMUIRoundButton
import app.util.Logger
import event.bus.EventBus2 as EventHub
import contract.AccessoryTransferView

/**
 * Serves as both the screen and the view of AccessoryTransferPresenter. The presenter answers
 * through the overridden on...Loaded, on...Success and show... callbacks.
 */
class AccessoryTransferDetaileActivity :
    BaseMvpActivity<AccessoryTransferView, AccessoryTransferPresenter>(), AccessoryTransferView {
    /**
     * Each of the three dialogs stays null until its option list has loaded. Until then, the safe
     * calls make a tap on its field do nothing.
     */
    private var addressDialog: OptionSelectDialog? = null
    private var changeMethodDialog: OptionSelectDialog? = null
    private var methodDialog: OptionSelectDialog? = null
    /**
     * Column headers used when orderType is 1. The list size is the upper bound of the cell loop
     * in the row builders, and only positions 1 to 6 produce cells.
     */
    val titleList by lazy { resources.getStringArray(R.array.transfer_title_list).toList() }
    /**
     * Column headers used for any orderType other than 1, which includes the default 0 of
     * loadOpenData.
     */
    val newTitleList by lazy { resources.getStringArray(R.array.transfer_title_new_list).toList() }
    private val topTabAdapter: TopTabAdpater by lazy { TopTabAdpater() }
    private val contentAdapter: TransferContentAdapter by lazy { TransferContentAdapter() }
    /**
     * Rows shown by contentAdapter. loadOpenData and loadTransferItems only append to this list.
     */
    private val mEntities = ArrayList<TransferBean>()
    /**
     * Cell list of the row being built. It is reassigned to a fresh list for each row, so rows
     * never share cells.
     */
    private var editBeans: MutableList<TransferEditBean> = ArrayList()
    /**
     * Id of the chosen receiving address. It is set from the address dialog or from a loaded
     * order, and is sent as receiveAddressId.
     */
    var receiveAddressId: String = ""
    /**
     * Stock items of a new transfer. The quantity listener edits their qty in place, and
     * submitParam checks it against availableQty.
     */
    var openDataItems: List<OpenDataItem> = ArrayList()

    /** 接口配置参数*/
    var deliveryMethod: String = ""
    /**
     * Carrier value picked in the carrier dialog. The sender's carrier update in onSubmitClick
     * requires it.
     */
    var carrierCode: String = ""
    /**
     * Sum of retailPrice times quantity over the items, with each product converted by toInt. If a
     * product has a fraction, toInt drops it, so 12.5 × 3 adds 37.
     */
    var totalAmount = 0
    /**
     * When neither mode applies this stays 0, and submitParam then adds no source fields and no
     * items.
     */
    private var transferType = 0//1=新建调拨，2=进行中调拨
    /**
     * Stock record from the BaseDataItem extra. It supplies the source fields for new transfers
     * and comes first for sourcePhone on loaded orders.
     */
    private var inventoryData: InventoryData? = null;

    /**
     * Last loaded order. Its status drives onSubmitClick, and the quantity listener edits its
     * items in place.
     */
    var transferDetaile: TransferDetaileBean? = null;

    /**
     * Uses the StatusBarUtils alias. initViews then pads the toolbar by the status bar height.
     */
    override fun initStatusBar() {
        SystemBarUtils.applyStatusBar(this, null)
    }

    /**
     * Both option loads start before the mode is chosen, so the dialogs are built in every mode. A
     * non-empty transfer_id wins: the order is fetched and the openDataItem path is skipped.
     * Otherwise a new transfer starts only when transfer_state is "creat_inventory" and an
     * openDataItem extra is present. With neither, transferType stays 0.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The delivery options arrive in onBranchCompanyLoaded, which builds both the method
        // dialog and the carrier dialog from this one list.
        presenter?.loadBranchCompany("delivery_type")
        // The receiving addresses arrive in onInventoryDataLoaded, which builds the address
        // dialog.
        presenter?.loadInventoryData(ReceiveParam("", "YES"))
        val openDataItem = intent.getSerializableExtra("openDataItem")
        val createType = intent.getStringExtra("transfer_state") ?: ""
        val baseDataItem = intent.getSerializableExtra("BaseDataItem")
        val id = intent.getStringExtra("transfer_id") ?: ""
        // Runs before either mode is chosen, so a loaded order that also has this extra keeps
        // inventoryData. The header written here is overwritten once showTransferDetail runs.
        baseDataItem?.let { showInventoryDetail(it as InventoryData) }
        if (StringUtils.isNotEmpty(id)) {
            transferType = 2
            presenter?.loadTransferDetail(id)
            return
        }
        if (openDataItem == null) return
        if (createType == "creat_inventory") {
            //新建库存直接调拨
            transferType = 1
            // A value that is not a HashSet throws ClassCastException here. The list takes the
            // set's iteration order for the rows.
            val dataItem = openDataItem as HashSet<OpenDataItem>
            val data = dataItem.toList()
            Logger.e("data:" + data.size)
            loadOpenData(data = data)
        }

    }

    /**
     * Wires the header tabs, the content list, the scroll sync between header and rows, the
     * quantity listener and the submit button. It loads no data.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val statusHeight = StatusBarUtils.getStatusBarHeight(this@AccessoryTransferDetaileActivity)
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusHeight, 0, 0)
        initTitleBar()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_tab_right)?.apply {
            layoutManager = linearLayoutManager
            adapter = topTabAdapter
        }
// 填充内容
        findViewById<RecyclerView>(R.id.recycler_content)
            .layoutManager = LinearLayoutManager(this@AccessoryTransferDetaileActivity)
        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).adapter = contentAdapter


//监听recycleritem的横向滑动
        contentAdapter.setScrollListener(object : TransferContentAdapter.ScrollListener {
            // When a row scrolls sideways, the header scroll view moves to the same x.
            override fun onScrollPosition(scrollX: Int) {
                findViewById<CustomHorizontalScrollView>(R.id.hor_scrollview)?.scrollTo(
                    scrollX, 0
                )
            }
        })
//调拨数量改变 配件金额计算
        contentAdapter.setWrapContentListener { partid, data, type ->
            Logger.e("partid:" + partid + ",,,data:" + data + ",,type:" + type)
            // Recomputes totalAmount from zero on every edit. Type 4 is the transfer quantity cell
            // and type 5 the approved quantity, matching the cell types built by the row builders.
            // For a new transfer the total is the sum of retailPrice × qty over openDataItems; for
            // example, items at 10 × 2 and 5 × 4 give 40. This uses qty, while the starting total
            // in loadOpenData uses availableQty.
            totalAmount = 0
            openDataItems.forEach {
                // Matches by partsNo, so every item with that part number takes the new value.
                if (it.partsNo.equals(partid) && 4 == type) {
                    // Non-numeric or empty input keeps the previous quantity.
                    it.qty = data.toIntOrNull() ?: it.qty
                }
                totalAmount += (it.retailPrice * it.qty).toInt()
                // Runs for each item, so the label shows running sums and ends on the full total
                // after the last item.
                showTransferCount(totalAmount)
            }
            // Set only for loaded orders; for a new transfer this block is skipped.
            transferDetaile?.data?.let {
                it.items?.forEach {
                    if (it.partsNo.equals(partid)) {
                        if (4 == type) {
                            it.qty = data.toIntOrNull() ?: it.qty
                        } else if (5 == type) {
                            // If the text does not parse, the old approved value is kept, but
                            // rejectQty is still recomputed. For example, qty 10 with 7 approved
                            // gives 3 rejected.
                            it.approvedQty = data.toIntOrNull() ?: it.approvedQty
                            // What is not approved of the ordered quantity is rejected.
                            it.rejectQty = it.qty - it.approvedQty
                        }
                    }
                    // Only quantity edits add to the total and refresh the label. Approval edits
                    // leave totalAmount at the value left by the openDataItems loop and do not
                    // update the label.
                    if (4 == type) {
                        totalAmount += (it.retailPrice * it.qty).toInt()
                        showTransferCount(totalAmount)
                    }
                }
            }
        }


        // Each vertical scroll applies the adapter's stored horizontal offset to every holder it
        // tracks, so all rows keep one alignment.
        findViewById<RecyclerView>(R.id.recycler_content).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                contentAdapter.viewHolders?.let {
                    for (i in it.indices) {
                        val view =
                            (it[i] as BaseViewHolder).getView<CustomHorizontalScrollView>(R.id.hor_scrollview)
                        view?.scrollTo(contentAdapter.getScrollX(), 0)
                    }
                }

            }
        })

        // The header scroll view drives the rows by pushing its new x to every tracked row holder.
        // This is the reverse of the row listener above.
        findViewById<CustomHorizontalScrollView>(R.id.hor_scrollview).setOnCustomScrollChangeListener(
            object : CustomHorizontalScrollView.OnCustomScrollChangeListener {
                override fun onScrollChanged2(
                    v: CustomHorizontalScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldl: Int,
                    oldt: Int
                ) {
                    contentAdapter.viewHolders?.let {
                        for (i in it.indices) {
                            val view =
                                (it[i] as BaseViewHolder).getView<CustomHorizontalScrollView>(R.id.hor_scrollview)
                            view?.scrollTo(scrollX, 0)
                        }
                    }
                }
            })
        //调拨流程提交
        findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.setOnClickListener {
            // The action depends on the order status and the current user at click time, and is
            // decided in onSubmitClick.
            onSubmitClick()
        }
    }


    /**调拨详情展示*/
    override fun showTransferDetail(detail: TransferDetaileBean) {
        // onSubmitClick, submitParam and the quantity listener all read and edit this same object.
        transferDetaile = detail;
        val data = detail.data
        findViewById<TextView>(R.id.transfer_id).text = "调拨单号：" + data.id
        findViewById<TextView>(R.id.innentory_id).text = data.stockPublicOrderNo.toString()
        findViewById<TextView>(R.id.credit_time).text = data.createTime.toString()
        findViewById<TextView>(R.id.manager_id_tv).text =
            data.sourceCustomerNo + " " + data.sourceCustomerName
        findViewById<TextView>(R.id.out_phone_tv).text = data.sourcePhone + " "
        findViewById<TextView>(R.id.address_tv).text =
            data.targetCustomerNo + " " + data.targetCustomerName
        findViewById<MyQMUIRoundButton>(R.id.btn_status).text = data.statusName.toString()

        findViewById<TextView>(R.id.gold_method)?.text = data.deliveryMethodName.toString()
        findViewById<TextView>(R.id.transfer_count)?.text = data.allotAmt.toString()
        findViewById<TextView>(R.id.in_address)?.text = data.receiveAddress.toString()
        findViewById<EditText>(R.id.phone_tv)?.setText(data.targetPhone)
        findViewById<TextView>(R.id.gold_method_change)?.text =
            data.actualDeliveryMethodName.toString()
        findViewById<TextView>(R.id.in_address_change)?.text =
            data.actualDeliveryNo.toString()
        findViewById<EditText>(R.id.remark_ll)?.setText(data.remark)
        // Carried over so that resubmitting an unchanged order sends the same address id and
        // delivery method.
        receiveAddressId = data.receiveAddressId
        deliveryMethod = data.deliveryMethod
        val status = data.status

        // Each status sets the button label and whether the carrier block shows, then builds the
        // rows. Only CREATE uses editable quantities (orderType 0). Only CREATE, and the sender in
        // WAIT_SIGN, rebind the dialog tap handlers. A status matching none of the five branches
        // builds no rows.
        if (status == TransferState.CREATE.value) {
            findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.GONE
            //新建状态 可修改 操作提交按钮  显示提交
            findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = data.statusName
            findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "提交"
            // orderType 0 uses the new-order headers and editable quantity cells.
            loadTransferItems(0, detail)
            setupClickListeners()
            //待确认状态 可修改 修改内容  显示审批
        } else if (status == TransferState.WAIT_APPROVAL.value) {
            // Only the sender, whose session username equals sourceCustomerNo, sees the approve
            // button; everyone else has it hidden.
            findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = data.statusName
            findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.GONE
            transferDetaile?.data?.sourceCustomerNo
            //发件人 显示审批
            if (UserSession.getInstance().username == transferDetaile?.data?.sourceCustomerNo) {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "审批"
            } else {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.INVISIBLE
            }
            // orderType 1 makes the quantity cells read-only. Approved quantities are still
            // editable when the status string is "WAIT_APPROVAL".
            loadTransferItems(1, detail)
            //已拒绝 不可修改
        } else if (status == TransferState.REJECT_APPROVAL.value) {
            findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = data.statusName
            findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.VISIBLE
            findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.INVISIBLE
            loadTransferItems(1, detail)
            //待签收可修改 物流信息
        } else if (status == TransferState.WAIT_SIGN.value) {
            // The recipient gets the sign button. The sender gets the carrier update, with the
            // tracking number field shown. Any other user gets no change to the button label or
            // visibility here.
            findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = data.statusName
            findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.VISIBLE

            //收件人 显示签收
            if (UserSession.getInstance().username == transferDetaile?.data?.targetCustomerNo) {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "签收"
                //发件人 切换物流信息变成填写
            } else if (UserSession.getInstance().username == transferDetaile?.data?.sourceCustomerNo) {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.VISIBLE
                findViewById<EditText>(R.id.in_address_change_et)?.visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "更新承运信息"
                setupClickListeners()
            }
            loadTransferItems(1, detail)
            //已签收 不可修改
        } else if (status == TransferState.SIGNED.value) {
            findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = data.statusName
            findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.VISIBLE
            findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.INVISIBLE
            loadTransferItems(1, detail)
        }
    }


    /**
     * Any presenter failure closes the screen; no message is shown here.
     */
    override fun onError() {
        finish()
    }

    override fun onTransBeanLoaded(data: AccessoryTransBean) {
    }

    override fun onTransBeanSubmitted(data: AccessoryTransBean) {
    }

    /**物流配置 */
    override fun onBranchCompanyLoaded(data: BranchCompany) {
        // Both dialogs are built from the same list, so the method dialog and the carrier dialog
        // offer the same options.
        showMethodDialog(data.data)
        showDeliveryDialog(data.data)
    }

    /**调拨成功*/
    override fun onSubmitSuccess(msg: String) {
        // Only new transfers post PubCreatEvent to the event hub. Updates to existing orders just
        // show a toast and close.
        if (transferType == 1) {
            val pubCreatEvent = PubCreatEvent()
            EventHub.getDefault().post(pubCreatEvent)
        }
        showToast(msg)
        finish()
    }

    /**
     * Serves as the success path of the recipient's sign request in onSubmitClick.
     */
    override fun onCancelSuccess() {
        finish()
    }

    /**收货地址清单*/
    override fun onInventoryDataLoaded(data: InventoryDataBean) {
        // Until this arrives, tapping the address field opens nothing.
        showAddressDialog(data.data)
    }

    override fun createPresenter(): AccessoryTransferPresenter {
        return AccessoryTransferPresenter()
    }

    /**选择收货地址**/
    fun showAddressDialog(deliveryList: List<InventoryAddressBean>) {
        // 地址选择
        addressDialog = OptionSelectDialog(this@AccessoryTransferDetaileActivity, "收货地址", deliveryList, null)
        // The safe cast ignores selections of any other type. A null address text is shown as
        // empty, but the id is still stored.
        addressDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(selectedItem: Any?, condition: Any?) {
                val address = selectedItem as? InventoryAddressBean
                if (address != null) {
                    findViewById<TextView>(R.id.in_address)?.let {
                        it.text = address.address ?: ""
                    }
                    receiveAddressId = address.id
                }
            }
        })
    }

    /**选择物流方式**/
    fun showMethodDialog(deliveryList: List<BranchCompany.Data>) {
        // 调拨方式选择
        methodDialog = OptionSelectDialog(this@AccessoryTransferDetaileActivity, "运输方式", deliveryList, null)
        // Stores itemValue as the delivery method code. itemText becomes the label, which
        // submitParam later sends as deliveryMethodName.
        methodDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(selectedItem: Any?, condition: Any?) {
                val branch = selectedItem as? BranchCompany.Data
                if (branch != null) {
                    findViewById<TextView>(R.id.gold_method)?.let {
                        it.text = branch.itemText ?: ""
                    }
                    deliveryMethod = branch.itemValue
                }
            }
        })

    }

    /**承运商选择**/
    fun showDeliveryDialog(deliveryList: List<BranchCompany.Data>) {
        // 物流公司选择
        changeMethodDialog = OptionSelectDialog(this@AccessoryTransferDetaileActivity, "运输方式", deliveryList, null)
        // Sets only carrierCode and the gold_method_change label. The title and list are the same
        // as in the method dialog.
        changeMethodDialog?.setConfirmListener(object : OptionSelectDialog.ConfirmListener {
            override fun onConfirm(selectedItem: Any?, condition: Any?) {
                val branch = selectedItem as? BranchCompany.Data
                if (branch != null) {
                    findViewById<TextView>(R.id.gold_method_change)?.let {
                        it.text = branch.itemText ?: ""
                    }
                    carrierCode = branch.itemValue
                }
            }
        })

    }

    /** 新建调拨单 布局参数赋值*/
    fun showInventoryDetail(data: InventoryData) {
        // submitParam copies the customer, phone and company fields from this record as the
        // transfer source.
        inventoryData = data
        findViewById<TextView>(R.id.transfer_id).text = "调拨单号：" + "待生成"
        findViewById<TextView>(R.id.innentory_id)?.text = data.id.toString()
        findViewById<TextView>(R.id.credit_time)?.text = data.createTime.toString()
        findViewById<TextView>(R.id.manager_id_tv).text =
            data.customerNo + " " + data.customerName
        findViewById<TextView>(R.id.out_phone_tv)?.text = data.contactPhone + " "
        // In a new transfer the logged-in user is the receiving side, which matches
        // targetCustomerNo in submitParam.
        findViewById<TextView>(R.id.address_tv)?.text = UserSession.getInstance()
            .username + " " + UserSession.getInstance().realName
        findViewById<MyQMUIRoundButton>(R.id.btn_status)?.text = "新建"
        findViewById<TextView>(R.id.in_address)?.setOnClickListener {
            addressDialog?.show()
        }
        findViewById<TextView>(R.id.gold_method)?.setOnClickListener {
            methodDialog?.show()
        }
        findViewById<TextView>(R.id.gold_method_change)?.setOnClickListener {
            changeMethodDialog?.show()
        }
        // Sets the same three tap handlers again. Each setOnClickListener replaces the one before,
        // so each field keeps a single handler.
        setupClickListeners()
    }

    /**
     * Tapping the address, method or carrier field opens its dialog. Nothing opens if that dialog
     * has not been built yet.
     */
    fun setupClickListeners() {
        findViewById<TextView>(R.id.in_address)?.setOnClickListener {
            addressDialog?.show()
        }
        findViewById<TextView>(R.id.gold_method)?.setOnClickListener {
            methodDialog?.show()
        }
        findViewById<TextView>(R.id.gold_method_change)?.setOnClickListener {
            changeMethodDialog?.show()
        }

    }

    fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = "配件调拨"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /** 新建调拨 配件列表*/
    fun loadOpenData(orderType: Int = 0, data: List<OpenDataItem>) {
        // The quantity listener and submitParam read this list later.
        openDataItems = data
        // orderType defaults to 0, so new transfers use newTitleList. lastType is the header count
        // and bounds the cells in each row.
        val lastType = if (1 == orderType) {
            topTabAdapter.setList(titleList)
            titleList.size
        } else {
            topTabAdapter.setList(newTitleList)
            newTitleList.size
        }

        totalAmount = 0
        findViewById<LinearLayout>(R.id.change_carrier)?.visibility = View.GONE

        // Rows are built one second later on the list's handler. Until then, the list and the
        // total label stay unchanged.
        findViewById<RecyclerView>(R.id.recycler_content).postDelayed({
            data.forEach {
                val transferBean = TransferBean()
                transferBean.leftData = it.partsNo
                Logger.e("leftData:" + it.partsNo)
                // The starting total uses availableQty, the value each quantity cell first shows.
                totalAmount += (it.retailPrice * it.availableQty).toInt()
                editBeans = ArrayList<TransferEditBean>()
                // Cells 1 to 3 are the read-only name and the two prices. Cell 4 is the editable
                // quantity, tagged with type 4 and the part number, which the quantity listener
                // uses to find the item. Positions above 4 add nothing here.
                for (i in 1..lastType) {
                    when (i) {
                        1 -> editBeans.add(TransferEditBean(data = it.partsName ?: ""))
                        2 -> editBeans.add(TransferEditBean(data = it.basePrice.toString()))
                        3 -> editBeans.add(TransferEditBean(data = it.retailPrice.toString()))
                        4 -> editBeans.add(
                            TransferEditBean(
                                true, it.availableQty.toString(), 4, it.partsNo
                            )
                        )
                    }
                }
                transferBean.rightData = editBeans
                mEntities.add(transferBean)
            }
            Logger.e("mEntities:" + mEntities)
            contentAdapter.setNewInstance(mEntities)
            showTransferCount(totalAmount)
        }, 1000)

    }

    /**
     * Builds rows for a loaded order after the same one-second delay. orderType 0 gives editable
     * quantities and 1 read-only ones. It adds to totalAmount without resetting it first.
     */
    fun loadTransferItems(orderType: Int, detail: TransferDetaileBean) {
        val items = detail.data.items
        val lastType = if (1 == orderType) {
            topTabAdapter.setList(titleList)
            titleList.size
        } else {
            topTabAdapter.setList(newTitleList)
            newTitleList.size
        }
        // Read from transferDetaile, which showTransferDetail sets before calling this method.
        val state = transferDetaile?.data?.status
        findViewById<RecyclerView>(R.id.recycler_content).postDelayed({
            items?.forEach {
                val transferBean = TransferBean()
                transferBean.leftData = it.partsNo
                Logger.e("leftData:" + it.partsNo)
                totalAmount += (it.retailPrice * it.qty).toInt()
                editBeans = ArrayList<TransferEditBean>()
                for (i in 1..lastType) {
                    when (i) {
                        1 -> {
                            editBeans.add(TransferEditBean(data = it.partsName ?: ""))
                            Logger.e("partsName:" + it.partsName)
                        }

                        2 -> editBeans.add(TransferEditBean(data = it.basePrice.toString()))
                        3 -> editBeans.add(TransferEditBean(data = it.retailPrice.toString()))
                        // Quantities are editable only when orderType is 0, which is the CREATE
                        // status.
                        4 -> if (orderType == 1) {
                            editBeans.add(
                                TransferEditBean(
                                    false, it.qty.toString(), 4, it.partsNo
                                )
                            )
                        } else {
                            editBeans.add(
                                TransferEditBean(true, it.qty.toString(), 4, it.partsNo)
                            )
                        }

                        // The approved cell carries type 5, so edits update approvedQty and
                        // rejectQty through the listener. It is editable only while the status
                        // string equals "WAIT_APPROVAL".
                        5 ->
                            //待审批可以修改
                            if ("WAIT_APPROVAL" == state) {
                                editBeans.add(
                                    TransferEditBean(
                                        true, it.approvedQty.toString(), 5, it.partsNo
                                    )
                                )
                            } else {
                                editBeans.add(
                                    TransferEditBean(
                                        false, it.approvedQty.toString(), 5, it.partsNo
                                    )
                                )
                            }

                        // The reject count cell is display-only. The listener changes the item's
                        // rejectQty but not this cell's text.
                        6 -> editBeans.add(TransferEditBean(data = it.rejectQty.toString()))
                    }
                }
                transferBean.rightData = editBeans
                mEntities.add(transferBean)
            }
            Logger.e("mEntities:" + mEntities)
            contentAdapter.setNewInstance(mEntities)
            showTransferCount(totalAmount)
        }, 1000)

    }

    /**
     * type 1 saves through submitTransferSimple, and type 2 submits through submitTransfer with
     * ids and approval counts. The phone, method label and address text must be non-empty, or a
     * toast stops the submit. Common fields come from the screen. Source fields and items come
     * from inventoryData and openDataItems in a new transfer, or from transferDetaile in a loaded
     * one.
     */
    fun submitParam(type: Int) {
        val phone = findViewById<EditText>(R.id.phone_tv)?.text?.toString() ?: "" //调入方联系电话
        val gold_method = findViewById<TextView>(R.id.gold_method)?.text?.toString() ?: "" //运输方式
        val in_address = findViewById<TextView>(R.id.in_address)?.text?.toString() ?: "" //收货地址

        // These checks read the visible text, so the address check passes on the shown text even
        // when receiveAddressId is empty.
        if (StringUtils.isEmptyOrNull(phone)) {
            showToast("调入方联系电话不能为空")
            return
        }

        if (StringUtils.isEmptyOrNull(gold_method)) {
            showToast("请选择运输方式")
            return
        }

        if (StringUtils.isEmptyOrNull(in_address)) {
            showToast("请选择收货地址")
            return
        }

        val params = TransferSubmitParam()
        params.stockPublicOrderNo =
            findViewById<TextView>(R.id.innentory_id)?.text?.toString() ?: "" //备件库存清单Id
        params.createTime = findViewById<TextView>(R.id.credit_time).text?.toString() ?: "" //创建时间
        // For a loaded order with type 2, these are replaced below by the order's own target.
        params.targetCustomerNo = UserSession.getInstance().username
        params.targetCustomerName = UserSession.getInstance().realName
        params.targetPhone = phone
        params.deliveryMethod = deliveryMethod
        params.deliveryMethodName = findViewById<TextView>(R.id.gold_method)?.text?.toString() ?: ""
        params.receiveAddress = findViewById<TextView>(R.id.in_address)?.text?.toString() ?: ""
        params.remark = findViewById<EditText>(R.id.remark_ll)?.text?.toString() ?: ""
        params.receiveAddressId = receiveAddressId
        when (transferType) {
            1 -> {
                if (2 == type) {
                    params.id = inventoryData?.id ?: ""
                }
                params.sourceCustomerNo = inventoryData?.customerNo ?: ""
                params.sourceCustomerName = inventoryData?.customerName ?: ""
                params.sourcePhone = inventoryData?.contactPhone ?: ""
                params.company = inventoryData?.company ?: ""
                // A qty above availableQty stops the whole submit with a toast naming the part.
                // The return leaves submitParam, not just the loop, so nothing is sent. For
                // example, qty 6 with 5 available stops here.
                openDataItems.forEach {
                    if (it.qty > it.availableQty) {
                        showToast("" + it.partsNo + "调拨数量不可用")
                        return
                    }

                    val transferItem = TransferItem()
                    transferItem.partsNo = it.partsNo
                    transferItem.partsName = it.partsName //配件名称
                    transferItem.partsDrawingNo = it.partsDrawingNo //配件图号
                    transferItem.unit = it.unit // 单位

                    transferItem.qty = it.qty //调拨数量
                    transferItem.basePrice = it.basePrice //基础单价
                    transferItem.retailPrice = it.retailPrice // 零售单价

                    (params.items as MutableList<TransferItem>).add(transferItem)
                }
            }

            2 -> {
                // Items are rebuilt from the order's items, which already hold the quantity
                // listener's in-place edits.
                val data = transferDetaile?.data
                if (2 == type) {
                    params.id = data?.id ?: ""
                    params.targetCustomerNo = data?.targetCustomerNo ?: ""
                    params.targetCustomerName = data?.targetCustomerName ?: ""
                }
                params.sourceCustomerNo = data?.sourceCustomerNo ?: ""
                params.sourceCustomerName = data?.sourceCustomerName ?: ""
                // For existing orders, the source phone comes from the stock item passed in the
                // intent, else from the order.
                params.sourcePhone = inventoryData?.contactPhone ?: data?.sourcePhone ?: ""
                params.company = data?.company ?: ""
                data?.items?.forEach {

                    val transferItem = TransferItem()
                    transferItem.allotOrderId = it.allotOrderId //调拨单id
                    // Approved and rejected counts are sent only with type 2.
                    if (2 == type) {
                        transferItem.approvedQty = it.approvedQty //审批数量
                        transferItem.rejectQty = it.rejectQty //拒绝数量
                    }

                    transferItem.id = it.id

                    transferItem.partsNo = it.partsNo
                    transferItem.partsName = it.partsName //配件名称
                    transferItem.partsDrawingNo = it.partsDrawingNo //配件图号
                    transferItem.unit = it.unit // 单位

                    transferItem.qty = it.qty //调拨数量
                    transferItem.basePrice = it.basePrice //基础单价
                    transferItem.retailPrice = it.retailPrice // 零售单价

                    (params.items as MutableList<TransferItem>).add(transferItem)
                }
            }

        }
        // Any type other than 1 or 2 sends nothing.
        when (type) {
            1 -> {
                /** 保存提交**/
                presenter?.submitTransferSimple(params)
            }

            2 -> {
                /** 提交**/
                presenter?.submitTransfer(params)
            }

        }

    }

    /**
     * Shows the integer as plain text, with no formatting.
     */
    fun showTransferCount(count: Int) {
        findViewById<TextView>(R.id.transfer_count)?.text = "" + count
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_accessory_transfer_detaile
    }

    override fun showLoading(show: Boolean) {
    }

    override fun hideLoading() {

    }

    /**
     * Takes the order status, or CREATE when no order is loaded, which is a new transfer. CREATE
     * saves through submitParam(1). WAIT_APPROVAL lets the sender submit through submitParam(2).
     * WAIT_SIGN sends a sign request for the recipient or a carrier update for the sender.
     * REJECT_APPROVAL and SIGNED do nothing.
     */
    fun onSubmitClick() {
        val submitData = transferDetaile?.data?.status ?: TransferState.CREATE.value
        Logger.e("submitData:" + submitData)
        //新建提交
        if (submitData == TransferState.CREATE.value) {
            submitParam(1)

            //审批人审批
        } else if (submitData == TransferState.WAIT_APPROVAL.value) {
            if (UserSession.getInstance().username == transferDetaile?.data?.sourceCustomerNo) {
                submitParam(2)
            } else {
                // A click from anyone but the sender hides the button and submits nothing.
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.INVISIBLE
            }
            //拒绝无状态变化
        } else if (submitData == TransferState.REJECT_APPROVAL.value) {
            //收件人可签收
        } else if (submitData == TransferState.WAIT_SIGN.value) {
            if (UserSession.getInstance().username == transferDetaile?.data?.targetCustomerNo) {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "签收"


                // The recipient's sign-off goes through presenter.cancelTransfer with the order
                // id. Its success callback, onCancelSuccess, closes the screen.
                transferDetaile?.data?.id?.let { presenter?.cancelTransfer(it) }


                //发件人可迭代物流信息
            } else if (UserSession.getInstance().username == transferDetaile?.data?.sourceCustomerNo) {
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn).visibility = View.VISIBLE
                findViewById<QMUIRoundButton>(R.id.transfer_detaile_btn)?.text = "更新承运信息"

                val careyNo =
                    findViewById<EditText>(R.id.in_address_change_et)?.text?.toString() ?: ""
                // Both a carrier and a tracking number are required. carrierCode is set only by
                // the carrier dialog, never from the loaded order.
                if (StringUtils.isEmptyOrNull(carrierCode)) {
                    showToast("请选择运输方式")
                    return
                }
                if (StringUtils.isEmptyOrNull(careyNo)) {
                    showToast("请填写物流单号")
                    return
                }
                // 物流信息更新 同步承运人提交
                transferDetaile?.data?.id?.let {
                    // Sent only when the loaded order has an id.
                    presenter?.submitCareyTransfer(
                        TransferCareyParam(
                            it, carrierCode, careyNo
                        )
                    )
                }
            }
        } else if (submitData == TransferState.SIGNED.value) {

        }
    }
}
