/*
 * Builds the personal page for the signed-in user and routes its taps. initView looks views up
 * through the findViewCached cache, wires every click, then shows or hides sections by the current
 * role identity and starts loads on the presenter. Answers return through the FacilitatorView
 * overrides, which fill the avatar, name, phone and score ring and build the dialogs that later
 * taps show. Changing the avatar runs from a permission request through SelectAvatarDialog and
 * PictureSelector to onActivityResult, which hands a compressed image to the presenter. showVoice
 * and onSoundSwitchChanged share two flags so that a loaded switch value is never sent back.
 */
package com.solmeza.serviceengineer.home.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import app.dialog2.ConfirmDialog
import app.base.FileUtils
import app.base.ImageLoader
import app.base.UserSession
import app.config.UrlConfig
import app.dialog.InvoiceInfoDialog
import app.dialog.ServiceContactDialog
import app.dialog.ServiceDetailDialog
import stack.ActivityStack
import app.nav.AppUtils
import app.util.CameraRationaleDialog
import app.util.CompressEngine
import app.util.ImageEngineFactory
import app.base.StatusBarUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.Presenter.PeraonalPresenter
import com.solmeza.serviceengineer.home.bean.FacilitatorDetailBean
import com.solmeza.serviceengineer.home.bean.PersonalLabelBean
import com.solmeza.serviceengineer.home.bean.VoiceBean
import com.solmeza.serviceengineer.home.bean.VoiceSetBean
import com.solmeza.serviceengineer.home.ui.dialog.LogoutCountDialog
import com.solmeza.serviceengineer.home.ui.dialog.SelectAvatarDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.login.ui.AuthorityManagementActivity
import com.solmeza.serviceengineer.login.ui.ChangePwdActivity
import com.solmeza.serviceengineer.repairinstruction.ui.MainWebViewActivity
import com.solmeza.serviceengineer.webview.HtmlActivity
import com.solmeza.serviceengineer.widget.CirclePercentView
import app.util.Logger
import permission.PermissionCallback
import permission.PermissionRequester
import briderix.FacilitatorView
import briderix.VoiceView
import java.io.File

/**
 * Serves both as the view the presenter answers through FacilitatorView and as the single click
 * listener for every tappable view, which onClick tells apart by view id.
 */
class PersonalFragment : BaseMvpFragment<FacilitatorView, VoiceView>(), View.OnClickListener,
    FacilitatorView {
    private var identityTextView: TextView? = null
    private var userInfoLayout: LinearLayout? = null
    /**
     * Maps a view id to the view found in the current fragment view. findViewCached fills it
     * lazily and onDestroyView empties it, because entries would otherwise point at views of a
     * destroyed layout.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * The three dialog fields stay null until a detail answer builds them, so taps before that
     * reach a null dialog and show nothing. Each answer replaces the dialog with a fresh one that
     * holds the latest data.
     */
    private var infoDialog: InvoiceInfoDialog? = null
    private var scoreDialog: ServiceContactDialog? = null
    private var detailDialog: ServiceDetailDialog? = null
    private var serviceTextView: TextView? = null
    private var avatarDialog: SelectAvatarDialog? = null
    private var avatarTextView: TextView? = null
    private var logoutTextView: TextView? = null
    private var scoreCircle: CirclePercentView? = null
    private var soundSwitch: Switch? = null
    // showVoice is setting the loaded value; the user has changed the switch (a later load answer is stale)
    private var showingVoice = false
    private var voiceChangedByUser = false
    private var logoutLayout: RelativeLayout? = null
    /**
     * Created on first access, which happens in bindClickListeners during initView, so the
     * fragment must already be attached to an activity for the cast to succeed.
     */
    val logoutDialog: LogoutCountDialog by lazy {
        LogoutCountDialog(activity as Activity)
    }

    companion object {
        /**
         * Stores backState in the arguments under "personalBackState", with 0 when it is omitted,
         * so the value is restored when the system re-creates the fragment.
         */
        fun createWithState(backState: Int = 0): PersonalFragment {
            val fragment = PersonalFragment()
            val args = Bundle()
            args.putInt("personalBackState", backState)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): VoiceView {
        return PeraonalPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_person
    }

    override fun onLazyLoad() {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initToolbar()
        userInfoLayout = view.findViewById(R.id.ll_user_info)
        identityTextView = view.findViewById(R.id.tv_operate_detail)
        serviceTextView = view.findViewById(R.id.tv_service_evaluate)
        avatarTextView = view.findViewById(R.id.tv_change_avatar)
        logoutTextView = view.findViewById(R.id.tv_risk_evaluate)
        scoreCircle = view.findViewById(R.id.circle_score_view)
        soundSwitch = view.findViewById(R.id.sound_switch)
        logoutLayout = view.findViewById(R.id.rl_logout_account)

        // Clicks are bound before the role branches run; a view that a branch hides keeps its
        // listener but cannot be tapped while it is GONE.
        bindClickListeners()

        // The identity is compared as the enum's name string. An identity that matches none of the
        // three branches leaves every section at its layout visibility and starts no load.
        // identityTextView stays visible only for FACILITATOR, since the other two branches hide
        // it.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            (findViewCached(R.id.tv_operate_board) as QMUIAlphaTextView).visibility =
                View.VISIBLE
            identityTextView?.visibility = View.GONE
            serviceTextView?.visibility = View.GONE
            logoutTextView?.visibility = View.GONE
            (findViewCached(R.id.rl_sound_setting) as RelativeLayout?)?.visibility =
                View.GONE
            // SOLMEZA sees the operation board but no score ring, sound setting or evaluation
            // entries.
            scoreCircle?.visibility = View.GONE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            // Facilitators and engineers load their labels with the same request (getUserLabel);
            // the result arrives in showPersonalLabel.
            presenter?.showVoiceError(UserSession.getInstance().userId)
            (findViewCached(R.id.tv_operate_board) as QMUIAlphaTextView).visibility = View.GONE
            (findViewCached(R.id.rl_sound_setting) as RelativeLayout?)?.visibility =
                View.VISIBLE
            scoreCircle?.visibility = View.VISIBLE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            identityTextView?.visibility = View.GONE
            (findViewCached(R.id.tv_operate_board) as QMUIAlphaTextView).visibility = View.GONE
            (findViewCached(R.id.rl_sound_setting) as RelativeLayout?)?.visibility =
                View.VISIBLE
            scoreCircle?.visibility = View.VISIBLE
            presenter?.showVoiceError(UserSession.getInstance().userId)
        }


        // Builds the footer label as dashes, the localized "versions" text, the version number,
        // then dashes again.
        val sb = StringBuilder()
        sb.append("——  ")
        sb.append(getString(R.string.versions))
        sb.append("1.7.2")
        sb.append("——")

        (findViewCached(R.id.tv_version) as TextView).setText(sb)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Pads the toolbar top by the status bar height so its title sits below the status bar over
     * the drawn background. The back arrow is INVISIBLE rather than GONE, so it still takes up its
     * space and the title keeps its position.
     */
    private fun initToolbar() {
        (findViewCached(R.id.rl_tool_bar) as RelativeLayout).setBackgroundResource(
            R.mipmap.ic_personal_top_bg
        )

        (findViewCached(R.id.rl_tool_bar) as RelativeLayout).setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(context),
            0,
            0
        )

        (findViewCached(R.id.iv_back) as ImageView).visibility = View.INVISIBLE

        (findViewCached(R.id.tv_title) as TextView).text = getString(R.string.personal_home)
    }

    /**
     * ObjectAnimator finds the ring's "percentage" setter by name and animates it from 0 to the
     * share of maxScore over 1000 ms, while the text shows the raw score at once. Example:
     * maxScore 5 and score 4.5 give 100 × 4.5 / 5 = 90, and the text reads "4.5"; a whole score of
     * 4 reads "4.0" because it is a Float.
     */
    private fun animateScore(maxScore: Int, score: Float) {
        val scoreAnimator = ObjectAnimator.ofFloat(scoreCircle, "percentage", 0F, 100F * score / maxScore)
        scoreAnimator.duration = 1000
        scoreAnimator.start()
        scoreCircle?.setText(score.toString())
    }

    /**
     * Runs every time the page becomes visible, not only once, so the calls for each identity
     * repeat on every return. FACILITATOR and ENGINEER make the same two calls, and any other
     * identity makes none.
     */
    override fun onVisible() {
        super.onVisible()
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            presenter?.showVoiceName(UserSession.getInstance().userId)
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            presenter?.startRecording()
            presenter?.hideProgress()
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            presenter?.startRecording()
            presenter?.hideProgress()
        }
    }

    /**
     * Shows a success toast, then loads the given url into the avatar, with the default user image
     * as the placeholder.
     */
    override fun showFacilitatorMessage(url: String) {
        AppUtils.showToast(
            this,
            resources
                .getString(R.string.update_avatar_success)
        )
        ImageLoader.loadImage(
            requireContext(),
            url,
            findViewCached(R.id.personal_photo_image) as QMUIRadiusImageView,
            R.mipmap.ic_default_user
        )
    }

    /**
     * Opens the same confirmation dialog as the logout row, and confirming goes through
     * confirmLogout.
     */
    override fun hideFacilitatorLoading() {
        val dialog = ConfirmDialog(activity as Activity)
        dialog.setOnConfirmListener { confirmLogout(it) }
        dialog.show()
    }

    /**
     * The device goes offline only once the user confirms; the app exits when that call has
     * answered (while the session still carries its token). SOLMEZA sends no call and exits.
     */
    private fun confirmLogout(view: View) {
        if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            presenter?.showVoiceText(UserSession.getInstance().deviceUdid)
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            presenter?.showVoiceText(UserSession.getInstance().deviceUdid)
        } else {
            ActivityStack.getInstance().exitApp()
        }
    }

    /**
     * Fills the header from a detail answer. The name and phone come from UserSession, not from
     * the answer, and only the contact dialog is built here. Nothing happens when data is null, a
     * null score leaves the ring untouched, and requireContext throws if the fragment is no longer
     * attached.
     */
    override fun showFacilitatorDetail(result: FacilitatorDetailBean) {
        val data = result.data
        data?.let {
            ImageLoader.loadImage(
                requireContext(),
                it.photoUrl,
                findViewCached(R.id.personal_photo_image) as QMUIRadiusImageView,
                R.mipmap.ic_default_user
            )
            (findViewCached(R.id.tv_person_name) as TextView).text =
                UserSession.getInstance().realName

            (findViewCached(R.id.tv_person_phone) as TextView).text =
                UserSession.getInstance().mobile

            (it.score)?.let { score -> animateScore(5, score.toFloat()) }

            showScoreDialog(it)
        }
    }

    /**
     * Shows the role name from the label answer; a null data leaves the type text as it was.
     */
    override fun showPersonalLabel(result: PersonalLabelBean) {
        val data = result.data

        data?.let {
            (findViewCached(R.id.tv_person_type) as TextView).text = data.roleName
            Logger.debug("TAG", "getUserLabel" + it.roleName)
        }
    }

    /**
     * Fills the header the same way as showFacilitatorDetail, with three differences. A null score
     * animates the ring to 0, and the image load is skipped when the fragment is detached. All
     * three dialogs are built from this answer, so the info, contact and detail taps work only
     * after it arrives. An exception from the animation is printed and does not stop the dialogs
     * from being built.
     */
    override fun showFacilitatorEdit(result: FacilitatorDetailBean) {
        val data = result.data
        data?.let {
            this.context?.let { ctx ->
                ImageLoader.loadImage(
                    ctx,
                    it.photoUrl,
                    findViewCached(R.id.personal_photo_image) as QMUIRadiusImageView,
                    R.mipmap.ic_default_user
                )
            }
            (findViewCached(R.id.tv_person_name) as TextView).text =
                UserSession.getInstance().realName

            (findViewCached(R.id.tv_person_phone) as TextView).text =
                UserSession.getInstance().mobile

            try {
                if (it.score == null) {
                    animateScore(5, 0F)
                } else {
                    (it.score)?.let { score -> animateScore(5, score.toFloat()) }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            showInfoDialog(it)
            showScoreDialog(it)
            showDetailDialog(it)
        }
    }

    /**
     * Works like showFacilitatorDetail but also writes roleName into the type text and builds no
     * dialogs.
     */
    override fun showFacilitatorSaved(result: FacilitatorDetailBean) {
        val data = result.data
        data?.let {
            ImageLoader.loadImage(
                requireContext(),
                it.photoUrl,
                findViewCached(R.id.personal_photo_image) as QMUIRadiusImageView,
                R.mipmap.ic_default_user
            )
            (findViewCached(R.id.tv_person_name) as TextView).text =
                UserSession.getInstance().realName

            (findViewCached(R.id.tv_person_phone) as TextView).text =
                UserSession.getInstance().mobile

            (it.score)?.let { score -> animateScore(5, score.toFloat()) }

            (findViewCached(R.id.tv_person_type) as TextView).text = data.roleName
        }
    }


    /**
     * Each of these builders creates a new dialog over the host activity and keeps it in its field
     * for the matching tap in onClick; the dialog is not shown here.
     */
    fun showInfoDialog(result: FacilitatorDetailBean.Data) {
        infoDialog = InvoiceInfoDialog(activity as Activity).apply {
            setInvoiceInfo(result)
        }
    }

    fun showDetailDialog(result: FacilitatorDetailBean.Data) {
        detailDialog = ServiceDetailDialog(activity as Activity).apply {
            setServiceInfo(result)
        }
    }

    fun showScoreDialog(result: FacilitatorDetailBean.Data) {
        scoreDialog = ServiceContactDialog(activity as Activity).apply {
            setManagerInfo(result)
        }
    }

    /**
     * Every tappable view shares this fragment as its listener. Views looked up through
     * findViewCached may be null, and the safe calls then skip them.
     */
    fun bindClickListeners() {
        serviceTextView?.setOnClickListener(this)
        userInfoLayout?.setOnClickListener(this)
        identityTextView?.setOnClickListener(this)
        avatarTextView?.setOnClickListener(this)
        logoutTextView?.setOnClickListener(this)
        (findViewCached(R.id.rl_change_phone) as RelativeLayout?)?.setOnClickListener(this)
        (findViewCached(R.id.tv_operate_board) as QMUIAlphaTextView?)?.setOnClickListener(this)
        (findViewCached(R.id.personal_photo_image) as QMUIRadiusImageView?)?.setOnClickListener(this)
        (findViewCached(R.id.rl_logout) as RelativeLayout?)?.setOnClickListener(this)
        (findViewCached(R.id.rl_protocol) as RelativeLayout?)?.setOnClickListener(this)
        (findViewCached(R.id.rl_change_pwd) as RelativeLayout?)?.setOnClickListener(this)
        (findViewCached(R.id.rl_manager) as RelativeLayout?)?.setOnClickListener(this)

        soundSwitch?.setOnClickListener(this)
        // The new state travels through the checked-change listener, not the click listener; the
        // click branch in onClick only logs.
        soundSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSoundSwitchChanged(buttonView, isChecked)
        }
        logoutLayout?.setOnClickListener(this)

        // The dialog's select callback passes the current user id and the fixed argument 2 to the
        // presenter.
        logoutDialog.setSelectCallback {
            presenter?.showVoiceProgress(UserSession.getInstance().userId, 2)
        }
    }

    /**
     * Branches on the tapped view id; a null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {

        val id = v?.id

        when (id) {
            R.id.tv_service_evaluate -> {
                val serviceEvaluationUrl = UrlConfig.getServiceEvaluationUrl()
                // The token and user id are appended straight after the base url with no separator
                // added, so getServiceEvaluationUrl must already end in "?" or "&". Only the base
                // url is logged.
                val urlString = "${serviceEvaluationUrl}token=${UserSession.getInstance().authorization}&userId=${UserSession.getInstance().userId}"

                Logger.log("url:${serviceEvaluationUrl}")
                MainWebViewActivity.start(activity as Activity, urlString)

            }

            R.id.tv_operate_board -> {
                // The token is sent as a query parameter on the operation board page, which only
                // SOLMEZA users can see.
                val operationUrl = UrlConfig.getNspUrl() + "/wzmobile/operationBoard?token=" + UserSession.getInstance().authorization
                MainWebViewActivity.start(activity as Activity, operationUrl)
            }

            // Only a FACILITATOR gets the detail dialog from the user info row; for other
            // identities the tap has no effect.
            R.id.ll_user_info -> {
                if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
                    detailDialog?.show()
                }
            }

            R.id.tv_risk_evaluate -> {
                scoreDialog?.show()
            }

            R.id.tv_operate_detail -> {
                infoDialog?.show()
            }

            R.id.tv_change_avatar -> {

                // onGranted starts the watermark screen, and onDenied does nothing, so a refusal
                // leaves the page as it was.
                PermissionRequester.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.READ_MEDIA_IMAGES)
                    .permission(Manifest.permission.READ_MEDIA_VIDEO)
                    .permission(Manifest.permission.READ_MEDIA_AUDIO)
                    .interceptor(CameraRationaleDialog())
                    .request(object : PermissionCallback {
                        override fun onGranted(granted: List<String>, allGranted: Boolean) {
                            val intent = Intent(activity, WaterMarkNewActivity::class.java)
                            // A fragment is never an Activity, so this check always holds and
                            // FLAG_ACTIVITY_NEW_TASK is always added; the password screen below
                            // follows the same pattern.
                            if ((this@PersonalFragment as Any) !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(intent)
                        }

                        override fun onDenied(denied: List<String>, doNotAskAgain: Boolean) {}
                    })
            }

            R.id.sound_switch -> {
                Logger.log("personal_sound_switch")
            }

            R.id.personal_photo_image -> {
                checkAvatarPermission()
            }

            R.id.rl_logout -> {
                val dialog =
                    ConfirmDialog(activity as Activity)

                dialog.setOnConfirmListener { confirmLogout(it) }
                dialog.show()
            }

            // Opens the notice page in HtmlActivity with a title and a url that carries the phone
            // from UserSession and the plantform=android parameter.
            R.id.rl_change_phone -> {
                val bundle = Bundle()
                bundle.putString("title_text", "修改手机号")
                val phone = UserSession.getInstance().mobile
                bundle.putString(
                    "web_url",
                    UrlConfig.getModifyPhoneNoticeUrl() + "?phone=" + phone + "&plantform=android"
                )
                AppUtils.startFragmentActivityWithBundle(
                    requireActivity(),
                    bundle,
                    HtmlActivity::class.java
                )

            }

            R.id.rl_change_pwd -> {
                val intent = Intent(activity, ChangePwdActivity::class.java)
                if ((this as Any) !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }

            // Starts the screen only while the fragment is attached, and skips it when activity is
            // null; the protocol row works the same way.
            R.id.rl_manager -> {
                activity?.let { AppUtils.startFragmentActivity(it, AuthorityManagementActivity::class.java) }
            }

            R.id.rl_protocol -> {
                activity?.let {
                    MainWebViewActivity.start(it, "https://app.company.example/#/agreement/yf/privacy")
                }
            }

            // Confirming inside this dialog reaches the select callback set in bindClickListeners.
            R.id.rl_logout_account -> {
                logoutDialog.show()
            }
        }
    }


    /**
     * Once the user has changed the switch, the loaded value is skipped. Setting isChecked fires
     * the checked-change listener synchronously, so showingVoice is true for exactly that call and
     * onSoundSwitchChanged returns before sending. Clearing the flag afterwards lets later user
     * changes go through.
     */
    override fun showVoice(voiceBean: VoiceBean) {
        Logger.debug("TAG", "getSoundvoiceConfig:" + voiceBean.data)
        if (voiceChangedByUser) return
        showingVoice = true
        soundSwitch?.isChecked = voiceBean.data
        showingVoice = false
    }

    /**
     * Only logs the answer; the switch keeps the state the user gave it.
     */
    override fun showVoiceSet(voiceSetBean: VoiceSetBean) {
        Logger.debug("TAG", "setVoiceConfigRemind:" + voiceSetBean.data)
    }


    /**
     * Opens the camera for one image with compression; the result returns to onActivityResult
     * under request code 909.
     */
    fun openCamera2() {
        PictureSelector.create(this)
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
            .setCompressEngine(CompressEngine())
            .forResultActivity(909)

    }

    /**
     * Opens the gallery for exactly one image with compression and the shared image engine; the
     * result returns under request code 188.
     */
    fun openGallery3() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .setCompressEngine(CompressEngine())
            .setImageEngine(ImageEngineFactory.create())
            .forResult(188)
    }

    /**
     * Only RESULT_OK answers are handled, so a cancelled pick does nothing. Each branch reads the
     * first selected item and requires it to be compressed with an image mime type, showing the
     * not-supported toast otherwise. It then hands the compressed file with the current user id to
     * uploadVoiceFile; an empty compressPath uploads nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val selectList: MutableList<LocalMedia?>? = PictureSelector.obtainSelectorList(data)
                if (!selectList?.get(0)?.isCompressed!! || !FileUtils.isImageFile(
                        selectList.get(
                            0
                        )?.mimeType
                    )
                ) {
                    AppUtils.showToast(
                        this,
                        getString(R.string.not_support_fiel)
                    )
                    return
                }
                val path = selectList.get(0)?.compressPath
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    presenter?.uploadVoiceFile(UserSession.getInstance().userId, file)
                }
            }

            // This branch takes the camera shot from openCamera2 and does the same work as the
            // branch above.
            if (requestCode == 909) {
                val selectList: MutableList<LocalMedia?>? = PictureSelector.obtainSelectorList(data)
                if (!selectList?.get(0)?.isCompressed!! || !FileUtils.isImageFile(
                        selectList.get(
                            0
                        )?.mimeType
                    )
                ) {
                    AppUtils.showToast(
                        this,
                        getString(R.string.not_support_fiel)
                    )
                    return
                }
                val path = selectList.get(0)?.compressPath
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    presenter?.uploadVoiceFile(UserSession.getInstance().userId, file)
                }
            }
        }
    }

    /**
     * Returns at once when the fragment is detached. On grant the picker dialog opens, and on
     * denial nothing happens.
     */
    fun checkAvatarPermission() {
        activity ?: return
        PermissionRequester.with(this)
            .permission(Manifest.permission.READ_MEDIA_IMAGES)
            .permission(Manifest.permission.READ_MEDIA_VIDEO)
            .permission(Manifest.permission.READ_MEDIA_AUDIO)
            .permission(Manifest.permission.CAMERA)
            .permission(Manifest.permission.CAMERA)
            .interceptor(CameraRationaleDialog())
            .request(object : PermissionCallback {
                override fun onGranted(granted: List<String>, allGranted: Boolean) {
                    showAvatarDialog()
                }

                override fun onDenied(denied: List<String>, doNotAskAgain: Boolean) {}
            })
    }

    /**
     * The dialog and its two listeners are created once and then reused. If the fragment is
     * detached on the first call, the dialog stays null, show does nothing, and the next call
     * tries again.
     */
    fun showAvatarDialog() {
        if (avatarDialog == null) {
            activity?.let {
                avatarDialog = SelectAvatarDialog(it)
            }
            avatarDialog?.onAlbumClickListener = View.OnClickListener {
                openGallery3()
            }
            avatarDialog?.onTakePhotoClickListener = View.OnClickListener {
                openCamera2()
            }
        }
        avatarDialog?.show()
    }

    /**
     * Clears the cache after the view is gone so that a re-created view is looked up afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * getOrPut stores only a view it finds. When the fragment has no view or the id is missing,
     * the non-local return gives null without caching, so a later call searches again. A cached
     * view is returned until clearViewCache runs.
     */
    fun findViewCached(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }

    /**
     * 处理声音开关的选中变化事件
     */
    private fun onSoundSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        Logger.log("personal_sound_switch:" + isChecked)
        // Writing back the same state does not fire the listener again, since a CompoundButton
        // only notifies on a real change.
        soundSwitch?.isChecked = isChecked
        // A tap or a drag is the user's change and is sent; the loaded value is not sent back.
        if (showingVoice) return
        // Stays true for the rest of this instance, so every later showVoice answer is ignored and
        // the user's choice is kept.
        voiceChangedByUser = true
        presenter?.setRecordingState(isChecked)
    }


}
