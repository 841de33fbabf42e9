/*
 * Shows one stowage order's carrier task: its header, its list of waybills, its vehicle spot-check
 * attachments, and the detail of one selected waybill. The order number arrives in the intent, and
 * every onResume asks the presenter to load it. Results come back through showTaskDetail, which
 * fills the header, hands the waybills to wayBillAdapter and renders the waybill at
 * selectedPosition. The waybill-selection listener set in initView renders the same waybill fields
 * when the user taps another waybill. Both paths write the shared fields (selectedPosition,
 * deliveryOrderNo, breedingCompany and others), which the click handlers later read into the
 * bundles for the screens they open.
 */
package com.solmeza.serviceengineer.transportation.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.ImageLoader
import app.base.StatusBarUtils as SystemBarUtils
import app.nav.AppUtils
import app.base.StatusBarUtils

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.transportation.adapter.CarrierMaterialAdapter
import com.solmeza.serviceengineer.transportation.adapter.CarrierWayBillAdapter
import com.solmeza.serviceengineer.transportation.bean.CarrierTaskDetailBean
import com.solmeza.serviceengineer.transportation.bean.StowageDeliveryOrder
import com.solmeza.serviceengineer.transportation.presenter.CarrierTaskDetailPresenter
import com.solmeza.serviceengineer.transportation.requestbean.CarrierListRequestBean
import com.solmeza.serviceengineer.transportation.window.BottomPhoneDialog
import com.solmeza.serviceengineer.transportation.window.CarrierRemarkDialog

import contract.CarrierTaskDetailView

/**
 * 承运任务详情
 */
class CarrierTaskDetailActivity : BaseMvpActivity<CarrierTaskDetailView, CarrierTaskDetailPresenter>(),
    CarrierTaskDetailView, View.OnClickListener {

    /**
     * 运单列表
     */
    private val wayBillAdapter: CarrierWayBillAdapter by lazy {
        // Built on first use, which happens in initView when its selection listener is set, before
        // showTaskDetail can run.
        CarrierWayBillAdapter()
    }

    /**
     * 物料列表
     */
    private val materialAdapter: CarrierMaterialAdapter by lazy {
        // Holds the line items of the selected waybill, replaced each time a waybill is rendered.
        CarrierMaterialAdapter()
    }

    /**
     * Built lazily on the first tap on the remark text, so no dialog exists until it is needed.
     */
    private val remarkDialog: CarrierRemarkDialog by lazy {
        CarrierRemarkDialog(this)
    }

    /**
     * Index of the waybill currently rendered, kept across onResume reloads so the same waybill
     * stays selected; showTaskDetail resets it to 0 when the new list is too short, e.g. 3 with a
     * reloaded list of 2 orders becomes 0.
     */
    var selectedPosition: Int = 0
    /**
     * Filled from the task in showTaskDetail through toString, so a null source becomes the text
     * "null".
     */
    private var stowageSource: String = ""
    /**
     * Last remark from showTaskDetail, given to the remark dialog on tap; empty until the first
     * load, and the text "null" when the task's remark is null, because Kotlin's toString on a
     * null value returns that text.
     */
    private var remark: String = ""
    /**
     * Task-level value set in showTaskDetail and sent as "type" when a material item is tapped.
     */
    var carrierType: String = ""
    /**
     * Task-level status set in showTaskDetail and sent as "orderType" when a material item is
     * tapped.
     */
    var orderStatus: String = ""
    /**
     * Read once from the "orderNo" extra in initView; it keys every presenter load and goes into
     * every bundle this screen sends.
     */
    var stowageOrderNo: String = ""
    /**
     * Id of the rendered waybill, empty until one is rendered; openPhotoUpload passes it on, so an
     * upload started before the first load gets an empty id.
     */
    var deliveryOrderNo: String = ""
    /**
     * Status of the rendered waybill, set by both rendering paths, with empty text when the
     * waybill has none.
     */
    var deliveryOrderStatus: String = ""
    /**
     * Starts as "NO" and falls back to "NO" whenever the rendered waybill has no value, so it is
     * never null when passed on as "breedingCompany".
     */
    var breedingCompany = "NO"
    /**
     * Business division of the rendered waybill, set by both rendering paths.
     */
    var bizDivision: String = ""
    /**
     * Shipping-method name from the task, built with a string template, so a null name is stored
     * as "null".
     */
    private var shipViaName: String = ""
    /**
     * Phone of the rendered waybill, taken with toString, so a missing phone becomes the text
     * "null" rather than empty.
     */
    var contactPhone = ""

    /**
     * The waybill object last rendered by either the selection listener or showTaskDetail.
     */
    var selectedOrder: StowageDeliveryOrder? = null

    /**
     * Wires the views and listeners once; the data itself arrives later through showTaskDetail
     * after onResume.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // The toolbar gets top padding equal to the status bar height so its content sits below
        // the status bar area.
        val statusbarHeight = StatusBarUtils.getStatusBarHeight(this)
        val view = findViewCached(R.id.cl_tool_bar) as ConstraintLayout
        view.setPadding(0, statusbarHeight, 0, 0)
        (findViewCached(R.id.tv_title) as TextView).text = "承运任务"
        val backView = findViewCached(R.id.iv_back) as QMUIAlphaImageButton
        backView.setOnClickListener(this)

        // A missing extra gives an empty order number, which is then what the presenter is asked
        // to load.
        stowageOrderNo = intent.getStringExtra("orderNo") ?: ""

        (findViewCached(R.id.carrier_accessory) as CheckBox).isClickable = false
        (findViewCached(R.id.carrier_accessory) as CheckBox).isFocusable = false
        (findViewCached(R.id.carrier_annex) as CheckBox).isClickable = false
        (findViewCached(R.id.carrier_annex) as CheckBox).isFocusable = false
        (findViewCached(R.id.carrier_urea) as CheckBox).isClickable = false
        (findViewCached(R.id.carrier_urea) as CheckBox).isFocusable = false

        // Runs when the user picks a waybill. It renders the same waybill fields as the block in
        // showTaskDetail, so a change to one copy must be made in the other too.
        wayBillAdapter.setSelectItemListener { data, position ->
            selectedOrder = data
            val firstMapLocation = data.firstMapLocation
            val address = firstMapLocation?.addressMessage
            val latitude = firstMapLocation?.latitude
            val longitude = firstMapLocation?.longitude
            // The sign-in text is only rewritten when at least one of address, latitude or
            // longitude is non-empty; otherwise the previous waybill's text stays. For example,
            // latitude "30.1" and a null longitude show "签收经纬度：30.1,".
            if (!address.isNullOrEmpty() ||
                !latitude.isNullOrEmpty() ||
                !longitude.isNullOrEmpty()) {
                (findViewCached(R.id.receive_location) as TextView).setText(
                    "签收经纬度：${latitude ?: ""}," +
                            (longitude ?: "")
                )
                (findViewCached(R.id.receive_address) as TextView).setText(
                    "签收地址：${firstMapLocation?.addressMessage ?: ""}"
                )
            }
            // Stored so that the next reload in onResume keeps this waybill selected instead of
            // jumping back to the first.
            selectedPosition = position
            // Becomes the deliveryOrderNo that openPhotoUpload sends, so an upload always targets
            // the waybill on screen.
            deliveryOrderNo = data.id ?: ""
            deliveryOrderStatus = data.orderStatus ?: ""
            (findViewCached(R.id.tran_no) as TextView).setText("运单号：${data.id}")
            (findViewCached(R.id.tran_mile) as TextView).setText("运输里程：${data.mileage}km")
            (findViewCached(R.id.tran_money) as TextView).setText("运输费用：${data.totalAmt}元")
            (findViewCached(R.id.delivery_state) as TextView).setText(data.orderStatusName)
            (findViewCached(R.id.tran_name) as TextView).setText("送达方：${data.shipToParty} ${data.shipToPartyName}")
            (findViewCached(R.id.delivery_invoice) as TextView).setText("${data.transportInvoice ?: ""}")
            (findViewCached(R.id.tran_plan_time) as TextView).setText(data.plannedArrivalDate.orEmpty())
            (findViewCached(R.id.sap_giorder_no) as TextView).setText(data.sapGiorderNo.orEmpty())
            // toString on a null phone yields the text "null", not an empty string.
            contactPhone = data.contactPhone.toString()

            // 发货信息
            (findViewCached(R.id.freight_name) as TextView).setText(data.warehouseName.orEmpty())
            (findViewCached(R.id.freight_address) as TextView).setText(data.originDetail.orEmpty())
            (findViewCached(R.id.freight_time) as TextView).setText(data.deliveryDate.orEmpty())

            // 收货信息
            (findViewCached(R.id.discharge_name) as TextView).setText(data.shipToPartyName.orEmpty())
            (findViewCached(R.id.discharge_address) as TextView).setText(data.destinationDetail.orEmpty())
            (findViewCached(R.id.discharge_time) as TextView).setText(data.signForDate.orEmpty())

            // 物料
            (findViewCached(R.id.carrier_accessory) as CheckBox).isChecked = !TextUtils.isEmpty(data.pickAccessory)
            (findViewCached(R.id.carrier_annex) as CheckBox).isChecked = !TextUtils.isEmpty(data.withItems)
            (findViewCached(R.id.carrier_urea) as CheckBox).isChecked = !TextUtils.isEmpty(data.ureaFluids) && data.ureaFluids != "0"
            // Replaces the material list with this waybill's items.
            materialAdapter.setNewInstance(data.stowageDeliveryOrderItems)
            // Falls back to "NO", matching the field's initial value.
            breedingCompany = data.breedingCompany ?: "NO"
            bizDivision = data.bizDivision

            // 交付物
            if (data.deliveryAttachmentGroup != null) {
                // 在途动态
                data.deliveryAttachmentGroup?.TRANSIT_SIGN_IN?.let {
                    // Only the first attachment of each group is shown. An empty list resets the
                    // image to the placeholder and hides the video mark, while a null list or null
                    // group leaves the views as they were.
                    if (it.size > 0) {
                        // A null URL skips the image load but still lets the video mark below
                        // update.
                        it[0]?.attachmentUrl?.let {
                            val imageView = findViewCached(R.id.transalte_pic) as ImageView
                            // The placeholder resource is shown while loading, or if the load
                            // fails.
                            ImageLoader.loadImage(
                                this,
                                it,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                        }
                        // The video overlay follows the first attachment's flag, so a null first
                        // entry hides it.
                        if (it[0]?.video == true) {
                            (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.VISIBLE
                        } else {
                            (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.GONE
                        }
                    } else {
                        // With no attachments the placeholder is loaded as the image itself,
                        // clearing any picture left from a previously selected waybill.
                        val imageView = findViewCached(R.id.transalte_pic) as ImageView
                        ImageLoader.loadResource(
                            this,
                            R.mipmap.ic_attachment_placeholder,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                        (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.GONE
                    }
                }

                // 签收
                data.deliveryAttachmentGroup?.SIGN_FOR?.let {
                    // The sign-for group works like the in-transit group but also drives the
                    // abnormal marker.
                    if (it.size > 0) {
                        it[0]?.attachmentUrl?.let {
                            val imageView = findViewCached(R.id.receive_pic) as ImageView
                            ImageLoader.loadImage(
                                this,
                                it,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                        }
                        if (it[0]?.video == true) {
                            (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.VISIBLE
                        } else {
                            (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.GONE
                        }
                        // The abnormal marker shows only when the first sign-for attachment is
                        // flagged, and it is hidden again when the list is empty.
                        if (it[0]?.abnormal == true) {
                            (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.VISIBLE
                        } else {
                            (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.GONE
                        }
                    } else {
                        // An empty sign-for list clears the picture and hides both the video and
                        // abnormal marks.
                        val imageView = findViewCached(R.id.receive_pic) as ImageView
                        ImageLoader.loadResource(
                            this,
                            R.mipmap.ic_attachment_placeholder,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                        (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.GONE
                        (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.GONE

                    }
                }

                // 发票
                data.deliveryAttachmentGroup?.INVOICE?.let {
                    // The invoice group follows the same first-attachment rule as the other
                    // delivery groups.
                    if (it.size > 0) {
                        it[0]?.attachmentUrl?.let {
                            val imageView = findViewCached(R.id.invoice_pic) as ImageView
                            ImageLoader.loadImage(
                                this,
                                it,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                        }
                        // The video mark follows only the first invoice attachment.
                        if (it[0]?.video == true) {
                            (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.VISIBLE
                        } else {
                            (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.GONE
                        }
                    } else {
                        // An empty invoice list resets to the placeholder so an earlier waybill's
                        // invoice does not stay visible.
                        val imageView = findViewCached(R.id.invoice_pic) as ImageView
                        ImageLoader.loadResource(
                            this,
                            R.mipmap.ic_attachment_placeholder,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                        (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.GONE
                    }
                }
            }

        }
        // The waybill strip gets its adapter here; data arrives later through setNewInstance in
        // showTaskDetail.
        val wayBillRv = findViewCached(R.id.waybill_title) as RecyclerView
        wayBillRv.adapter = wayBillAdapter

        val materialRv = findViewCached(R.id.material_list) as RecyclerView
        // The material list is laid out as a vertical linear list.
        materialRv.layoutManager = LinearLayoutManager(this)
        materialRv.adapter = materialAdapter
        // Tapping any material item opens the same drive-deliver screen with task-level values
        // only; the tapped item and its position are not passed.
        materialAdapter.setSelectItemListener { data, position ->
            val bundle = Bundle()
            bundle.putString("stowageOrderNo", stowageOrderNo)
            bundle.putString("type", carrierType)
            bundle.putString("orderType", orderStatus)
            bundle.putString("breedingCompany", breedingCompany)
            // The bundle carries the stowage order, carrier type, order status and
            // breeding-company flag set by the latest load and selection.
            AppUtils.startActivityWithBundle(this, bundle, CarDetailDriveDeliverActivity()::class.java)
        }
        (findViewCached(R.id.go_location) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.carrier_remark) as TextView).setOnClickListener(this)
        (findViewCached(R.id.rl_invoice_num) as RelativeLayout).setOnClickListener(this)

        (findViewCached(R.id.rl_first) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.rl_second) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.rl_third) as RelativeLayout).setOnClickListener(this)

        (findViewCached(R.id.rl_transport) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.rl_receive) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.rl_invoice) as RelativeLayout).setOnClickListener(this)
    }

    /**
     * The detail is reloaded on every resume, so returning from the upload, location or
     * drive-deliver screens refreshes the page; when getPresenter returns null nothing is
     * requested.
     */
    override fun onResume() {
        super.onResume()
        // A null getPresenter result skips the load, and the screen keeps whatever it showed
        // before.
        getPresenter()?.loadTaskDetail(stowageOrderNo)

    }


    /**
     * Dispatches taps for every view this activity registered in initView; unmatched ids do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // Shows the remark saved by the last showTaskDetail, or empty text before any load.
            R.id.carrier_remark -> {
                remarkDialog.apply {
                    show()
                    setRemark(remark)
                }
            }

            // Opens the track screen for the whole stowage order with a fixed reminder type, not
            // for the selected waybill.
            R.id.go_location -> {
                val bundle = Bundle()
                bundle.putString("trans_location_id", stowageOrderNo)
                // The type value is a fixed literal, the same on every tap.
                bundle.putString("trans_reminder_type", "trans_stowage_track")
                AppUtils.startActivityWithBundle(this, bundle, TransLocationActivity()::class.java)
            }

            // The invoice-number row and all six attachment rows below lead to the same upload
            // screen with the same bundle.
            R.id.rl_invoice_num -> {
                openPhotoUpload()
            }

            R.id.rl_first -> {
                openPhotoUpload()
            }

            R.id.rl_second -> {
                openPhotoUpload()
            }

            R.id.rl_third -> {
                openPhotoUpload()
            }

            R.id.rl_transport -> {
                openPhotoUpload()
            }

            R.id.rl_receive -> {
                openPhotoUpload()
            }

            R.id.rl_invoice -> {
                openPhotoUpload()
            }
        }
    }

    /**
     * Sends the stowage order and the selected waybill's id; which waybill is targeted depends
     * only on the last render, not on which row was tapped.
     */
    fun openPhotoUpload() {
        val bundle = Bundle()
        bundle.putString("deliveryOrderNo", deliveryOrderNo)
        bundle.putString("stowageOrderNo", stowageOrderNo)
        AppUtils.startActivityWithBundle(this, bundle, PhotoUpLoadActivity()::class.java)
    }



    /**
     * Renders a freshly loaded task. It fills the header, clamps selectedPosition, hands the
     * waybills to the adapter, shows the spot-check attachments, then renders the waybill at
     * selectedPosition the same way the selection listener does.
     */
    override fun showTaskDetail(task: CarrierTaskDetailBean) {
        (findViewCached(R.id.order_no) as TextView).setText("配载单号：${task.id}")
        // Saved so the remark dialog can show it later; a null remark is stored as "null".
        remark = task.remark.toString()
        // The source is stored with toString, so a missing value becomes "null".
        stowageSource = task.stowageSource.toString()
        (findViewCached(R.id.carrier_remark) as TextView).setText("备注：${task.remark}")
        // A null shipping-method name becomes the text "null" through the template.
        shipViaName = "${task.shipViaName}"
        (findViewCached(R.id.carrier_style) as TextView).setText("承运方式：${task.shipViaName}")
        (findViewCached(R.id.freight_style) as TextView).setText("装车方式：${task.loadingMethodName}")
        (findViewCached(R.id.carrier_date) as TextView).setText("接单时间：${task.receivingDate.orEmpty()}")
        // Task-level values later sent by the material-item click.
        carrierType = task.carrierType.orEmpty()
        // Sent as "orderType" when a material item is tapped.
        orderStatus = task.orderStatus.orEmpty()

        // Keeps the selection valid when the reload returns fewer waybills than before; a null
        // list counts as size 0, so the index goes back to 0.
        if (selectedPosition >= (task.stowageDeliveryOrders?.size ?: 0)) {
            selectedPosition = 0
        }
        // The highlight index is handed to the adapter before the new list, so the rebuilt list
        // marks the same waybill that is rendered below.
        wayBillAdapter.setSelectedPosition(selectedPosition)
        // A null list is passed through as is.
        wayBillAdapter.setNewInstance(task.stowageDeliveryOrders)

        // 车辆检查交付物
        if (task.spotCheckAttachmentGroup != null) {
            // Spot-check groups, unlike delivery groups, have no empty-list branch, so an empty or
            // null list leaves the previous picture and video mark in place.
            task.spotCheckAttachmentGroup?.INCOMING?.let {
                if (it.size > 0) {
                    // the video mark is only updated when the first attachment has a url
                    it[0]?.attachmentUrl?.let { url ->
                        val imageView = findViewCached(R.id.first_pic) as ImageView
                        // The image is loaded from the first attachment's URL, with the
                        // placeholder as fallback.
                        ImageLoader.loadImage(
                            this,
                            url,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                        // Runs inside the URL block, so it is skipped for a first attachment with
                        // no URL.
                        if (it[0]?.video == true) {
                            (findViewCached(R.id.iv_video_first) as ImageView).visibility = View.VISIBLE
                        } else {
                            (findViewCached(R.id.iv_video_first) as ImageView).visibility = View.GONE
                        }
                    }
                }
            }

            // The before-loading group updates the video mark even when the first attachment has
            // no URL, unlike the incoming group above.
            task.spotCheckAttachmentGroup?.BEFORE_LOADING?.let {
                // Only the first attachment of the list is ever shown.
                if (it.size > 0) {
                    // A null URL leaves the previous picture unchanged.
                    it[0]?.attachmentUrl?.let {
                        val imageView = findViewCached(R.id.second_pic) as ImageView
                        // The placeholder resource is used while loading or on failure.
                        ImageLoader.loadImage(
                            this,
                            it,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                    }
                    // A null first entry counts as not a video and hides the mark.
                    if (it[0]?.video == true) {
                        (findViewCached(R.id.iv_video_second) as ImageView).visibility = View.VISIBLE
                    } else {
                        (findViewCached(R.id.iv_video_second) as ImageView).visibility = View.GONE
                    }
                }
            }

            // The after-loading group follows the same rule as before-loading: the image needs a
            // URL, and the video mark does not.
            task.spotCheckAttachmentGroup?.AFTER_LOADING?.let {
                // An empty list changes nothing on screen.
                if (it.size > 0) {
                    // A null URL skips the image load only.
                    it[0]?.attachmentUrl?.let {
                        val imageView = findViewCached(R.id.third_pic) as ImageView
                        // Loads into the third spot-check slot with the shared placeholder.
                        ImageLoader.loadImage(
                            this,
                            it,
                            imageView,
                            R.mipmap.ic_attachment_placeholder
                        )
                    }
                    // Driven by the first attachment only.
                    if (it[0]?.video == true) {
                        (findViewCached(R.id.iv_video_third) as ImageView).visibility = View.VISIBLE
                    } else {
                        (findViewCached(R.id.iv_video_third) as ImageView).visibility = View.GONE
                    }
                }
            }
        }

        // 运单信息
        if (task.stowageDeliveryOrders != null && task.stowageDeliveryOrders.size > 0) {
            // The clamp above keeps selectedPosition inside the list, so this reads the waybill
            // the adapter highlights. When there are no waybills, the else branch hides the whole
            // waybill info section instead.
            val data = task.stowageDeliveryOrders?.get(selectedPosition)
            data?.let {

                // Records which waybill is on screen, as the selection listener does.
                selectedOrder = data

                // The sign-in location is only rewritten when one of its three parts is non-empty,
                // so a waybill without a location keeps the text already shown.
                val firstMapLocation = data.firstMapLocation
                val address = firstMapLocation?.addressMessage
                val latitude = firstMapLocation?.latitude
                val longitude = firstMapLocation?.longitude
                // Same check as in the selection listener: any one non-empty part triggers the
                // rewrite.
                if (!address.isNullOrEmpty() ||
                    !latitude.isNullOrEmpty() ||
                    !longitude.isNullOrEmpty()) {
                    (findViewCached(R.id.receive_location) as TextView).setText(
                        "签收经纬度：${latitude ?: ""}," +
                                (longitude ?: "")
                    )
                    (findViewCached(R.id.receive_address) as TextView).setText(
                        "签收地址：${firstMapLocation?.addressMessage ?: ""}")
                }

                (findViewCached(R.id.tran_plan_time) as TextView).setText(data.plannedArrivalDate.orEmpty())
                (findViewCached(R.id.sap_giorder_no) as TextView).setText(data.sapGiorderNo.orEmpty())
                // Falls back to "NO" when the waybill has no value.
                breedingCompany = data.breedingCompany ?: "NO"
                // Null becomes empty text here.
                bizDivision = data?.bizDivision.orEmpty()
                // Becomes the id sent by openPhotoUpload, so uploads target this waybill.
                deliveryOrderNo = data.id ?: ""
                // Empty text when the waybill has no status.
                deliveryOrderStatus = data.orderStatus ?: ""
                (findViewCached(R.id.tran_no) as TextView).setText("运单号：${data.id}")
                (findViewCached(R.id.delivery_state) as TextView).setText(data.orderStatusName)
                (findViewCached(R.id.tran_mile) as TextView).setText("运输里程：${data.mileage}km")
                (findViewCached(R.id.tran_money) as TextView).setText("运输费用：${data.totalAmt}元")
                (findViewCached(R.id.tran_name) as TextView).setText("送达方：${data.shipToParty} ${data.shipToPartyName}")
                (findViewCached(R.id.delivery_invoice) as TextView).setText("${data.transportInvoice ?: ""}")
                // toString turns a missing phone into the text "null".
                contactPhone = data?.contactPhone.toString()

                // 发货信息
                (findViewCached(R.id.freight_name) as TextView).setText(data.warehouseName)
                (findViewCached(R.id.freight_address) as TextView).setText(data.originDetail)
                (findViewCached(R.id.freight_time) as TextView).setText(data.deliveryDate)

                // 收货信息
                (findViewCached(R.id.discharge_name) as TextView).setText(data.shipToPartyName)
                (findViewCached(R.id.discharge_address) as TextView).setText(data.destinationDetail)
                (findViewCached(R.id.discharge_time) as TextView).setText(data.signForDate)

                (findViewCached(R.id.carrier_accessory) as CheckBox).isChecked = !TextUtils.isEmpty(data.pickAccessory)
                (findViewCached(R.id.carrier_annex) as CheckBox).isChecked = !TextUtils.isEmpty(data.withItems)
                (findViewCached(R.id.carrier_urea) as CheckBox).isChecked = !TextUtils.isEmpty(data.ureaFluids) && data.ureaFluids != "0"
                // Replaces the material rows with the selected waybill's items.
                materialAdapter.setNewInstance(data.stowageDeliveryOrderItems)

                // 交付物
                if (data.deliveryAttachmentGroup != null) {
                    // 在途动态
                    data.deliveryAttachmentGroup?.TRANSIT_SIGN_IN?.let {
                        // An empty list resets to the placeholder and hides the video mark; a null
                        // list leaves the views unchanged.
                        if (it.size > 0) {
                            // A null URL skips only the image load, not the video-mark update.
                            it[0]?.attachmentUrl?.let {
                                val imageView = findViewCached(R.id.transalte_pic) as ImageView
                                // The placeholder is shown until the load finishes, or if it
                                // fails.
                                ImageLoader.loadImage(
                                    this,
                                    it,
                                    imageView,
                                    R.mipmap.ic_attachment_placeholder
                                )
                            }
                            // The video mark follows the first attachment only.
                            if (it[0]?.video == true) {
                                (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.VISIBLE
                            } else {
                                (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.GONE
                            }
                        } else {
                            // The placeholder is loaded as the image itself, clearing any previous
                            // picture.
                            val imageView = findViewCached(R.id.transalte_pic) as ImageView
                            ImageLoader.loadResource(
                                this,
                                R.mipmap.ic_attachment_placeholder,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                            (findViewCached(R.id.iv_video_transalte) as ImageView).visibility = View.GONE
                        }
                    }

                    // 签收
                    data.deliveryAttachmentGroup?.SIGN_FOR?.let {
                        // Besides the image and video mark, this group controls the abnormal
                        // marker.
                        if (it.size > 0) {
                            // A null URL leaves the previous picture in place.
                            it[0]?.attachmentUrl?.let {
                                val imageView = findViewCached(R.id.receive_pic) as ImageView
                                // Loads the first sign-for attachment with the shared placeholder.
                                ImageLoader.loadImage(
                                    this,
                                    it,
                                    imageView,
                                    R.mipmap.ic_attachment_placeholder
                                )
                            }
                            // A null first entry hides the video mark.
                            if (it[0]?.video == true) {
                                (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.VISIBLE
                            } else {
                                (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.GONE
                            }
                            // The abnormal marker shows only when the first sign-for attachment is
                            // flagged.
                            if (it[0]?.abnormal == true) {
                                (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.VISIBLE
                            } else {
                                (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.GONE
                            }
                        } else {
                            // An empty sign-for list clears the picture and hides both markers.
                            val imageView = findViewCached(R.id.receive_pic) as ImageView
                            // The placeholder resource is loaded as the image itself here.
                            ImageLoader.loadResource(
                                this,
                                R.mipmap.ic_attachment_placeholder,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                            (findViewCached(R.id.iv_video_receive) as ImageView).visibility = View.GONE
                            (findViewCached(R.id.iv_abnoraml) as ImageView).visibility = View.GONE
                        }
                    }

                    // 发票
                    data.deliveryAttachmentGroup?.INVOICE?.let {
                        // The invoice group uses the same first-attachment rule.
                        if (it.size > 0) {
                            // A null URL skips only the image load.
                            it[0]?.attachmentUrl?.let {
                                val imageView = findViewCached(R.id.invoice_pic) as ImageView
                                // The placeholder doubles as the loading and failure image.
                                ImageLoader.loadImage(
                                    this,
                                    it,
                                    imageView,
                                    R.mipmap.ic_attachment_placeholder
                                )
                            }
                            // Only the first invoice attachment decides the video mark.
                            if (it[0]?.video == true) {
                                (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.VISIBLE
                            } else {
                                (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.GONE
                            }
                        } else {
                            // Resets the invoice slot when the list is empty.
                            val imageView = findViewCached(R.id.invoice_pic) as ImageView
                            // The placeholder becomes the shown picture.
                            ImageLoader.loadResource(
                                this,
                                R.mipmap.ic_attachment_placeholder,
                                imageView,
                                R.mipmap.ic_attachment_placeholder
                            )
                            (findViewCached(R.id.iv_video_invoice) as ImageView).visibility = View.GONE
                        }
                    }
                }

            }
        } else {
            (findViewCached(R.id.stowage_order_info) as LinearLayout).visibility = View.GONE
        }

    }

    /**
     * The layout that holds every view id looked up in this class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_carrier_task_detail
    }

    /**
     * Called by the base class to build the presenter that loadTaskDetail is called on.
     */
    override fun createPresenter(): CarrierTaskDetailPresenter {
        return CarrierTaskDetailPresenter()
    }

    /**
     * Sets the window's status-bar style; the padding applied in initView keeps the toolbar below
     * the status bar.
     */
    override fun injectDependencies() {
        SystemBarUtils.setTranslucentViewDim(this, null)
    }


    /**
     * Maps view ids to views already found, so repeated lookups during each render skip
     * findViewById.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns the cached view for the id, or looks it up and caches it. A null lookup is not
     * cached, so a missing id is searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view != null) {
            return view
        }
        view = findViewById(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }


    /**
     * Starts as an empty request object and is not reassigned in this class.
     */
    private var requestBean: CarrierListRequestBean = CarrierListRequestBean()

    /**
     * Built only on first access; nothing here opens it.
     */
    private val phoneDialog: BottomPhoneDialog by lazy {
        BottomPhoneDialog(this)
    }

}
