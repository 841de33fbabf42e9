package com.solmeza.serviceengineer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.network.UserSession
import app.config.UrlConfig
import app.util.Logger as DebugLogger
import event.bus.EventBus2
import app.nav.AppUtils
import app.nav.initThirdSdks
import app.util.Logger
import app.base.ApkInstaller
import app.base.CustomToast
import app.base.PrefsCache
import com.solmeza.serviceengineer.basepackage.base.BaseActivity
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.basepackage.widget.HomeBottomBarItemCustomView
import com.solmeza.serviceengineer.claim.ClaimFragment
import com.solmeza.serviceengineer.finance.ui.VehicleWarningListActivity
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.home.ui.PersonalFragment
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.mainwz.MainFragment
import com.solmeza.serviceengineer.mainwz.ui.ApprovalFileWebActivity as ApprovalWebActivity
import com.solmeza.serviceengineer.mainwz.ui.CrmWebViewActivity
import com.solmeza.serviceengineer.mainwz.ui.MessageFragment
import com.solmeza.serviceengineer.mainwz.ui.UniverseDialog
import com.solmeza.serviceengineer.partsearch.ui.PartSearchFragment
import com.solmeza.serviceengineer.repairinstruction.ui.RepairInstructionFragment
import com.solmeza.serviceengineer.saleslead.SealsLeadFragment
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportFragment
import com.solmeza.serviceengineer.truckhome.ui.TruckHomeDetailActivity
import com.solmeza.serviceengineer.workorder.WorkOrderFragment
import com.solmeza.serviceengineer.workorder.bean.AllSelectEvent
import com.solmeza.serviceengineer.workorder.ui.WorkOrderAddActivity
import org.greenrobot.eventbus.Subscribe
import util.UrlHelper

class MainActivity : BaseActivity(),View.OnClickListener{
    private var targetFragment: Fragment? = null
    private var previousFragment: Fragment? = null
    lateinit var home_bottom_bar_home_item: HomeBottomBarItemCustomView
    lateinit var home_bottom_bar_two_item: HomeBottomBarItemCustomView
    lateinit var universeButton: LinearLayout  // 宇宙_按钮
    lateinit var home_bottom_bar_four_item: HomeBottomBarItemCustomView
    lateinit var home_bottom_bar_personal_item: HomeBottomBarItemCustomView

    private var workOrderFragment: WorkOrderFragment? = null
    private var technicalSupportFragment: TechnicalSupportFragment? = null
    private var partSearchFragment: PartSearchFragment? = null
    private var sealsLeadFragment: SealsLeadFragment? = null
    private var messageFragment: MessageFragment? = null
    private var claimFragment: ClaimFragment? = null
    private var personalFragment: PersonalFragment? = null
    private var lastBackPressTime: Long = 0

    private val tag = "MainActivity"

    private var fragmentCache: SparseArray<Fragment> = SparseArray()   // 缓存所有页面fragment
    private var currentIndex: Int = -1  // 当前没有tab项被选中

    private var hasPermission = true

    private var initFlag = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        Logger.print("savedInstanceState==null"+(savedInstanceState==null))
        if (savedInstanceState != null) {

            val lastindex = savedInstanceState.getInt(lastIndexKey)
            //切换底部Tab状态
            updateTabState(lastindex, currentIndex)
            currentIndex = lastindex
        } else { // 第一次启动App
            workOrderFragment = WorkOrderFragment.newInstance()
            technicalSupportFragment = TechnicalSupportFragment.newInstance()
            partSearchFragment = PartSearchFragment.newInstance()
            // 切换Fragment
            switchFragment(0)
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun switchFragment(index: Int) {
        val ft = supportFragmentManager.beginTransaction()
        //在ft事物提交之前都是会去以tagname去判断在fragemntmannger中有没有对应的fragment，若有则返回
        targetFragment = supportFragmentManager.findFragmentByTag(index.toString())
        // On first use currentIndex is -1, so this looks up the tag "-1", finds nothing, and there
        // is no previous fragment to hide.
        previousFragment = supportFragmentManager.findFragmentByTag(currentIndex.toString())

        when {
            index != currentIndex -> {
                previousFragment?.let { ft.hide(it) }
                when {
                    targetFragment == null -> {
                        targetFragment = getFragment(index)
                        ft.add(R.id.layout_fragment_container, targetFragment!!, index.toString())
                    }

                    else -> ft.show(targetFragment!!)
                }
            }
        }
        // Only reached after a state restore: currentIndex already holds the saved index, but if
        // no fragment with that tag survived, one is added so the screen is not left empty.
        if (currentIndex == index && targetFragment == null) {

            targetFragment = getFragment(index)
            ft.add(R.id.content, targetFragment!!, index.toString())
        }


         ft.commit()
        // This must run before currentIndex is updated, because updateTabState compares index
        // against currentIndex and returns early when they are equal.
        updateTabState(index, currentIndex)

        currentIndex = index
    }
    private fun getFragment(index: Int): Fragment {
        // The cache is keyed by tab index, so each index creates its fragment at most once per
        // activity instance, and later switches reuse it.
        var fragment: Fragment? = fragmentCache.get(index)
        if (fragment == null) {
            when (index) {
                0 -> {//dashboard
                    fragment = MainFragment.newInstance()
                }
                // Only indexes 0 to 9 are handled. Any other index leaves fragment null, and the
                // !! in the return throws.
                1 -> {//workorder
                    fragment = workOrderFragment ?: WorkOrderFragment.newInstance()
                }
                2 -> {//technical
                    fragment = technicalSupportFragment ?: TechnicalSupportFragment.newInstance()
                }
                3 -> {
                    fragment = RepairInstructionFragment.create()
                }
                4 -> {//partsearch
                    fragment = partSearchFragment ?: PartSearchFragment.newInstance()
                }
                5 -> {
                    // Index 5 and index 8 both resolve to a ClaimFragment, but each index caches
                    // its own instance under its own key.
                    fragment = claimFragment ?: ClaimFragment.create()
                }
                6 -> {
                    fragment = personalFragment ?: PersonalFragment.createWithState()
                }
                7->{//clues
                    fragment=sealsLeadFragment ?: SealsLeadFragment.newInstance()
                }
                8->{
                    fragment= claimFragment ?: ClaimFragment.create()
                }
                9->{
                    fragment=messageFragment ?: MessageFragment.create()

                }
            }
            // Only reached when nothing was cached for this index, so an existing entry is never
            // replaced.
            fragmentCache.put(index, fragment)
        }
        return fragment!!
    }
    /**
     * Only indexes 0, 1, 6, 7 and 9 have bottom-bar items. Other indexes, including -1 before any
     * tab is chosen, change nothing.
     */
    fun resetTabIcon(index: Int) {
        Logger.debug(tag, "lastTab index:" + index)

        when (index) {
            0 -> {
                home_bottom_bar_home_item.setSelectState(false)
                home_bottom_bar_home_item.getImageView().setImageResource(R.mipmap.ic_home_nor)
            }
            1 -> {
                home_bottom_bar_four_item.setSelectState(false)
                home_bottom_bar_four_item.getImageView().setImageResource(R.mipmap.ic_work_nor)
            }

            6 -> {
                home_bottom_bar_personal_item.setSelectState(false)
                home_bottom_bar_personal_item.getImageView().setImageResource(R.mipmap.ic_personal_nor)
            }
            // Index 7 and index 9 share the same bottom-bar view, so whichever of the two was
            // selected last decides its icon.
            7->{
                home_bottom_bar_two_item.setSelectState(false)
                home_bottom_bar_two_item.getImageView().setImageResource(R.mipmap.ic_clue)
            }
            9->{
                home_bottom_bar_two_item.setSelectState(false)

                home_bottom_bar_two_item.getImageView().setImageResource(R.mipmap.ic_famessage_nor)
            }



        }
    }
    /**
    跳转到web页，进行h5对web的交互
     */
    fun openCrmWebView(menuUrl:String){
        // The session token, user id and name are sent as query parameters appended after menuUrl.
        // languageCode and index are fixed values.
        CrmWebViewActivity.Launcher.launch(this,
            UrlConfig.getClientCrmUrl()+menuUrl+
                    "?token=${UserSession.instance.token}&userId=${UserSession.instance.userId}&userName=${UserSession.instance.userName}&userType=xxx&languageCode=zh-CN&index=-1")

    }

    fun selectTabIcon(index: Int) {
        when (index) {
            0 -> {
                home_bottom_bar_home_item.setSelectState(true)
                home_bottom_bar_home_item.getImageView().setImageResource(R.mipmap.ic_home_select)
            }
            1 -> {
                home_bottom_bar_four_item.setSelectState(true)
                home_bottom_bar_four_item.getImageView().setImageResource(R.mipmap.ic_work_select)
            }

            6 -> {
                home_bottom_bar_personal_item.setSelectState(true)
                home_bottom_bar_personal_item.getImageView().setImageResource(R.mipmap.ic_personal_select)
            }
            7->{
                home_bottom_bar_two_item.setSelectState(true)
                home_bottom_bar_two_item.getImageView().setImageResource(R.mipmap.ic_clue_select)
            }
            9->{
                home_bottom_bar_two_item.setSelectState(true)
                home_bottom_bar_two_item.getImageView().setImageResource(R.mipmap.ic_famessage_select)
            }

        }
    }

    fun updateTabState(index: Int, lastTab: Int) {
        // The guard compares against the current field, not against lastTab. Callers must
        // therefore call this before they assign the new currentIndex.
        if (index == currentIndex) { // 如果index和lastTag相等则直接return出去
            return
        }
        selectTabIcon(index)
        resetTabIcon(lastTab)

   }



    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    fun shouldShowBottomBar(): Boolean {
        return true

    }

    override fun onClick(v: View?) {
        when (v?.id) {
        R.id.home_bottom_bar_home_item -> {
            switchFragment(0)

        }
        R.id.home_bottom_bar_two_item -> {
            switchFragment(9)


        }
        R.id.universe_btn -> {
            universeDialog?.show()
            /**
             * 宇宙_按钮_显示+转45度
             */
            rotateUniverseButton()


        }
        R.id.home_bottom_bar_four_item -> {
            switchFragment(1)
        }

        R.id.home_bottom_bar_personal_item -> {
            switchFragment(6)
        }
        }
    }
    override fun initViews(savedInstanceState: Bundle?) {
        home_bottom_bar_home_item = findViewById(R.id.home_bottom_bar_home_item)
        universeButton = findViewById(R.id.universe_btn)
        home_bottom_bar_four_item = findViewById(R.id.home_bottom_bar_four_item)
        home_bottom_bar_two_item = findViewById(R.id.home_bottom_bar_two_item)
        home_bottom_bar_personal_item = findViewById(R.id.home_bottom_bar_personal_item)
        setupUniverseDialog()

        // If the flag was never stored, the default is true.
        hasPermission = PrefsCache.getInstance().get("permissionflag", true) as Boolean


    }
    val universeDialog: UniverseDialog? by lazy { UniverseDialog(this) }
    /**
     * The install path is read from the activity's own launch intent, not from the result data
     * passed in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 8 means the installer screen has returned, so the pending APK is installed.
        if (requestCode == 8) {
            var path = intent.getStringExtra("installPath")
            if (path != null) {
                ApkInstaller.install(path,this)
            }

        }

    }


    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // A second back press within 2000 ms exits. Otherwise the time is recorded and the exit
        // tip is shown. For example, presses at t=0 and t=1500 exit, while presses at t=0 and
        // t=2500 only show the tip twice.
        if (currentTime - lastBackPressTime < 2000) {
            super.onBackPressed()

        } else {
            lastBackPressTime = currentTime
            AppUtils.showToast(this,getString(R.string.exit_tip))
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Clears the event bus subscriptions when the activity is destroyed.
        EventBus2.getInstance().clear()
        Logger.info(tag, "onDestroy")
        // Clearing the cache and resetting the index makes a later instance start from a blank tab
        // state.
        fragmentCache.clear()
        currentIndex = -1


    }
    private var lastIndexKey = "lastindex"

    override fun onResume() {
        super.onResume()
        // 检查标志，避免重复初始化
         var inited = PrefsCache.getInstance().get("init_third_sdk", false) as Boolean
        // The flag is read on every resume. Third-party SDKs are initialized each time it is still
        // false.
        if (!inited) {
            initThirdSdks(this.application)
        }

        // Runs on every resume, so a pending scheme stored in prefs is handled as soon as the
        // activity returns to the foreground.
        handleScheme()

    }

   override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(lastIndexKey, currentIndex)
    }

    fun rotateUniverseButton(duration: Float = 0.0F, degree: Float = 45.0F) {
        DebugLogger.log("dealAnimation")
        val rotateAnimation =
            RotateAnimation(duration, degree, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f)
        // fillAfter keeps the view at the end angle after the animation, so the next rotation
        // continues from where this one stopped.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 500
        findViewById<ImageView>(R.id.universe_btn_img).startAnimation(rotateAnimation)

    }
    fun handleScheme() {

          // Each branch clears its own prefs keys before navigating, so the same scheme is not
          // handled again on the next resume.
          var schema= PrefsCache.getInstance().get( "service_engineer_schema", "")
        var clueId= PrefsCache.getInstance().get("clue_id", "") as String
        var clueNumber= PrefsCache.getInstance().get("clue_number", "") as String
        var actUrl= PrefsCache.getInstance().get("act_url", "") as String
        DebugLogger.log("dealScheme :"+schema)

        if (schema == "car_waining_list") {
            PrefsCache.getInstance().put("service_engineer_schema", "")
            AppUtils.openActivity(this, VehicleWarningListActivity::class.java)
        } else if (schema == "car_waining_list") {
            PrefsCache.getInstance().put("service_engineer_schema", "")
            AppUtils.openActivity(this, VehicleWarningListActivity::class.java)
        }
        else if(schema=="act_detail_info"){
            PrefsCache.getInstance().put("service_engineer_schema", "")
            PrefsCache.getInstance().put("act_url", "")
            // The act_url key is cleared whether or not it held a value. An empty URL only
            // consumes the scheme without opening a page.
            if(!TextUtils.isEmpty(actUrl)){
                val bundle = Bundle()
                bundle.putString("web_url", UrlHelper.resolve(actUrl))
                AppUtils.openActivityWithBundle(this, bundle, ApprovalWebActivity::class.java)
            }

        }
        else if(schema=="clue_detail_info"){
            // Clue id and number are opened even when they are empty, because only the scheme
            // value is checked.
            PrefsCache.getInstance().put("service_engineer_schema", "")
            PrefsCache.getInstance().put("clue_id", "")
            PrefsCache.getInstance().put("clue_number", "")
            val bundle = Bundle()
            bundle.putString("id", clueId)
            bundle.putString("clueNumber", clueNumber)
            AppUtils.openActivityWithBundle(this, bundle, TruckHomeDetailActivity::class.java)
        }

    }

    @Subscribe
    fun onSelectEvent(select: SelectFragmentEvent) {
        // Any subscriber event can switch tabs. The same index rules as getFragment apply, so an
        // index outside 0 to 9 throws.
        switchFragment(select.switchFragmentType)
    }

    fun setupUniverseDialog() {
        // Items 0, 1 and 3 require the FACILITATOR role and otherwise show a no-permission toast.
        // Item 2 has no role check.
        universeDialog?.setInputCollectAction { type, _ ->
            when(type) {
                0 -> {
                    if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        WorkOrderAddActivity.start(this@MainActivity)
                    }else{
                        CustomToast(this@MainActivity,"暂无权限").show()
                    }

                }
                1 -> {
                    if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        switchFragment(1)
                        // The switch is made first, so the work order fragment exists before the
                        // filter event is posted.
                        supportFragmentManager.executePendingTransactions()
                        EventBus2.getInstance().post(AllSelectEvent(1))
                    }else{
                        CustomToast(this@MainActivity,"暂无权限").show()
                    }
                }
                2 -> {
                    //商机明细
                    openCrmWebView("opportunity/opportunityQuickEdit////")

                }
                3 -> {
                    //核单
                    if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        openCrmWebView("confirmcar/sendorderlist")
                    }else{
                        CustomToast(this@MainActivity,"暂无权限").show()
                    }


                }
                4 -> {
                    rotateUniverseButton(45.0f,90.0f)
                }
            }

        }
    }

    companion object
}
