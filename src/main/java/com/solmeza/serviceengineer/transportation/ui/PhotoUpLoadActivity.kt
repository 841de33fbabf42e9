/*
 * Shows the carrier photos of a delivery in seven photo grids and one invoice list, each grid
 * backed by its own lazily created UpLoadPhotoAdapter. initView reads the delivery and stowage
 * order numbers from the launching intent, then wires the toolbar, the item click handlers and the
 * RecyclerViews. initData then asks the presenter to load data for those two numbers. Results
 * arrive through onCarrierPhotoLoaded, which refills all eight adapters from one CarrierPhotoBean.
 * Tapping an item in a grid that is not in edit mode either plays it as a video or opens an image
 * viewer over that grid's photos.
 */
package com.solmeza.serviceengineer.transportation.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contract.PhotoUpLoadView as ApiHolder
import app.base.StatusBarUtils
import app.util.DisplayUtils as ScreenUtils
import app.util.WaterMarkLauncher
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.ui.PlayVideoActivity
import com.solmeza.serviceengineer.transportation.adapter.InvoiceUploadAdapter
import com.solmeza.serviceengineer.transportation.adapter.UpLoadPhotoAdapter
import com.solmeza.serviceengineer.transportation.bean.CarrierPhotoBean
import com.solmeza.serviceengineer.transportation.bean.DeliveryAttachmentGroup
import com.solmeza.serviceengineer.transportation.presenter.PhotoUpLoadPresenter

class PhotoUpLoadActivity : BaseMvpActivity<ApiHolder, PhotoUpLoadPresenter>(),
    ApiHolder {
    /**
     * Each adapter sits behind a Lazy, so it is built only on first access through its getter
     * below. After that, the same instance serves the click listener, the RecyclerView and the
     * data refresh.
     */
    private val invoiceUploadAdapterLazy = lazy { InvoiceUploadAdapter() }
    private val incomingAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val beforeLoadingAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val afterLoadingAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val transitSignInAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val signForAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val invoiceAdapterLazy = lazy { UpLoadPhotoAdapter() }
    private val orderPaperAdapterLazy = lazy { UpLoadPhotoAdapter() }
    /**
     * Both order numbers start empty and are replaced in initView before initData uses them.
     */
    private var deliveryOrderNo = ""
    private var stowageOrderNo = ""
    private val afterLoadingAdapter: UpLoadPhotoAdapter
        get() {
            return afterLoadingAdapterLazy.value
        }
    private val beforeLoadingAdapter: UpLoadPhotoAdapter
        get() {
            return beforeLoadingAdapterLazy.value
        }
    private val incomingAdapter: UpLoadPhotoAdapter
        get() {
            return incomingAdapterLazy.value
        }
    private val invoiceAdapter: UpLoadPhotoAdapter
        get() {
            return invoiceAdapterLazy.value
        }
    private val orderPaperAdapter: UpLoadPhotoAdapter
        get() {
            return orderPaperAdapterLazy.value
        }
    private val signForAdapter: UpLoadPhotoAdapter
        get() {
            return signForAdapterLazy.value
        }
    private val transitSignInAdapter: UpLoadPhotoAdapter
        get() {
            return transitSignInAdapterLazy.value
        }
    /**
     * Unlike the photo adapter getters, this one is public, so code outside the activity can reach
     * the invoice list adapter.
     */
    val invoiceUploadAdapter: InvoiceUploadAdapter
        get() {
            return invoiceUploadAdapterLazy.value
        }

    // Copies the adapter's items, leaving out a trailing item without an attachment url
    fun getValidAttachments(adapter: UpLoadPhotoAdapter): List<DeliveryAttachmentGroup> {
        // Example: for items [A with url, B with url, C with empty url] the result is [A, B]. For
        // [A with url, B with empty url, C with url] nothing is removed, because only the last
        // item is checked. A null or empty data list gives an empty result.
        val photos: MutableList<DeliveryAttachmentGroup> = ArrayList<DeliveryAttachmentGroup>()
        if (adapter.data != null && adapter.data.size > 0) {
            photos.addAll(adapter.data)
            val lastAttachment = adapter.data.get(
                adapter.data.size - 1
            )
            // TextUtils.isEmpty counts both a null and an empty url as missing.
            if (TextUtils.isEmpty(lastAttachment.attachmentUrl)) {
                photos.removeAt(adapter.data.size - 1)
            }
        }
        return photos
    }

    /**
     * Results for the load started in initData arrive here. The spot-check groups fill the
     * incoming, before-loading and after-loading grids, and the delivery groups fill the remaining
     * four. A missing group, or a missing parent object, falls back to a new empty ArrayList, so
     * that grid is cleared rather than left showing earlier items.
     */
    override fun onCarrierPhotoLoaded(carrierPhotoBean: CarrierPhotoBean) {
        incomingAdapter.setNewInstance(carrierPhotoBean.spotCheckAttachmentGroup?.INCOMING ?: ArrayList())
        beforeLoadingAdapter.setNewInstance(carrierPhotoBean.spotCheckAttachmentGroup?.BEFORE_LOADING ?: ArrayList())
        afterLoadingAdapter.setNewInstance(carrierPhotoBean.spotCheckAttachmentGroup?.AFTER_LOADING ?: ArrayList())

        transitSignInAdapter.setNewInstance(carrierPhotoBean.deliveryAttachmentGroup?.TRANSIT_SIGN_IN ?: ArrayList())
        signForAdapter.setNewInstance(
            carrierPhotoBean.deliveryAttachmentGroup?.SIGN_FOR ?: ArrayList()
        )
        invoiceAdapter.setNewInstance(carrierPhotoBean.deliveryAttachmentGroup?.INVOICE ?: ArrayList())
        orderPaperAdapter.setNewInstance(carrierPhotoBean.deliveryAttachmentGroup?.ORDER_PAPER ?: ArrayList())

        invoiceUploadAdapter.setNewInstance(carrierPhotoBean.invoiceList)
    }


    /**
     * Only makes the status bar translucent; nothing is injected here. The toolbar padding set in
     * initView makes room for this status bar.
     */
    override fun injectDependencies() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Relies on the order numbers read in initView; if this ran first, both would still be
        // empty strings. When presenter is null, no load is requested and every grid stays empty.
        presenter?.uploadPhotos(deliveryOrderNo, stowageOrderNo)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The toolbar is padded by the status bar height so its content is not drawn under the
        // translucent status bar set in injectDependencies.
        val statusBarHeight: Int = ScreenUtils.getStatusBarHeight(this)
        val cl_tool_bar = findViewById<ConstraintLayout>(R.id.cl_tool_bar)
        cl_tool_bar.setPadding(0, statusBarHeight, 0, 0)
        val tv_title = findViewById<TextView>(R.id.tv_title)
        // The title is a fixed literal, not a string resource.
        tv_title.text = "承运照片"
        val et_back = findViewById<QMUIAlphaImageButton>(R.id.iv_back)
        // Closing the screen sets no result for the caller.
        et_back.setOnClickListener { v -> finish() }

        // getStringExtra gives null for a missing extra; the elvis operator turns that into an
        // empty string, so the fields stay non-null.
        deliveryOrderNo = intent.getStringExtra("deliveryOrderNo") ?: ""
        stowageOrderNo = intent.getStringExtra("stowageOrderNo") ?: ""

        // The handler pattern repeats for each grid. Taps are ignored while the adapter reports it
        // is editable. Items whose video flag is set open PlayVideoActivity with their url. Any
        // other item opens the image viewer.
        incomingAdapter.setOnItemClickListener { adapter, view, position ->
            if (!incomingAdapter.getEditable()) {
                if (incomingAdapter.data[position].video) {
                    PlayVideoActivity.start(this, incomingAdapter.data[position].attachmentUrl)
                } else {
                    val photoBean = incomingAdapter.getItem(position)
                    // The tapped position is stored as the image id handed to the viewer. Because
                    // getValidAttachments can drop only a trailing item, this position still
                    // matches the photo's index in the list passed alongside. For example, tapping
                    // index 1 of [A, B, C-without-url] opens B as entry 1 of [A, B].
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean,
                        getValidAttachments(incomingAdapter)
                    )
                        .show()
                }
            }
        }

        // Same edit-mode check and video or image choice as the incoming grid, applied to the
        // before-loading photos.
        beforeLoadingAdapter.setOnItemClickListener { adapter, view, position ->
            if (!beforeLoadingAdapter.getEditable()) {
                if (beforeLoadingAdapter.data[position].video) {
                    PlayVideoActivity.start(
                        this,
                        beforeLoadingAdapter.data[position].attachmentUrl
                    )
                } else {
                    val photoBean = beforeLoadingAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean,
                        getValidAttachments(beforeLoadingAdapter)
                    ).show()
                }
            }
        }

        // After-loading grid: the viewer receives only this grid's photos, not those of the other
        // groups.
        afterLoadingAdapter.setOnItemClickListener { adapter, view, position ->
            if (!afterLoadingAdapter.getEditable()) {
                if (afterLoadingAdapter.data[position].video) {
                    PlayVideoActivity.start(this, afterLoadingAdapter.data[position].attachmentUrl)
                } else {
                    val photoBean = afterLoadingAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean,
                        getValidAttachments(afterLoadingAdapter)
                    ).show()
                }
            }
        }

        // Transit sign-in grid, handled the same way as the others.
        transitSignInAdapter.setOnItemClickListener { adapter, view, position ->
            if (!transitSignInAdapter.getEditable()) {
                if (transitSignInAdapter.data[position].video) {
                    PlayVideoActivity.start(
                        this,
                        transitSignInAdapter.data[position].attachmentUrl
                    )
                } else {
                    val photoBean = transitSignInAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean,
                        getValidAttachments(transitSignInAdapter)
                    ).show()
                }

            }
        }

        // Invoice photo grid; this is separate from invoiceUploadAdapter, which gets no click
        // handler here.
        invoiceAdapter.setOnItemClickListener { adapter, view, position ->
            if (!invoiceAdapter.getEditable()) {
                if (invoiceAdapter.data[position].video) {
                    PlayVideoActivity.start(this, invoiceAdapter.data[position].attachmentUrl)
                } else {
                    val photoBean = invoiceAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean,
                        getValidAttachments(invoiceAdapter)
                    ).show()
                }


            }
        }

        // Sign-for grid, with the same rules as the other photo grids.
        signForAdapter.setOnItemClickListener { adapter, view, position ->
            if (!signForAdapter.getEditable()) {
                if (signForAdapter.data[position].video) {
                    PlayVideoActivity.start(this, signForAdapter.data[position].attachmentUrl)
                } else {
                    val photoBean = signForAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this,
                        photoBean, getValidAttachments(signForAdapter)
                    ).show()
                }

            }
        }

        // Order-paper grid, the last of the seven photo grids given a click handler.
        orderPaperAdapter.setOnItemClickListener { adapter, view, position ->
            if (!orderPaperAdapter.getEditable()) {
                if (orderPaperAdapter.data[position].video) {
                    PlayVideoActivity.start(this, orderPaperAdapter.data[position].attachmentUrl)
                } else {
                    val photoBean = orderPaperAdapter.getItem(position)
                    photoBean.bigImageId = position.toLong()
                    WaterMarkLauncher.createImageViewer(
                        this, photoBean,
                        getValidAttachments(orderPaperAdapter)
                    ).show()
                }


            }
        }

        // Each photo grid is attached only after its listener is set above. No layout manager is
        // assigned to these seven lists in this code.
        findViewById<RecyclerView>(R.id.incoming_list).adapter = incomingAdapter
        findViewById<RecyclerView>(R.id.beforeloading_list).adapter = beforeLoadingAdapter
        findViewById<RecyclerView>(R.id.afterloading_list).adapter = afterLoadingAdapter
        findViewById<RecyclerView>(R.id.translatein_list).adapter = transitSignInAdapter
        findViewById<RecyclerView>(R.id.signfor_list).adapter = signForAdapter
        findViewById<RecyclerView>(R.id.invoice_list).adapter = invoiceAdapter
        findViewById<RecyclerView>(R.id.order_paper).adapter = orderPaperAdapter
        // invoice_num_list gets a LinearLayoutManager, which is vertical by default, before its
        // adapter is attached.
        findViewById<RecyclerView>(R.id.invoice_num_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.invoice_num_list).adapter = invoiceUploadAdapter
    }

    /**
     * Returns a new PhotoUpLoadPresenter on each call, built with no arguments. The order numbers
     * reach it only through uploadPhotos in initData.
     */
    override fun createPresenter(): PhotoUpLoadPresenter {
        return PhotoUpLoadPresenter()
    }

    override fun getLayoutId(): Int {
        // layout resource of this screen
        return R.layout.activity_photo_up_load
    }

}
