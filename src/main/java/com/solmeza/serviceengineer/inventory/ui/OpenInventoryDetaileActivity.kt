/*
 * Shows one public inventory record and lets the engineer pick its part lines to start a transfer
 * or cancel a quantity on one line. initData asks the presenter for the record by the id the list
 * screen sent. The presenter answers through onInventoryLoaded, which fills the header, feeds the
 * adapter and installs the transfer button's click handler. Row clicks from the adapter update the
 * shared selectedItems set or open the cancel dialog. The dialog's confirm callback edits the
 * loaded record, submits the line and redraws the row remembered in selectedPosition.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.base.UserSession
import app.nav.AppUtils
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.inventory.adapter.InventoryOpenDetaileAdapter
import com.solmeza.serviceengineer.inventory.bean.InventoryData
import com.solmeza.serviceengineer.inventory.bean.InventoryDataBean
import com.solmeza.serviceengineer.inventory.bean.OpenDataItem
import com.solmeza.serviceengineer.inventory.bean.PubCreatEvent
import com.solmeza.serviceengineer.inventory.bean.ReginBean
import com.solmeza.serviceengineer.inventory.bean.SubmitDateBean
import com.solmeza.serviceengineer.inventory.presenter.InventoryDetailePresenter
import com.solmeza.serviceengineer.inventory.ui.dialog.InventoryCancelDialog
import com.solmeza.serviceengineer.techsupport.bean.UpTechImag
import com.solmeza.serviceengineer.widget.MyQMUIRoundButton
import app.util.Logger
import contract.InventoryDetaileView
import org.greenrobot.eventbus.Subscribe

class OpenInventoryDetaileActivity : BaseMvpActivity<InventoryDetaileView, InventoryDetailePresenter>(),
    InventoryDetaileView {
    /**
     * Adapter position of the row last clicked; the cancel dialog callback redraws this row after
     * it submits.
     */
    var selectedPosition = 0
    val adapter: InventoryOpenDetaileAdapter by lazy {
        InventoryOpenDetaileAdapter()
    }
    /**
     * Only onInventoryLoaded assigns this; the cancel callback edits its itemList in place and the
     * transfer button sends it on.
     */
    var invenotyData: InventoryData? = null
        private set
    val cancelDialog: InventoryCancelDialog by lazy {
        InventoryCancelDialog(this)
    }

    /**
     * Lines ticked in the list; a set, so ticking the same item instance twice keeps one entry. It
     * is sent whole to the transfer screen.
     */
    val selectedItems = HashSet<OpenDataItem>()

    /**
     * Runs each time the presenter delivers the record, so the button listener below is replaced
     * rather than added to.
     */
    override fun onInventoryLoaded(data: InventoryData) {
        invenotyData = data
        data?.run {
            findViewById<MyQMUIRoundButton>(R.id.btn_refresh)?.apply {
                text = data.statusName
            }

            findViewById<TextView>(R.id.innentory_id)?.apply {
                text = "公示单号：${data.id}"
            }

            findViewById<TextView>(R.id.credit_time)?.apply {
                text = data.createTime.toString()
            }

            findViewById<TextView>(R.id.manager_id_tv)?.apply {
                text = "${data.customerNo} ${data.customerName}"
            }

            findViewById<TextView>(R.id.region_tv)?.apply {
                text = "${data.area} ${data.areaName}"
            }

            findViewById<TextView>(R.id.address_tv)?.apply {
                text = data.address.toString()
            }

            findViewById<TextView>(R.id.phone_tv)?.apply {
                text = data.contactPhone.toString()
            }
            data.itemList?.apply {
                Logger.debug("000:" + size)
                // Status and creator name reach the adapter before setList, so the rows are bound
                // with them.
                adapter.updateStatus(data.status)
                adapter.updateManagerId(data.createUserName)
                adapter.setList(data.itemList)
            }

        }

        findViewById<QMUIRoundButton>(R.id.inventory_detaile_btn)?.apply {
            setOnClickListener {
                // The transfer is refused when the signed-in user created this record; otherwise
                // at least one ticked line is required.
                if (UserSession.getInstance().userId == data.createBy){
                    showToast("不能对自己进行调拨")
                }else{
                    if (selectedItems.size < 1){
                        showToast("请勾选配件")
                    }else{
                        val bundle = Bundle()
                        // The transfer screen receives a mode flag, the ticked lines and the whole
                        // loaded record under these keys.
                        bundle.putString("transfer_state", "creat_inventory")
                        Logger.debug("mutableSet:" + selectedItems.size)
                        bundle.putSerializable("openDataItem", selectedItems)
                        bundle.putSerializable("BaseDataItem", invenotyData)
                        AppUtils.startFragmentActivityWithBundle(this@OpenInventoryDetaileActivity, bundle, AccessoryTransferDetaileActivity()::class.java)
                    }
                }
            }
        }
    }

    override fun onSubmitSuccess(data: SubmitDateBean) {
    }

    override fun onRegionLoaded(data: ReginBean) {
    }

    override fun onInventoryDataLoaded(data: InventoryDataBean) {
    }

    override fun onUploadSuccess(data: UpTechImag) {

    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.inventory_open_recyclerview)?.apply {
            layoutManager = LinearLayoutManager(this@OpenInventoryDetaileActivity)
            adapter = this@OpenInventoryDetaileActivity.adapter
        }
        // position: 0 = cancel dialog, 1 = selection toggle, 2 = attachment preview
        adapter.updateSelectItemListener { item, position, check ->
            selectedPosition = adapter.getItemPosition(item)
            when (position) {
                0 -> {
                    cancelDialog?.show()
                    cancelDialog.bindItem(item)
                }
                1 -> {
                    if (check) {
                        Logger.debug("setSelectItemClick:000")
                        selectedItems.add(item)
                    } else {
                        Logger.debug("setSelectItemClick:111")
                        selectedItems.remove(item)
                    }
                }
                2 -> {
                    item.attachmentList?.apply {
                        if (size > 0) {
                            // The viewer opens on the first attachment with the whole list; an
                            // empty or null list opens nothing.
                            app.base.AttachmentOpener.createOpenInventoryViewer(this@OpenInventoryDetaileActivity, this[0], this).show()
                        }

                    }
                }
            }
        }

        // Confirming the dialog copies its cancel quantity onto the record line with the same id,
        // then submits the item and redraws the remembered row.
        cancelDialog?.updateSelectItem { item, position ->
            invenotyData?.itemList?.forEach {
                if (it.id == item.id){
                    // availableQty is reduced by the cancelQty the line held before the dialog's
                    // value is copied in on the next line.
                    it.availableQty -= it.cancelQty
                    it.cancelQty = item.cancelQty
                }

            }
            presenter?.submitOpenItem(item)
            adapter.notifyItemChanged(selectedPosition)
        }
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.title_gs_detaile)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory_open_detaile
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The id comes from the inventory_id extra that PubInventoryFragement puts when a list row
        // is clicked.
        val id = intent.getStringExtra("inventory_id") ?: ""
        presenter?.loadOpenItem(id)
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        initTitleBar()
        initRecycler()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * A PubCreatEvent closes this screen.
     */
    @Subscribe
    public fun onEvent(pubCreatEvent: PubCreatEvent) {
        finish()
    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this,null)
    }

    override fun createPresenter(): InventoryDetailePresenter {
        return InventoryDetailePresenter()
    }
}
