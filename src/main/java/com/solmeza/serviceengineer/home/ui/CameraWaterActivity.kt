/*
 * Runs a watermark camera screen: a live camera preview next to an AMap map that finds the device
 * once, a capture-and-review flow, and an export step that draws a watermarked picture, saves it
 * to the album and uploads it. Control runs from take_picture through onImageAvailable, which
 * keeps the captured frame in photoBytes. It then runs from tv_use, after storage permission, into
 * saveImage, which combines the photo, a map screenshot and the overlay views on a background
 * coroutine. photoBytes, isSaving and the address and coordinate fields are shared between these
 * steps. onLocationChanged fills the location fields, and uploadWaterMark later sends them with
 * the remark once the presenter reports an uploaded URL.
 */
package com.solmeza.serviceengineer.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import permission.PermissionCallback
import app.base.ImageLoader as c_2
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.MyLocationStyle
import app.util.Logger as d_2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.basepackage.utils.PermissionHelper
import app.base.PrefsCache as StorageUtils
import app.base.StringUtils
import app.base.UserSession as UserInfoManager
import app.util.Logger as LogUtils
import com.solmeza.serviceengineer.camera.core.helper.CameraClickListener
import com.solmeza.serviceengineer.camera.core.helper.WaterMarkBitmapHelper
import com.solmeza.serviceengineer.home.Presenter.CameraWaterPresenter
import com.solmeza.serviceengineer.home.contract.CameraWaterView
import com.solmeza.serviceengineer.home.bean.HomeBannerDataBean
import com.solmeza.serviceengineer.home.bean.HomeBannerNewBean
import com.solmeza.serviceengineer.home.ui.dialog.WaterAdDialog
import com.solmeza.serviceengineer.home.ui.dialog.WaterMarkDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.utils.CameraImageListener
import com.solmeza.serviceengineer.utils.ImageUtils
import app.util.BitmapFileUtil
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import kotlinx.android.synthetic.main.activity_camera_water.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("CheckResult")
class CameraWaterActivity : BaseMvpActivity<CameraWaterView, CameraWaterPresenter>(), CameraWaterView,
    AMap.OnMapLoadedListener,
    LocationSource,
    AMapLocationListener,
    ActivityCompat.OnRequestPermissionsResultCallback, CameraImageListener,View.OnClickListener {

    private var TAG = "CameraWaterActivity"
    private var aMap: AMap? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Both colours are black with alpha 10 of 255, so the accuracy circle drawn in
     * setLocationStyle is almost invisible.
     */
    private val STROKE_COLOR = Color.argb(10, 0, 0, 0)
    private val FILL_COLOR = Color.argb(10, 0, 0, 0)
    /**
     * Lazy, but initView sets listeners on both dialogs, so both are built while the screen is set
     * up.
     */
    val waterMarkDialog by lazy { WaterMarkDialog(this@CameraWaterActivity) }
    val waterAdDialog by lazy { WaterAdDialog(this@CameraWaterActivity)  }
    /**
     * Created in initView on the texture view, opened in every onResume and released in onDestroy.
     */
    private var cameraHelper: CameraClickListener? = null
    /**
     * These stay empty strings until a successful fix; uploadWaterMark substitutes "0" only for
     * null, so with no fix it sends "" rather than "0".
     */
    private var longitude: String? = "" // 经度
    private var latitude: String? = "" //纬度
    private var address = "" //位置
    var remark = "" //备注
    private var locationListener: LocationSource.OnLocationChangedListener? = null
    private var selectBanner: String? = null
    /**
     * Set true when saveImage starts and false only after the background work posts its UI reset;
     * tv_use and re_teke refuse to act while it is true.
     */
    private var isSaving = false // 是否正在保存图片
    /**
     * Holds the bytes copied in onImageAvailable; saveImage does nothing while this is null, and
     * each new capture overwrites it.
     */
    private var photoBytes: ByteArray? = null
    /**
     * Kept so onDestroy can cancel a save that is still running.
     */
    var saveJob: Job? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_camera_water
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The map view needs its lifecycle forwarded, and onCreate must run before gd_map.map is
        // read; the other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState
        // and onDestroy.
        gd_map.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = gd_map.map
        }
        initMap()

        // Only builds the helper; the camera itself is opened in onResume.
        cameraHelper = CameraClickListener.newInstance(this, texture)
        // The remark is kept twice: in the remark field for the upload in uploadWaterMark, and on
        // the view, whose text drawWaterMark reads.
        waterMarkDialog.setOnRemarkListener {
            remark = it
            tv_watermark_remark.text = it
            tv_watermark_remark.setTextColor(Color.WHITE)
        }
        // isSelect 1 stores the chosen advert id under WATER_AD_SELECT; any other value stores an
        // empty string, which onAdvertLoaded treats as no choice. In both cases a picture URL,
        // when present, is shown as the top logo.
        waterAdDialog.entureButton = { view, isSelect, info ->
            if (1 == isSelect) {
                info?.let { StorageUtils.getInstance().put("WATER_AD_SELECT", it.advertId) }
            } else {
                StorageUtils.getInstance().put("WATER_AD_SELECT", "")
            }
            info?.advertPictureUrl?.let { loadTopLogo(it) }
        }
        take_picture.setOnClickListener(this)
        tv_license_plate.setOnClickListener(this)
        tv_watermark_remark.setOnClickListener(this)
        change_logo.setOnClickListener(this)
        change_photo.setOnClickListener(this)
        top_logo_img.setOnClickListener(this)
        back_btn.setOnClickListener(this)
        camera_history.setOnClickListener(this)
        re_teke.setOnClickListener(this)
        tv_use.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        //读取已选广告
        val banner = StorageUtils.getInstance().get("WATER_AD_SELECT", "") as String
        // selectBanner stays null when nothing is stored, which makes onAdvertLoaded fall back to
        // the first advert.
        if (StringUtils.isNotEmpty(banner)) {
            d_2.log(" decodeParcelable !=null")
            selectBanner = banner
            d_2.log(" decodeParcelable !===:$selectBanner")
        } else {
            d_2.log(" decodeParcelable ====null")
        }

        tv_license_plate.setTextColor(Color.WHITE)
        mPresenter?.loadTopBanner()
        mPresenter?.loadBottomBanner()
        // The clock feeds updateTimeAndDate, which shows the time and date on screen.
        mPresenter?.startClock()
    }

    private fun initMap() {
        if (aMap != null) {
            aMap?.run {
                // Registering this activity as the location source and then enabling the location
                // layer below makes the map call activate, which starts the location client.
                setLocationSource(this@CameraWaterActivity)// 设置定位监听
                uiSettings.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
                uiSettings.isZoomControlsEnabled = false// 设置缩放按钮显示
                uiSettings.setLogoBottomMargin(-150)
                uiSettings.isMyLocationButtonEnabled = false// 设置默认定位按钮是否显示
                isMyLocationEnabled = true// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                uiSettings.isScaleControlsEnabled = true//比例尺控件

                // 设置定位蓝点的Style
                setLocationStyle()
            }

        }
    }

    /**
     * 设置圆圈的样式
     */
    private fun setLocationStyle() {
        // Uses aMap with !!, so it must only run after the map has been taken, as initMap's null
        // check ensures.
        val myLocationStyle = MyLocationStyle()
        // 设置圆形的边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR)
        // 设置圆形的边框粗细
        myLocationStyle.strokeWidth(0.0f)
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR)
        //设置定位蓝点的样式
        aMap!!.setMyLocationStyle(myLocationStyle)
    }

    override fun onMapLoaded() {}

    /**
     * 定位结果回调函数
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        LogUtils.log(TAG, "定位成功onLocationChanged$amapLocation")
        // Nothing happens before activate has stored a listener, or after deactivate has cleared
        // it.
        if (locationListener != null && amapLocation != null) {
            // Error code 0 means success; any other code is only logged, and address and
            // coordinates keep their previous values.
            if (amapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                locationListener!!.onLocationChanged(amapLocation)// 显示系统小蓝点
                aMap!!.moveCamera(CameraUpdateFactory.zoomTo(15f))
                // Stopping after the first fix gives one position per client; activate starts the
                // client only when it is created, so there is no later refresh while the same
                // client lives.
                locationClient!!.stopLocation()//定位一次，可不停止，定位后减少资源消耗
                address = amapLocation.address
                tv_location.text = amapLocation.address
                // The doubles are stored as their toString form, so a longitude of 116.39 becomes
                // "116.39".
                longitude = amapLocation.longitude.toString()
                latitude = amapLocation.latitude.toString()
            } else {
                val errText = "定位失败," + amapLocation.errorCode + ": " + amapLocation.errorInfo
                Log.e("AmapErr", errText)
            }
        }
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener?) {

        LogUtils.log(TAG, "激活定位activate")
        // 定位激活
        locationListener = listener
        // The client is built only once; a repeated activate just replaces the listener. A client
        // exists again only after deactivate has set it to null.
        if (locationClient == null) {
            //初始化定位
            locationClient = AMapLocationClient(WzApplication.getContext())
            locationOption = AMapLocationClientOption()
            //设置定位监听
            locationClient?.setLocationListener(this)
            //设置为高精度定位模式
            locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置定位参数
            locationClient?.setLocationOption(locationOption)
            locationClient?.startLocation()
        }
    }

    override fun deactivate() {
        //定位停止
        locationListener = null
        // The client is stopped and destroyed and then dropped, so the next activate creates and
        // starts a fresh one.
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
        locationClient = null
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onResume() { //生命周期管理
        super.onResume()
        gd_map.onResume()
        // Every resume goes back to capture mode and reopens the camera, so a photo under review
        // drops out of view, although photoBytes keeps its bytes.
        pic_control.visibility = View.GONE
        control.visibility = View.VISIBLE
        cameraHelper?.prepare()
        cameraHelper?.openCamera()
        cameraHelper?.setImageListener(this)
        setCameraSettingVisible()
    }

    override fun onPause() {
        super.onPause()
        gd_map.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        gd_map.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        gd_map.onDestroy()
        // The camera is released, the frame dropped and any running save cancelled; a cancelled
        // save never posts its UI reset.
        cameraHelper?.release()
        photoBytes = null
        saveJob?.cancel()
    }

    override fun showBottomBanner(list: MutableList<HomeBannerNewBean>) {
        //  底部广告位
        if (list.isNotEmpty() && list.size > 0) {
            // Uses the first advert of the first group. An empty adverts list shows no bottom
            // banner.
            val bottom_banner  =(list[0].adverts.firstOrNull() ?: return) as HomeBannerDataBean
            // A null URL leaves bottom_pic as it was.
            val bottom_banner_url = bottom_banner.advertPictureUrl
            bottom_banner_url?.let {
                c_2.loadImage(this, it, bottom_pic, 0)
            }
        }
    }
    /**
     * 加载top logo
     */
    fun loadTopLogo(advertPictureUrl: String) {
        // Called from the ad dialog callback and from onAdvertLoaded; the latter may pass an empty
        // string when the first advert has no picture URL.
        c_2.loadImage(this, advertPictureUrl, top_logo_img, 0)
    }
    override fun showQrBanner(list: MutableList<HomeBannerNewBean>) {
        //  二维码广告位
        if (list.isNotEmpty() && list.size > 0) {
            // Same as the bottom banner: an empty first group shows nothing.
            val  qrCode_banner  =(list[0].adverts.firstOrNull() ?: return) as HomeBannerDataBean
            val qrCode_banner_url = qrCode_banner.advertPictureUrl
            qrCode_banner_url?.let {
                // Shown in water_qr, the QR-code advert slot.
                c_2.loadImage(this, it, water_qr, 0)
            }

        }
    }

    /**
     * 照片显示
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onImageAvailable(camera: String, image: ImageReader) {

        // Runs on the thread the camera helper reports on, so the panel swap is posted to the UI
        // thread. The presenter stays paused until a finished save or re_teke resumes it.
        cameraHelper?.pausePreview()
        runOnUiThread {
            control.visibility = View.GONE
            pic_control.visibility = View.VISIBLE
        }
        mPresenter?.pause()

        //照片数据
        val latestImage = image.acquireLatestImage()!!
        // Only the first plane is read. Its remaining bytes are copied into a new array so the
        // data stays valid after the image is closed, and closing frees the reader for the next
        // capture.
        val buffer = latestImage.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer[bytes]
        photoBytes = bytes
        latestImage.close()
    }

    //保存水印照片
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun saveImage() {

        // Without a captured frame only a log line is written; isSaving stays false.
        if (photoBytes != null) {
            isSaving = true
            Toast.makeText(this, "请稍等...", Toast.LENGTH_SHORT).show()
            // The screenshot arrives asynchronously; only the two-argument callback does work, and
            // its status is not checked.
            aMap!!.getMapScreenShot(object : AMap.OnMapScreenShotListener {
                override fun onMapScreenShot(bitmap: Bitmap) {}
                override fun onMapScreenShot(map: Bitmap, status: Int) {
                    saveJob = CoroutineScope(Dispatchers.Default).launch {
                        // photoBytes is read again inside the coroutine; if it has since been
                        // cleared, the coroutine ends without the UI reset.
                        val bytes = photoBytes ?: return@launch
                        // The rotation read from the photo bytes is given to decodeBitmap, so the
                        // photo is decoded upright before the watermark is drawn.
                        val readPictureDegree: Int = ImageUtils.readPictureDegree(bytes)
                        d_2.log("readPictureDegree:$readPictureDegree")
                        val photoBitmap: Bitmap? =
                            WaterMarkBitmapHelper().decodeBitmap(bytes, readPictureDegree)
                        if (photoBitmap != null) {
                            // The watermark takes the current texts of the name and remark views,
                            // the two overlay views, the decoded photo and the map screenshot.
                            val bitmap = WaterMarkBitmapHelper.drawWaterMark(
                                tv_license_plate.text.toString(),
                                tv_watermark_remark.text.toString(),
                                rl_text_back,
                                pic_bottom,
                                photoBitmap,
                                map,
                                applicationContext
                            )
                            if (bitmap != null) {
                                val saveFile = BitmapFileUtil.saveBitmap(applicationContext, bitmap as Bitmap)
                                val fileName = saveFile.absolutePath
                                d_2.log("fileName:$fileName,,name:${saveFile.name}")
                                //通知系统更新相册
                                BitmapFileUtil.saveToAlbum(applicationContext, fileName)

                                //上传照片
                                mPresenter?.uploadPhoto(saveFile)
                            }
                        }
                        // This reset runs even when decoding or drawing returned null. It clears
                        // only the remark view; the remark field is cleared separately by
                        // clearRemark.
                        runOnUiThread {
                            isSaving = false
                            tv_watermark_remark.setText("")
                            tv_watermark_remark.hint = resources.getString(R.string.home_cameral_bd)
                            cameraHelper?.resumePreview()
                            control.visibility = View.VISIBLE
                            pic_control.visibility = View.GONE
                            mPresenter?.resume()
                            Toast.makeText(this@CameraWaterActivity, "已保存至相册", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        } else {
            d_2.log(" onComplete bitmap ------==null ")
        }
    }

    override fun updateTimeAndDate(time: String, date: String) {
        // Posted with runOnUiThread so the presenter's clock can call this from any thread.
        runOnUiThread {
            tv_time.text = time
            tv_date.text = date
        }
    }

    // 上传照片成功
    override fun uploadWaterMark(url: String) {
        // The third argument is always an empty string; for each coordinate "0" is used only when
        // it is null.
        mPresenter?.uploadPhotoInfo(remark, address, "", url, longitude ?: "0", latitude ?: "0")
    }
    fun setCameraSettingVisible(visible: Boolean = true) {
        // Returns quietly when the layout has no change_camera_setting view.
        change_camera_setting ?: return
        change_camera_setting.visibility = if (visible) View.VISIBLE else View.GONE
    }
    //水印清除成功
    override fun clearRemark() {
        // Clears only the stored remark used for uploads; the remark view is reset in saveImage.
        remark = ""
    }

    override fun onAdvertLoaded(list: List<HomeBannerNewBean>) {
        if (list.isNotEmpty() && list.size > 0) {
            // An empty first group returns before any logo is chosen.
            val changeLogoBannerInfo = (list[0].adverts.firstOrNull() ?: return) as HomeBannerDataBean?
            // 未选择过广告时默认使用第一个
            if (StringUtils.isEmpty(selectBanner)) {
                // With no saved choice, the first advert's id becomes the saved choice and its
                // picture is shown. selectBanner is not updated here; it is read only in initView.
                StorageUtils.getInstance().put("WATER_AD_SELECT", changeLogoBannerInfo?.advertId)
                val url = changeLogoBannerInfo?.advertPictureUrl ?: ""
                loadTopLogo(url)
            } else {
                // When no advert in the first group has the saved id, the top logo is left
                // unchanged.
                list[0].adverts.firstOrNull { it.advertId == selectBanner }
                    ?.advertPictureUrl?.let { loadTopLogo(it) }
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_use ->{
                // Starting the save also requires storage permission; a second tap during a save
                // only shows a toast.
                if (!isSaving) {
                    // Saving starts only from the permission callback onGranted. The other callback onDenied only
                    // shows the toast asking for storage permission.
                    PermissionHelper.create(this).requestStorage(object : PermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            never: Boolean
                        ) {
                            saveImage()
                            setCameraSettingVisible(true)
                        }
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            Toast.makeText(
                                this@CameraWaterActivity,
                                "此功能需要相册存储权限，请同意后再后使用！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                } else {
                    Toast.makeText(this, "请等待保存完毕！", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.camera_history ->{
                startActivity(Intent(this, WaterMarkHistoryActivity::class.java))
            }
            R.id.tv_license_plate ->{
                val identity = AppConfig.currentIdentity()
                // SOLMEZA and ENGINEER both show the user's name, and FACILITATOR shows the
                // facilitator name. For any other identity the text is left as it was, but the
                // clear button is still shown.
                if (identity == RoleIdentity.SOLMEZA.name) {
                    tv_license_plate.setText(UserInfoManager.getInstance().realName)
                } else if (identity == RoleIdentity.FACILITATOR.name) {
                    tv_license_plate.setText(UserInfoManager.getInstance().realName)
                } else if (identity == RoleIdentity.ENGINEER.name) {
                    tv_license_plate.setText(UserInfoManager.getInstance().realName)
                }
                // The clear button becomes visible even when no identity matched and the text was
                // left unchanged.
                iv_clear.visibility = View.VISIBLE
            }
            R.id.iv_clear ->{
                tv_license_plate.setText("")
                iv_clear.visibility = View.GONE
            }
            R.id.tv_watermark_remark ->{
                waterMarkDialog.show()
            }
            R.id.change_logo ->{
                waterAdDialog.show()
                // The dialog opens first and then gets the presenter's current logo list. If that
                // list is null or empty, the dialog opens without new data. The saved advert id is
                // passed along with the adverts of the first group.
                val changeLogoBanner = mPresenter?.getLogoAdvertList()?.value
                changeLogoBanner?.let {
                    if (it.isNotEmpty() && it.size > 0) {
                        d_2.log("changeLogo:" + it.size)
                        val obj:List<HomeBannerDataBean> = it[0].adverts
                        val wASBanner = StorageUtils.getInstance().get("WATER_AD_SELECT", "")
                        waterAdDialog.adapter.setData(obj, wASBanner as String)
                    }
                }
            }
            //拍照手机
            R.id.change_photo -> change_photo?.let {
                // This click does not switch anything itself: this screen has no lens switch.
                // ThrottledClickListener switches WaterMarkNewActivity's lens and can't take this
                // activity, so change_photo keeps this activity as its listener.
                it.setOnClickListener(this)
            }
            // Tapping the top logo does nothing.
            R.id.top_logo_img ->{
            }
            R.id.back_btn ->{
                finish()
            }
            R.id.re_teke ->{
                // Retake goes back to capture mode without clearing photoBytes; the next capture
                // overwrites it.
                if (!isSaving) {
                    mPresenter?.resume()
                    cameraHelper?.resumePreview()
                    control.visibility = View.VISIBLE
                    pic_control.visibility = View.GONE
                    setCameraSettingVisible(true)
                } else {
                    Toast.makeText(this, "请等待保存完毕！", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.take_picture ->{
                // The captured frame arrives later in onImageAvailable, through the listener set
                // in onResume; the panels switch here right away. This click is not blocked by
                // isSaving.
                cameraHelper?.takePicture()
                setCameraSettingVisible(false)
                control.visibility = View.GONE
                pic_control.visibility = View.VISIBLE
            }
        }
    }
    override fun createPresenter(): CameraWaterPresenter {
        return CameraWaterPresenter()
    }
}
