/*
 * Shows a completion screen for one test-drive booking passed in the intent, filling the client,
 * vehicle, schedule, signature and photo sections from that record and asking the presenter for
 * the car's current location. The staff member adds after-drive car photos to a three-column grid.
 * Each pick goes through a permission request, the PictureSelector gallery and an upload by the
 * presenter, then returns to the grid through showUploadResult. Submitting sends the uploaded URLs
 * with status "3" to the presenter, and showUploadError posts a status-change event and closes the
 * screen. Views are looked up through a small id cache.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ImageLoader
import app.base.StatusBarUtils
import event.bus.EventBus2
import collection.ListUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.mainwz.adapter.FollowRecordAdapter
import com.solmeza.serviceengineer.mainwz.adapter.UploadImageAdapter
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.FinishDrivePresenter
import app.nav.AppUtils
import app.channel.view.UploadPhoneView
import app.event.bus.IntPair
import permission.PermissionCallback
import permission.PermissionRequester
import app.util.BitmapFileUtil
import app.util.CameraRationaleDialog
import app.base.CommonUtils
import app.util.CompressEngine as ImageCompressEngine
import app.util.ImageEngineFactory
import java.io.File

class FinishDriveActivity : BaseMvpActivity<UploadPhoneView, FinishDrivePresenter>(),UploadPhoneView,
    View.OnClickListener {
    /**
     * Holds views already found by id so repeated findViewCached calls skip findViewById; only
     * non-null views are ever stored.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    lateinit var recordListAdapter: FollowRecordAdapter
    lateinit var uploadImageAdapter:UploadImageAdapter
    lateinit var startUploadImageAdapter:UploadImageAdapter
    lateinit var endUploadImageAdapter:UploadImageAdapter
    /**
     * Starting data for the after-drive grid: a single "" entry that stays last. Uploaded URLs are
     * inserted before it, so a size above 1 means at least one photo exists.
     */
    private var defaultPhotoList = ListUtils.listOf("")
    /**
     * Request code shared by the gallery launch, onActivityResult and handleSelectedMedia; a
     * result with any other code is ignored.
     */
    val pickRequestCode = 10067


    /**
     * Set once in initView from the intent extra, then read by initData, onClick and
     * showUploadError.
     */
    private var testDriveDetail:TestDriveDetail?=null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Top padding equal to the status bar height makes the toolbar content start below the
        // status bar configured in setupStatusBar.
        val topHeight = CommonUtils.getStatusBarHeight(this)
        findViewCached<ConstraintLayout>(R.id.cl_tool_bar)!!.setPadding(
            0,topHeight,0,0
        )
        val title = findViewCached<TextView>(R.id.tv_title)
        title!!.text = "预约试驾完成"
        val backBtn = findViewCached<QMUIAlphaImageButton>(R.id.iv_back)
        backBtn!!.setOnClickListener(this)
        val agreement = findViewCached<TextView>(R.id.tv_agreement)
        agreement!!.setOnClickListener(this)

        // Hard cast: the launching intent must carry a TestDriveDetail under "testDriveDetail" or
        // this throws. initData reads the field, so it depends on this having run first.
        testDriveDetail = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail

        recordListAdapter =FollowRecordAdapter()
        // Three separate adapters hold the driver licence, pre-drive and post-drive photos. Only
        // the post-drive one is built with true and given an action listener, so only that grid is
        // edited on this screen.
        uploadImageAdapter = UploadImageAdapter(false)
        startUploadImageAdapter = UploadImageAdapter(false)
        endUploadImageAdapter = UploadImageAdapter(true)
        val recordList = findViewCached<RecyclerView>(R.id.record_list)!!
        recordList.layoutManager = LinearLayoutManager(this)
        recordList.adapter = recordListAdapter

        val rvDriveCardImage = findViewCached<RecyclerView>(R.id.rv_drive_card_image)!!
        rvDriveCardImage.layoutManager = GridLayoutManager(this,3)
        rvDriveCardImage.adapter = uploadImageAdapter

        val rvStartCarImage = findViewCached<RecyclerView>(R.id.rv_start_car_image)!!
        rvStartCarImage.layoutManager = GridLayoutManager(this,3)
        rvStartCarImage.adapter = startUploadImageAdapter

        val rvFinishCarImage = findViewCached<RecyclerView>(R.id.rv_finish_car_image)!!
        rvFinishCarImage.layoutManager = GridLayoutManager(this,3)
        rvFinishCarImage.adapter = endUploadImageAdapter

        findViewCached<TextView>(R.id.test_drive_type)?.text = "试驾中"
        findViewCached<TextView>(R.id.test_drive_type)?.setBackgroundColor(
            Color.parseColor("#FF00A963")
        )

        endUploadImageAdapter.setList(defaultPhotoList)

        // type 1 removes the image at position, type 3 picks a new one
        endUploadImageAdapter.setListener(object : UploadImageAdapter.ImageActionListener {
            // The position comes from the adapter. After a removal the whole grid is redrawn
            // rather than a single item.
            override fun onAction(position: Int, imgType: Int) {
                if (imgType == 1) {
                    endUploadImageAdapter.data.removeAt(position)
                    endUploadImageAdapter.notifyDataSetChanged()
                }else if (imgType == 3) {
                    requestStoragePermission(pickRequestCode)
                }
            }
        })
    }

    override fun initData(data: Bundle?) {
        super.initData(data)
        // A depthExperience of 1 shows the badge. Any other value, or a null detail, hides the
        // badge and also the car_monitor view.
        val isDeep = testDriveDetail?.depthExperience==1

        if(isDeep){
            findViewCached<ImageView>(R.id.iv_is_deep)!!.visibility = View.VISIBLE
        }else{
            findViewCached<ImageView>(R.id.iv_is_deep)!!.visibility = View.GONE
            findViewCached<TextView>(R.id.car_monitor)!!.visibility = View.GONE
        }

        // Car info is requested only when a vehicle code exists; the answer arrives in
        // showCarInfo.
        testDriveDetail?.vehicleCode?.let { mPresenter?.loadCarInfo(it) }

        val trackList = testDriveDetail?.drivingScheduleTrackList
        if (trackList !=null){
            recordListAdapter.setNewInstance(trackList)
        }


        findViewCached<TextView>(R.id.test_drive_name)!!.text = testDriveDetail?.clientName

        findViewCached<TextView>(R.id.test_drive_phone)!!.text = testDriveDetail?.clientPhone

        findViewCached<TextView>(R.id.test_drive_address)!!.text = testDriveDetail?.clientAddress

        findViewCached<TextView>(R.id.test_drive_crate_data)!!.text = testDriveDetail?.createTime

        findViewCached<TextView>(R.id.test_drive_cartype)!!.text = "${testDriveDetail?.vehicleBrand} ${testDriveDetail?.vehicleCategory}"

        findViewCached<TextView>(R.id.test_drive_order_data)!!.text = testDriveDetail?.scheduleDate

        findViewCached<TextView>(R.id.drive_car_info)!!.text="试驾车辆：${testDriveDetail?.vehicleCode}  ${testDriveDetail?.vehicleLicense}"

        findViewCached<TextView>(R.id.order_date)!!.text = "${testDriveDetail?.scheduleStartTime}至${testDriveDetail?.scheduleEndTime}"

        // The single licence image URL is wrapped in a one-item list so the grid adapter can show
        // it.
        if (!TextUtils.isEmpty(testDriveDetail?.driverLicense)){
            val driverLicenseList = ArrayList<String>()
            testDriveDetail?.driverLicense?.let { driverLicenseList.add(it) }
            uploadImageAdapter.data = driverLicenseList
            uploadImageAdapter.notifyDataSetChanged()
        }

        // drivingPhotoPreList holds a JSON array of URL strings. For example, ["a.jpg","b.jpg"]
        // parses through the List<String> TypeToken into two grid items.
        if (!TextUtils.isEmpty(testDriveDetail?.drivingPhotoPreList)){
            val gson = Gson()
            val listType = object :TypeToken<List<String>>(){}.type
            val startUrlList: MutableList<String> = gson.fromJson(testDriveDetail?.drivingPhotoPreList,listType)

            startUploadImageAdapter.data = startUrlList
            startUploadImageAdapter.notifyDataSetChanged()
        }

        // Each signature image is loaded only when its URL is present.
        if (testDriveDetail?.driverSignature != null ){
            ImageLoader.loadImage(
                this,
                testDriveDetail?.driverSignature,
                findViewCached<ImageView>(
                    R.id.user_autograph
                )!!, 0)
        }

        if (testDriveDetail?.salesManagerSignature != null ){
            ImageLoader.loadImage(
                this,
                testDriveDetail?.salesManagerSignature,
                findViewCached<ImageView>(
                    R.id.manager_autograph
                )!!, 0)
        }

        // The submit listener is attached here rather than in initView, together with the rest of
        // the data binding.
        findViewCached<TextView>(R.id.tv_submit)!!.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_agreement -> {
                val pdfUrl = testDriveDetail?.driveAgreement
                if (pdfUrl!=null){
                    val args = Bundle()
                    args.putSerializable("url",pdfUrl)
                    AppUtils.startActivity(this, args, PdfViewerActivity::class.java)
                }
            }
            R.id.tv_submit->{
                // The trailing "" entry counts as one, so a size above 1 means at least one
                // uploaded photo. The "" is removed from the adapter's own list before sending, so
                // the grid's data loses its placeholder.
                if(endUploadImageAdapter.data.size>1){
                    val drivingPhotoEndList = endUploadImageAdapter.data
                    drivingPhotoEndList.remove("")
                    val request = ChangeTestDiveOrderRequest()
                    request.scheduleId = testDriveDetail?.scheduleId
                    // This status value goes to the presenter's finishDrive together with the
                    // scheduleId and the photo list.
                    request.scheduleStatus = "3"
                    request.drivingPhotoEndList = drivingPhotoEndList
                    mPresenter?.finishDrive(request)
                }else{
                    AppUtils.showToast(this,"请上传试驾完成后车辆图片")
                }
            }

        }
    }

    /**
     * On API 23 and later, runtime permissions are requested first, with CameraRationaleDialog as
     * the interceptor. The gallery opens only from onGranted, while a denial just shows a toast.
     * Below 23 the gallery opens directly.
     */
    fun requestStoragePermission(requestCode: Int) {
        if (Build.VERSION.SDK_INT>=23){
            PermissionRequester.with(this)
                .addPermission("android.permission.READ_MEDIA_IMAGES")
                .addPermission("android.permission.READ_MEDIA_VIDEO")
                .addPermission("android.permission.READ_MEDIA_AUDIO")
                .addPermission("android.permission.CAMERA")
                .addPermission("android.permission.CAMERA")
                .setInterceptor(CameraRationaleDialog())
                .request(object: PermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        openPictureSelector(false,requestCode)
                    }

                    override fun onDenied(permissions: List<String>, all: Boolean) {
                        Toast.makeText(this@FinishDriveActivity, "通过权限使用完整功能", Toast.LENGTH_SHORT).show()
                    }
                })
        }else{
            openPictureSelector(false,requestCode)
        }
    }

    /**
     * The camera branch returns through forResultActivity and the gallery branch through
     * forResult, both with the same request code. The gallery allows one image and compresses it
     * before returning.
     */
    fun openPictureSelector(isCamera: Boolean, requestCode: Int) {
        val selector = PictureSelector.create(this)
        if (isCamera){
            selector.openCamera(SelectMimeType.ofImage())
                .setCompressEngine(ImageCompressEngine())
                .forResultActivity(requestCode)
        }else{
            selector.openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(ImageCompressEngine())
                .setMaxSelectNum(1)
                .setImageEngine(ImageEngineFactory.create())
                .forResult(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // Only the first selected item is checked, which matches the single-selection
                // gallery. A non-image mime type shows the unsupported-file toast and nothing is
                // uploaded.
                val result = PictureSelector.obtainSelectorList(data)

                when(BitmapFileUtil.isImage(result[0].mimeType)){
                    true->{
                        handleSelectedMedia(result, pickRequestCode)
                    }
                    else->{
                        val tips = getString(R.string.not_support_fiel)
                        AppUtils.showToast(this,tips)
                    }
                }
            }
        }
    }

    fun handleSelectedMedia(result: List<LocalMedia>,requestCode: Int) {
        val media = result[0]
        // realPath is preferred. When it is empty, Android Q and later use originalPath and older
        // versions use path.
        var filePath = media.realPath
        if (CommonUtils.isEmpty(filePath)) {
            filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                media.originalPath // 获取原始路径
            } else {
                media.path
            }
        }

        if (requestCode == pickRequestCode) {
            val file = File(filePath)
            // The presenter uploads the file, and the resulting URL comes back through
            // showUploadResult.
            mPresenter?.uploadImage(file)
        }
    }

    override fun showUploadResult(data: UploadPhoneBean) {
        // Inserting at size-1 keeps the "" entry last. For example, [""] becomes ["u1",""] and
        // then ["u1","u2",""]. A null URL inserts "".
        endUploadImageAdapter.data.add(endUploadImageAdapter.data.size-1,  data.url?:"")
        endUploadImageAdapter.notifyDataSetChanged()
    }

    override fun showCarInfo(data: CarInfoBean) {
        findViewCached<TextView>(R.id.tv_now_address)!!.text="当前位置："+data.address
    }

    /**
     * Shows the message, then posts an IntPair of the current scheduleStatus as an int and 3
     * before closing. scheduleStatus must be numeric or toInt throws.
     */
    override fun showUploadError(data: String) {
        AppUtils.showToast(this,data)
        // 关闭页面时发送状态变更通知
        EventBus2.getDefault().post(testDriveDetail?.scheduleStatus?.let { IntPair(it.toInt(),3) })
        finish()
    }

    /**
     * Missing ids are not cached, so every call for them searches the layout again and returns
     * null. The cast to T is unchecked, so asking for the wrong view type fails only where the
     * result is used.
     */
    fun <T : View?> findViewCached(@IdRes id:Int): T? {
        if (!viewCache.containsKey(id)) {
            val childView = findViewById<T>(id)
            if (childView != null) {
                viewCache.put(id, childView)
            } else {
                return null
            }
        }
        return viewCache.get(id) as T?
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_finish_drive
    }

    override fun createPresenter(): FinishDrivePresenter {
        return FinishDrivePresenter()
    }

    /**
     * Status bar styling is handled by StatusBarUtils; the toolbar padding set in initView assumes
     * the content draws under the status bar.
     */
    override fun setupStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this,null)
    }


}
