/*
 * Lets the user choose a logo for one of three saved watermark setups, or upload a new logo image.
 * When the view is set up, it reads the slot number from the intent and restores that slot's JSON
 * from PrefsCache, or starts a blank bean. The presenter fills the list through showWaterMarkPics,
 * and the adapter's selection listener records the tapped item. The upload button requests media
 * and camera permissions, opens a single-image gallery picker under request code 188, and passes
 * the result file with its pixel size to the presenter. Confirming writes the chosen advertId into
 * the bean, saves it under the slot's key and closes the screen.
 */
package com.solmeza.serviceengineer.home.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.BitmapFileUtil
import app.util.CameraRationaleDialog
import app.util.CompressEngine
import app.util.ImageEngineFactory
import app.base.StatusBarUtils

import app.base.PrefsCache
import app.base.FileUtils

import app.nav.AppUtils

import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.WaterMarkLogoSelectPresenter
import com.solmeza.serviceengineer.home.adapter.WaterLogoItemAdapter
import com.solmeza.serviceengineer.home.bean.WaterMarkPicBean
import com.solmeza.serviceengineer.home.bean.WaterMrakDataBean

import permission.PermissionCallback
import permission.PermissionRequester

import briderix.WaterMarkView

import java.io.File

/*
* logo选择页
*/
class WaterMarkLogoSelectActivity : BaseMvpActivity<WaterMarkView, WaterMarkLogoSelectPresenter>(),
    WaterMarkView, View.OnClickListener {
    /**
     * Assigned in initView, either parsed from the slot's stored JSON or created blank; the
     * confirm branch of onClick changes its logo and saves it.
     */
    lateinit var waterMarkDataBean: WaterMrakDataBean
    /**
     * Stays null until the adapter reports a tap, and the confirm button refuses to save while it
     * is null.
     */
    private var selectedLogo: WaterMarkPicBean? = null
    /**
     * Lazy, so initRecyclerView attaches the same instance that showWaterMarkPics later refills.
     */
    val adapter by lazy { WaterLogoItemAdapter(arrayListOf(), R.layout.item_event_type_register) }
    /**
     * Slot being edited, taken from the "water_num" extra; with the default -1 a blank bean is
     * used and confirming finishes without writing any key.
     */
    private var waterNum = -1

    override fun getLayoutId(): Int = R.layout.activit_water_mark_select
    override fun createPresenter(): WaterMarkLogoSelectPresenter =WaterMarkLogoSelectPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The loaded logos come back through showWaterMarkPics.
        getPresenter()?.loadLogos()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.water_select_logo)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_right1).setVisibility(View.GONE)

        waterNum = intent.getIntExtra("water_num", -1)
        if (waterNum != -1) {
            when (waterNum) {
                1 -> {
                    // If nothing is stored for slot 1, the default is returned, so a blank bean is
                    // created instead of parsing.
                    if (!TextUtils.isEmpty(
                            PrefsCache.getInstance().get(
                                "watermark1",
                                ""
                            ) as CharSequence
                        )
                    ) {
                        val gson = Gson()
                        val data = PrefsCache.getInstance().get("watermark1", "")
                        // Parsing the saved JSON keeps the bean's other fields, so saving only
                        // replaces the logo.
                        waterMarkDataBean = gson.fromJson(
                            data as String,
                            WaterMrakDataBean::class.java
                        )
                    } else {
                        waterMarkDataBean = WaterMrakDataBean()
                    }
                }

                // Same restore as slot 1, keyed "watermark2".
                2 -> {
                    if (!TextUtils.isEmpty(
                            PrefsCache.getInstance().get(
                                "watermark2",
                                ""
                            ) as CharSequence
                        )
                    ) {
                        val gson = Gson()
                        val data = PrefsCache.getInstance().get("watermark2", "")
                        waterMarkDataBean = gson.fromJson(
                            data as String,
                            WaterMrakDataBean::class.java
                        )
                    } else {
                        waterMarkDataBean = WaterMrakDataBean()
                    }
                }

                // Same restore as slot 1, keyed "watermark3".
                3 -> {
                    if (!TextUtils.isEmpty(
                            PrefsCache.getInstance().get(
                                "watermark3",
                                ""
                            ) as CharSequence
                        )
                    ) {
                        val gson = Gson()
                        val data = PrefsCache.getInstance().get("watermark3", "")
                        waterMarkDataBean = gson.fromJson(
                            data as String,
                            WaterMrakDataBean::class.java
                        )
                    } else {
                        waterMarkDataBean = WaterMrakDataBean()
                    }
                }
            }
        } else {
            waterMarkDataBean = WaterMrakDataBean()
        }

        initRecyclerView()
        findViewById<TextView>(R.id.upload_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.sure_tv).setOnClickListener(this)
    }

    //展示列表
    override fun showWaterMarkPics(list: MutableList<WaterMarkPicBean>) {
        // An empty or null list leaves the adapter's current items in place rather than clearing
        // them.
        if (!list.isNullOrEmpty() && list.size > 0) {
            adapter.setNewInstance(list)
        }
    }

    //初始化列表
    fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.ad_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Each tap overwrites the previous choice, so the last tapped logo is the one saved.
        adapter.setSelectItemListener {
           setSelectedPic(it)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.upload_logo -> {
                // The picker opens only after the permission callback grants access.
                requestPermissions()
            }

            R.id.sure_tv -> {  //选择完成按钮
                if(selectedLogo!=null){
                    // advertId is asserted non-null here; a selected item without one throws.
                    waterMarkDataBean.logo = selectedLogo?.advertId!!
                    when (waterNum) {
                        1 -> {
                            // Saved under the same key it was read from in initView.
                            PrefsCache.getInstance().put("watermark1", waterMarkDataBean)
                        }

                        2 -> {
                            PrefsCache.getInstance().put("watermark2", waterMarkDataBean)
                        }

                        3 -> {
                            PrefsCache.getInstance().put("watermark3", waterMarkDataBean)
                        }
                    }
                    finish()

                }else{
                    AppUtils.showToast(this,"请选择logo图片")
                }

            }
        }

    }

    /**
     * The camera path returns through forResultActivity, and the gallery path allows exactly one
     * image. Both compress the result and report back to onActivityResult with requestCode.
     */
    fun openPicker(isOpenCamera: Boolean, requestCode: Int) {
        if (isOpenCamera) {
            PictureSelector.create(this@WaterMarkLogoSelectActivity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(CompressEngine())
                .forResultActivity(requestCode)
        } else {
            //本地相册
            PictureSelector.create(this@WaterMarkLogoSelectActivity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .setCompressEngine(CompressEngine())
                .setImageEngine(ImageEngineFactory.create())
                .forResult(requestCode)
        }
    }

    /**
     * Asks for the three media-read permissions plus camera, showing CameraRationaleDialog when
     * needed. Granting opens the gallery, not the camera, and denial only shows a toast.
     */
    fun requestPermissions() {
        PermissionRequester.with(this)
            .permission("android.permission.READ_MEDIA_IMAGES")
            .permission("android.permission.READ_MEDIA_VIDEO")
            .permission("android.permission.READ_MEDIA_AUDIO")
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.CAMERA)
            .rationale(CameraRationaleDialog())
            .request(object : PermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // 188 must match the request code checked in onActivityResult, otherwise the
                    // picked image is ignored.
                    openPicker(false, 188);
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    Toast.makeText(
                        this@WaterMarkLogoSelectActivity,
                        "通过权限使用完整功能",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through with no action.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val obtainMultipleResult = PictureSelector.obtainSelectorList(data)
            // Only the first entry is checked, which matches the single-selection gallery setting.
            if (FileUtils.isImageFile(obtainMultipleResult[0].mimeType)) {
                handleSelectedMedia(obtainMultipleResult)
            } else {
                val string = getString(R.string.not_support_fiel)
                AppUtils.showToast(this, string)
            }
        }
    }

    fun handleSelectedMedia(obtainMultipleResult: List<LocalMedia>) {
        val media = obtainMultipleResult[0]
        // The real path is preferred. If it is empty, the code falls back to originalPath on API
        // 29 and above, and to path below that.
        var galleryPath: String? = media.realPath
        // 真实路径为空时按系统版本改用原始路径或路径
        if (StatusBarUtils.isEmpty(galleryPath)) {
            galleryPath = if (Build.VERSION.SDK_INT >= 29) media.originalPath else media.path
        }

        //判断上传文件宽高
        val options = BitmapFactory.Options()
        // Reads only the header dimensions without loading pixels. A 1080×720 image gives outWidth
        // 1080 and outHeight 720, and a failed decode leaves both at -1.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(galleryPath, options)
        val bitmapHeight = options.outHeight
        val bitmapWidth = options.outWidth

        // Arguments go height first, then width, in the order uploadLogo takes them.
        getPresenter()?.uploadLogo(File(galleryPath),bitmapHeight,bitmapWidth)

    }

    /**
     * Called from the adapter's select listener set in initRecyclerView.
     */
    fun setSelectedPic(logo: WaterMarkPicBean){
        selectedLogo = logo
    }
}
