/*
 * Collects a feedback form with a contact phone prefilled from the session, a description capped
 * at 200 characters and up to ten photos, then hands it to FeedBacKAddPresenter. A photo is picked
 * through PictureSelector and returned in onActivityResult under request code 10000. It then
 * passes through handleSelectedMedia to the presenter's uploadImage, and the uploaded key and url
 * arrive in showUploadPhone. photoList holds the uploaded photos followed by a "default_add"
 * placeholder bean, and displayList is rebuilt as a copy of it after each change. submitFeedback
 * validates the fields in order and sends the photos without the placeholder.
 */
package com.solmeza.serviceengineer.home.ui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AttachmentOpener
import app.base.CommonUtils
import app.base.CustomToast
import app.base.FileUtils
import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.ToastUtils2
import app.base.UserSession
import app.util.CameraRationaleDialog
import app.util.CompressEngine as ImageCompressEngine
import app.util.ImageEngineFactory
import app.util.MaxLengthFilter
import event.bus.EventBus2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.FeedBacKAddPresenter
import com.solmeza.serviceengineer.home.adapter.PhotoGridAdapter
import com.solmeza.serviceengineer.home.bean.BusinessFeedbackVO
import com.solmeza.serviceengineer.home.bean.FeedBackPhoneBean
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import events.FeedbackSuccessEvent
import briderix.PhoneUploadView
import java.io.File
import java.util.regex.Pattern
import app.util.Logger
import permission.PermissionCallback
import permission.PermissionRequester

class FeedBackAddActivity : BaseMvpActivity<PhoneUploadView, FeedBacKAddPresenter>(), PhoneUploadView {
    /**
     * Copy of photoList rebuilt after each upload or removal; submitFeedback reads the photos to
     * send from this list, not from photoList.
     */
    private var displayList: MutableList<FeedBackPhoneBean> = ArrayList<FeedBackPhoneBean>()
    /**
     * Uploaded photos in order, ending with the "default_add" placeholder while fewer than ten
     * entries are held; starts empty.
     */
    private var photoList: MutableList<FeedBackPhoneBean> = ArrayList<FeedBackPhoneBean>()
    /**
     * Starts with an empty list; its entries are supplied later through setList.
     */
    val photoAdapter: PhotoGridAdapter by lazy {
        PhotoGridAdapter(R.layout.item_photo_grid, ArrayList<FeedBackPhoneBean>())
    }
    /**
     * The form's uploaded photos (without the add placeholder), filled when one is tapped so the
     * viewer pages through them.
     */
    private var selectedPhotos: MutableList<FeedBackPhoneBean> = ArrayList<FeedBackPhoneBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back_add
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
    }

    override fun createPresenter(): FeedBacKAddPresenter {
        return FeedBacKAddPresenter()
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(R.color.workorder_sort))
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.str_tv_title_feedback)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View? -> finish() }
        initViews()
        initClickListeners()
    }

    private fun initViews() {
        val phoneEt = findViewById<EditText>(R.id.phone_tv)
        // Prefills the phone field with the session's mobile value converted to a string.
        phoneEt.setText(UserSession.getInstance().mobile.toString())
        // 照片列表
        val recyclerView = findViewById<RecyclerView>(R.id.feedback_recyclerView)
        recyclerView?.let {
            // Four cells per row.
            it.layoutManager = GridLayoutManager(this, 4)
            it.adapter = photoAdapter
        }
        // Tapping the add cell opens the gallery directly, without the permission request that
        // select_iv goes through.
        photoAdapter.setOnAddPhotoListener {
            openGallery2(10000)
        }
        photoAdapter.setOnDeletePhotoListener {
            removePhoto(it)
        }
        // Each photo's position is stored on its bean so the viewer can open at the tapped one.
        photoAdapter.setOnItemClickListener { adapter, view, position ->
            val uploadImageBean = photoAdapter.getItem(position!!)
            // These beans are the same objects held in photoList, so bigImageId is set on them in
            // place; with photos A, B and the placeholder, A gets 0 and B gets 1.
            selectedPhotos = photoList.filter { it.photoKey != "default_add" }
                .onEachIndexed { index, photo -> photo.bigImageId = index.toLong() }.toMutableList()
            // The viewer receives a fresh copy of selectedPhotos from getSelectedPhotos.
            AttachmentOpener.createFeedBackViewer(this, uploadImageBean, getSelectedPhotos()).show()
        }

        findViewById<EditText>(R.id.dec_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Shows the current character count, so 37 typed characters display as 37/200.
                    findViewById<TextView>(R.id.feedback_num_tv).text = "${s.length}/200"
                    Logger.log("${s.length}")
                }
            }
        })
        // The filter is what limits the input length; the watcher above only displays the count.
        findViewById<EditText>(R.id.dec_et).filters = arrayOf(MaxLengthFilter(200))
    }

    private fun initClickListeners() {
        // Asks for camera and media-read permissions behind CameraRationaleDialog; the gallery
        // opens from onGranted whatever isAll is, and a denial does nothing.
        findViewById<ImageView>(R.id.select_iv).setOnClickListener { v: View? ->
            PermissionRequester.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .permission(Manifest.permission.READ_MEDIA_AUDIO)
                .interceptor(CameraRationaleDialog())
                .request(object : PermissionCallback {
                    override fun onDenied(permissions: List<String>, isNever: Boolean) {
                    }

                    override fun onGranted(permissions: List<String>, isAll: Boolean) {
                        openGallery2(10000)
                    }
                })
        }
        findViewById<TextView>(R.id.submit_data).setOnClickListener { v: View? -> submitFeedback() }
    }

    /**
     * Shows a string resource as a CustomToast; submitFeedback uses it when the description is
     * empty.
     */
    fun showTipDialog(tip: Int) {
        var tipMessage = getResources().getString(tip)

        val customToast = CustomToast(
            this,
            tipMessage
        )
        customToast.show()
    }

    // 图片显示状态
    fun refreshImageVisibility() {
        // Only an empty photoList shows the large select_iv button; once an upload adds a photo
        // and the placeholder, the grid takes over. removePhoto re-adds the placeholder, so
        // removal alone never brings the list back to empty.
        if (photoList != null && photoList.size == 0) {
            Logger.log("dealAddImageState 000")
            findViewById<ImageView>(R.id.select_iv).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.feedback_recyclerView).visibility = View.INVISIBLE
        } else {
            Logger.log("dealAddImageState 111")
            findViewById<ImageView>(R.id.select_iv).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.feedback_recyclerView).visibility = View.VISIBLE
        }
    }

    fun getSelectedPhotos(): MutableList<FeedBackPhoneBean> {

        // Returns a new list, empty when no photo has been tapped yet, so callers cannot alter
        // selectedPhotos through it.
        var refinedList: MutableList<FeedBackPhoneBean> = ArrayList<FeedBackPhoneBean>()
        if (selectedPhotos != null && selectedPhotos.size > 0) {
            refinedList.addAll(selectedPhotos)
        }
        return refinedList
    }

    /**
     * displayList is rebuilt as a copy so it matches photoList, including the placeholder, which
     * comes back when a photo of ten is removed.
     */
    fun removePhoto(upLoadImageBean: FeedBackPhoneBean) {
        photoList.remove(upLoadImageBean)
        if (photoList.none { it.photoKey == "default_add" }) photoList.add(FeedBackPhoneBean("default_add", ""))
        displayList.clear()
        displayList.addAll(photoList)
        // Unlike showUploadPhone, this path gives the adapter displayList rather than photoList.
        photoAdapter.setList(displayList)
        refreshImageVisibility()
    }

    override fun showUploadPhone(data: UploadPhoneBean) {
        Logger.log("ppppv000:" + data.url)
        if (photoList != null && photoList.size > 0) {
            // Drops whatever entry is last, which is the placeholder whenever one was appended; on
            // the first upload the list is empty and nothing is dropped.
            photoList.removeAt(photoList.size - 1)
        }
        photoList.add(
            FeedBackPhoneBean(
                data.key ?: "",
                data.url ?: ""
            )
        );
        // 末尾追加“添加图片”占位项
        if (photoList != null && photoList.size < 10) {
            // Example: eight photos plus the placeholder (nine entries) drop to eight, gain the
            // upload to reach nine, then get the placeholder back for ten. From nine photos plus
            // the placeholder, the upload makes ten photos and no placeholder is added.
            photoList.add(
                FeedBackPhoneBean(
                    "default_add",
                    "",
                )
            )
        }

        displayList.clear()
        displayList.addAll(photoList)
        // Starting from at most ten entries, the steps above end at ten or fewer, which takes this
        // branch; here the adapter is given photoList itself.
        if (photoList != null && photoList.size < 12) {
            Logger.log("pppp:" + data.url)
            photoAdapter.setList(photoList);
            refreshImageVisibility()
        } else {
            val tip = resources.getString(R.string.photo_size_tip)
            val message = String.format(tip, 10)
            CustomToast(
                this,
                message
            ).show()
        }
    }

    /**
     * Uses the error text as a format string with 10 as its argument and shows it. It then
     * finishes the screen before posting FeedbackSuccessEvent on EventBus2.
     */
    override fun showUploadError(data: String) {
        val tip = data
        val message = String.format(tip, 10)
        CustomToast(
            this,
            message
        ).show()
        finish()
        EventBus2.getDefault().post(FeedbackSuccessEvent())
    }

    fun isValidPhone(phone: String): Boolean {
        // Accepts exactly eleven digits that start with 1 followed by a digit from 3 to 9. The
        // anchors make find() cover the whole string, so a twelve-digit number or one starting
        // with 12 fails.
        val REGEX = "^(1[3-9])\\d{9}$"
        val pattern = Pattern.compile(REGEX)
        val matcher = pattern.matcher(phone)
        return matcher.find()
    }

    /**
     * Opens a single-image gallery with compression; the result comes back to onActivityResult
     * under mRequestCode, which every caller here passes as 10000.
     */
    fun openGallery2(mRequestCode: Int) {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setCompressEngine(ImageCompressEngine())
            .setImageEngine(ImageEngineFactory.create())
            .forResult(mRequestCode)

    }

    /**
     * Checks in order that the phone is present, that it matches isValidPhone, that the
     * description is present, and that StringUtils.getCharLength of the description is at least 5.
     * The first failure shows a message and returns without submitting.
     */
    fun submitFeedback() {

        // 获取输入数据
        val businessFeedbackVO: BusinessFeedbackVO = BusinessFeedbackVO()
        businessFeedbackVO.clientId = UserSession.getInstance().userId
        val phone = findViewById<EditText>(R.id.phone_tv).getText().toString()
        // 校验手机号
        if (StringUtils.isEmptyOrNull(phone)) {
            ToastUtils2.showToast("请添加联系电话！");
            return;
        }
        if (!isValidPhone(phone)) {
            ToastUtils2.showToast("请填写正确的手机号！");
            return;
        }
        businessFeedbackVO.clientName = (UserSession.getInstance().realName)
        if (CommonUtils.isEmpty(findViewById<EditText>(R.id.dec_et).getText())) {
            showTipDialog(R.string.hint_feedback_content)
            return
        }
        // 反馈内容至少 5 个字符
        val strLength = StringUtils.getCharLength(findViewById<EditText>(R.id.dec_et).getText().toString())
        if (strLength < 5) {
            val tip = resources.getString(R.string.emergency_text_tip)
            CustomToast(
                this,
                tip
            ).show()
            return
        }
        businessFeedbackVO.content = (findViewById<EditText>(R.id.dec_et).getText().toString())
        businessFeedbackVO.type = ("0")
        businessFeedbackVO.phone = (phone)


        // The photos shown are sent; the add placeholder is not.
        if (displayList != null && displayList.size > 0) {
            businessFeedbackVO.photos.addAll(displayList.filter { it.photoKey != "default_add" })
        }

        // 提交反馈
        if (CommonUtils.isFastClick()) {
            // The presenter is called only when CommonUtils.isFastClick() returns true; otherwise
            // the validated form is not sent.
            getPresenter()?.submitFeedback(businessFeedbackVO)
        }
    }

    fun handleSelectedMedia(obtainMultipleResult: List<LocalMedia>, type: String) {
        Logger.log("onActivityResult 111")
        // Only the first item is read, and openGallery2's single-select mode returns only one.
        var localMedia: LocalMedia = obtainMultipleResult[0];
        // The compressed file is preferred. On Android 10 (Q) and above the fallback is
        // originalPath and then realPath; below it, the fallback is the plain path.
        var path: String? = localMedia.compressPath
        // 3. 判断压缩路径是否为空
        if (CommonUtils.isEmptyString(path)) {
            // 4. 根据SDK版本获取原始路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = localMedia.originalPath ?: localMedia.realPath
            } else {
                path = localMedia.path
            }
        }
        // 6. 防止快速点击
        if (CommonUtils.isFastClick()) {
            // photoList still includes the placeholder here, so when one is present its size is
            // one more than the number of photos.
            if (photoList != null && photoList.size < 12) {
                getPresenter()?.uploadImage(File(path))
            } else {
                val tip = resources.getString(R.string.photo_size_tip)
                val message = String.format(tip, 10)
                CustomToast(
                    this,
                    message
                ).show()
            }
        }
        Logger.log("onActivityResult 22 " + path)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for the gallery's request code 10000 are handled.
        if (RESULT_OK == resultCode && requestCode == 10000) {
            // 1. 记录开始处理日志
            Logger.log("onActivityResult 00")
            // 2. 获取选中的媒体文件列表
            val result: ArrayList<LocalMedia> = PictureSelector.obtainSelectorList(data)
            // Only the first item's MIME type is checked; a non-image shows photo_type_tip and
            // nothing is uploaded.
            if (FileUtils.isImageFile(result.get(0).getMimeType())) {
                handleSelectedMedia(result, "ODOMETER")
            } else {
                val message = resources.getString(R.string.photo_type_tip)
                CustomToast(
                    this,
                    message
                ).show()
            }
        }
    }


}
