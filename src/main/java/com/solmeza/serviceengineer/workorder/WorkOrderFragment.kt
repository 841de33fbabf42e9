/*
 * Hosts the work-order screen: a tab strip with a page per ticket status over a map that shows
 * tickets near the camera centre, plus a select mode for taking several pending tickets at once.
 * initView builds the tabs, views and map. The signed-in role, read from
 * AppConfig.currentIdentity(), picks the tabs, which map parts show and the ticket status used for
 * map marks. Event-bus subscribers update the tab badges, select mode, the select-all box and the
 * current page, and a sticky event is parked in pendingSelectEvent so the page switch can wait
 * until the pager is built. The map's location source starts one AMapLocationClient per
 * activation, centres on the first good fix and stops; each camera move then asks the presenter
 * for nearby marks.
 */
package com.solmeza.serviceengineer.workorder

import event.bus.EventBus2
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils as SystemBarUtils
import collection.ListUtils as CollectionUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.widget.AnimButtons
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import com.solmeza.serviceengineer.workorder.bean.AllSelectEvent
import com.solmeza.serviceengineer.workorder.bean.NearByMark
import com.solmeza.serviceengineer.workorder.bean.NearTiket
import com.solmeza.serviceengineer.workorder.bean.SycSelectAllOrderEvent
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.event.SortEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderEvent
import com.solmeza.serviceengineer.workorder.event.WorkOrderUpTabEvent
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderFragmentPresenter
import com.solmeza.serviceengineer.workorder.ui.WorkOrderAddActivity
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDocumentActivity
import com.solmeza.serviceengineer.workorder.ui.WorkOrderExecutingFragment
import com.solmeza.serviceengineer.workorder.ui.WorkOrderFinishFragment
import com.solmeza.serviceengineer.workorder.ui.WorkOrderPendingFragment
import com.solmeza.serviceengineer.workorder.ui.WorkOrderTimeoutFragment
import app.util.Logger as DebugLog
import app.util.Logger
import app.apply.FilterPopup
import app.apply.WorkOrderSearchPopup
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.workorder.NearByMarkView
import kotlin.math.ceil
import app.dialog2.WorkOrderEngineerDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.nav.AppUtils
import app.base.StatusBarUtils as StatusBarUtil
import rxutil.RxSchedulers

// 定义一个名为 WorkOrderFragment 的类，继承自 BaseMvpFragment，并实现多个接口：NearByMarkView、View.OnClickListener、AMap.OnMapLoadedListener、AMap.OnMarkerClickListener、LocationSource、AMapLocationListener、AMap.OnCameraChangeListener
class WorkOrderFragment : BaseMvpFragment<NearByMarkView, WorkOrderFragmentPresenter>(), NearByMarkView, View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener {

    // 伴生对象，用于提供静态方法
    companion object {
        // newInstance 方法用于创建 WorkOrderFragment 的实例
        fun newInstance(): WorkOrderFragment {
            return WorkOrderFragment()
        }
    }

    // 私有变量，用于存储 locationClient、locationOption 等
    private var locationClient: AMapLocationClient? = null
    /**
     * Created together with locationClient in activate and reused while that client lives;
     * deactivate drops the client, so the next activate builds both again.
     */
    private var locationOption: AMapLocationClientOption? = null

    // 私有变量，用于存储地图是否展开状态
    private var isMapExpanded = false

    // WorkOrderPendingFragment 的实例
    lateinit var pendingFragment: WorkOrderPendingFragment

    // SelectFragmentEvent 的实例
    private var pendingSelectEvent: SelectFragmentEvent? = null

    // 私有变量，用于存储订阅对象
    private var subscription: Disposable? = null
    /**
     * Scratch value for the OnEvent badge loop: it holds the count chosen for the tab being
     * rebuilt and is passed to createTabView on the same pass.
     */
    private var tabBadge: Int = 0


    // ImageView 的变量，用于存储排序按钮
    private var iv_sort: ImageView? = null

    // ImageView 的变量，用于存储筛选按钮
    private var iv_filter: ImageView? = null

    // TabLayout 的变量，用于存储 TabLayout
    private var base_tab: TabLayout? = null

    // RelativeLayout 的变量，用于存储列表容器
    var rl_list_container: RelativeLayout? = null
        private set

    // CheckBox 的变量，用于存储选择全部复选框
    var cb_select_all: CheckBox? = null
        private set

    // TextView 的变量，用于存储取消按钮
    private var tv_cancel: TextView? = null

    // ImageView 的变量，用于存储领取按钮
    private var iv_receive: ImageView? = null

    // ViewPager2 的变量，用于存储 ViewPager2
    private var base_vp: ViewPager2? = null

    // WorkOrderFragmentStateAdapter 的变量，用于存储 ViewPager2 的适配器
    var fragmentStateAdapter: WorkOrderFragmentStateAdapter? = null
        private set

    // AMap 的变量，用于存储地图
    private var aMap: AMap? = null

    // MapView 的变量，用于存储地图视图
    private var base_map: MapView? = null

    // RelativeLayout 的变量，用于存储底部布局
    private var rll_map: RelativeLayout? = null

    // val 变量，用于存储 viewCache
    val viewCache: MutableMap<Int, View> = mutableMapOf()


    // 日志标签
    val TAG = "WorkOrderFragment"

    /**
     * Pages in the same order as mTitle, filled once by initTabs and handed to the pager adapter,
     * so index i of this list is the page titled mTitle[i].
     */
    private val fragments= ArrayList<Fragment>()

    /**
     * Set by initTabs from a role-specific string array; initViewPager, the page callback and
     * OnEvent all index into it, so initTabs must run before any of them.
     */
    lateinit var mTitle: Array<String>

    /**
     * Title of the page now shown; it is sent to the sort and filter popups and in
     * UpDateWorkOrderListEvent, so lists and popups can tell which status they serve.
     */
    var currentTabName=""

    // 自定义地图中心点圆圈的外边框颜色和填充颜色
    private val locationStrokeColor = Color.argb(10, 0, 0, 0)
    /**
     * Both colours are black at alpha 10 of 255, so the accuracy circle around the location icon
     * is almost see-through.
     */
    private val locationFillColor = Color.argb(10, 0, 0, 0)


    /**
     * Half the screen height in pixels, read once on first use (so context must be attached by
     * then); onCameraChangeFinish scales it into a search radius.
     */
    private val screenHalfHeight: Int by lazy {
        (StatusBarUtil.getScreenHeight(context))/2
    }

    // 计算地图展开时的高度
    val screenExpandedHeight: Int by lazy {
        // Map height used when the map is expanded: 350 dp turned into pixels for this device,
        // computed once.
        StatusBarUtil.dp2px(context, 350)
    }

    val screenCloseHeight: Int by lazy {
        // Collapsed map height: 100 dp in pixels, chosen by adjustMapHeight when the map is
        // already expanded.
        StatusBarUtil.dp2px(context, 100)
    }

    // WorkOrderSearchPopup 的实例
    val WorkOrderSearchPopupHolder: WorkOrderSearchPopup by lazy {
        // Built on the first filter click and reused afterwards; each later click only updates its
        // order status before showing it.
        WorkOrderSearchPopup(requireActivity())
    }

    // FilterPopup 的实例
    private var sort_popup: FilterPopup? = null


    // 返回布局资源
    override fun getLayoutId(): Int {
        return R.layout.fragment_workorders
    }

    // 初始化视图
    override fun initView(rootView: View, savedInstanceState: Bundle?){
        super.initView(rootView, savedInstanceState)
        Logger.d(TAG, "initView")

        (findCachedView(R.id.workorder_ll) as RelativeLayout).setPadding(0, SystemBarUtils.getStatusBarHeight(context), 0, 0)
        // 注册事件总线
        EventBus2.getDefault().register(this)

        // 初始化视图对象
        initTabs()
        // These lookups run after initTabs, so mTitle and fragments are ready when initViewPager
        // builds the adapter a few lines down.
        iv_sort = rootView.findViewById(R.id.base_searchOrder)
        iv_filter = rootView.findViewById(R.id.base_filter)
        base_tab = rootView.findViewById(R.id.base_tab)
        rl_list_container = rootView.findViewById(R.id.rl_list_container)
        cb_select_all = rootView.findViewById(R.id.cb_select_all)
        tv_cancel = rootView.findViewById(R.id.tv_cancel)
        iv_receive = rootView.findViewById(R.id.iv_receive)
        base_vp = rootView.findViewById(R.id.base_vp)
        base_map = rootView.findViewById<MapView>(R.id.base_map)
        // MapView needs its lifecycle forwarded by hand; this fragment also calls onResume,
        // onPause, onSaveInstanceState and onDestroy on it.
        base_map?.onCreate(savedInstanceState)
        rll_map=rootView.findViewById<RelativeLayout>(R.id.rll_map)


        // 初始化地图
        initMap()


        // 初始化 up_down_animationButton
       val animationButton=rootView.findViewById<AnimButtons>(R.id.up_down_animationButton)
        // Position 0 opens the list in select mode, position 1 opens the document screen, and any
        // other position opens the add-ticket screen; each click also closes the menu.
        animationButton.setOnButtonClickListener(object : AnimButtons.ButtonClickListener {
            override fun onItemClick(anchor: View, position: Int) {
                animationButton.toggle()

                when (position) {
                    0 -> {
                        // 点击按钮后，切换到列表模式
                        showListMode()
                    }
                    1 -> {
                        WorkOrderDocumentActivity.start(activity)
                    }
                    else -> {
                        WorkOrderAddActivity.start(activity)
                    }
                }
            }
        })
        // While the menu is open the shadow overlay is shown, and tapping that shadow toggles the
        // menu shut.
        animationButton.setOnMenuOpenListener(object : AnimButtons.MenuOpenListener {
            override fun onToggle(isOpen: Boolean) {
                Logger.d("TAG", "展开了：$isOpen")

                if (isOpen) {
                    findCachedView(R.id.animbtn_shadow)!!.visibility = View.VISIBLE
                } else {
                    findCachedView(R.id.animbtn_shadow)!!.visibility = View.GONE
                }
            }
        })
        findCachedView(R.id.animbtn_shadow)!!.setOnClickListener {
            animationButton.toggle()
        }

        // 初始化 ViewPager
        initViewPager()

        // 设置底部布局的可见性
        if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false))
        {
            // Role decides the layout: SOLMEZA hides the map area and the menu button, FACILITATOR
            // keeps both, ENGINEER keeps the map but hides the button. The checks run in this
            // order, so an identity string containing more than one role name takes the first
            // match.
            rll_map?.visibility = View.GONE
            animationButton.setVisibility(View.GONE)

        } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false))
        {
            rll_map?.visibility = View.VISIBLE
        } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false))
        {

            rll_map?.visibility = View.VISIBLE
            animationButton.setVisibility(View.GONE)
        }
    }

    // 初始化 ViewPager
    fun initViewPager() {
        // One fragment-level onClick handles sort, filter, cancel and receive by view id.
        iv_sort?.setOnClickListener(this)
        iv_filter?.setOnClickListener(this)
        tv_cancel?.setOnClickListener(this)
        iv_receive?.setOnClickListener(this)
        // Posts a WorkOrderEvent with isShowSelect true and selectAllCb set to the box's new
        // state, so the list ticks or clears its rows; isChecked is null only when the box was not
        // found.
        cb_select_all?.setOnClickListener { it: View? ->

            val isChecked = cb_select_all?.isChecked
            if (isChecked!=null) {
                val event = WorkOrderEvent(0)
                Logger.info("TAG", "isChecked :$isChecked")
                event.isShowSelect = true
                event.selectAllCb = isChecked
                //发送全选事件
                EventBus2.getDefault().post(event)
            }



        }

        // Tracks the page title for currentTabName and ends select mode when the user leaves the
        // first page.
        base_vp?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.info(TAG, "onPageSelected position :$position")
                currentTabName= mTitle[position]
                Logger.info(TAG, "onPageSelected currentTabName :$currentTabName")

                // 如果列表容器可见
                if (rl_list_container?.visibility == View.VISIBLE) {
                    // Select mode belongs to page 0 only: on any other page it is turned off, the
                    // box unticked and the map brought back in place of the list container.
                    if (position != 0) {
                        setSelectMode(false)

                        cb_select_all?.isChecked = false
                        rl_list_container?.visibility = View.GONE
                        base_map?.visibility = View.VISIBLE
                    }

                }

            }

        })
        val activity = requireActivity()
        // The adapter receives the same fragments list and titles, so tab positions line up with
        // pages.
        fragmentStateAdapter = WorkOrderFragmentStateAdapter(activity,fragments,mTitle)
        base_vp?.adapter = fragmentStateAdapter
        //TabViewPager联动方式
        TabLayoutMediator(base_tab!!, base_vp!!, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Tabs start with a badge of 0; OnEvent later rebuilds each custom view with real
                // counts.
                tab.customView = fragmentStateAdapter?.createTabView(position,0)
            }
        }).attach()
        // 切换到事件指定的页面
        pendingSelectEvent?.let { setCurrentPage(it.position) }

    }

    /**
     * Chooses tab titles and pages from the role: SOLMEZA gets pending, executing and timeout
     * pages; FACILITATOR gets pending, executing and finished; ENGINEER and any other role get
     * executing and finished only. pendingFragment is assigned only in the first two branches, and
     * currentTabName starts as the first title.
     */
    fun initTabs() {
        if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false)) {
            mTitle=getResources().getStringArray(R.array.work_solmeza_tab)
            pendingFragment= WorkOrderPendingFragment.newInstance()
            fragments.add(pendingFragment)
            fragments.add(WorkOrderExecutingFragment.newInstance())
            fragments.add(WorkOrderTimeoutFragment.newInstance())

        }else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false)) {
            mTitle=getResources().getStringArray(R.array.work_facilitator_tab)
            pendingFragment= WorkOrderPendingFragment.newInstance()
            fragments.add(pendingFragment)
            fragments.add(WorkOrderExecutingFragment.newInstance())
            fragments.add(WorkOrderFinishFragment.newInstance())
        }else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false)) {
            mTitle=getResources().getStringArray(R.array.work_enginerr_tab)
            fragments.add(WorkOrderExecutingFragment.newInstance())
            fragments.add(WorkOrderFinishFragment.newInstance())
        }else
        {
            mTitle=getResources().getStringArray(R.array.work_enginerr_tab)
            fragments.add(WorkOrderExecutingFragment.newInstance())
            fragments.add(WorkOrderFinishFragment.newInstance())
        }
        currentTabName=mTitle[0]
    }

    /**
     * Rebuilds every tab's custom view with a badge count from the event. Index and role pick the
     * field: for SOLMEZA tabs 0, 1, 2 use pending, processing and timeout counts; for FACILITATOR
     * they use pending, processing and completed; for ENGINEER, tab 0 uses processing and tab 1
     * completed. A chosen count that is null throws at the !!.
     */
    @Subscribe
    fun OnEvent(workOrderDataEvent: WorkOrderUpTabEvent){

        Logger.info(TAG, "workOrderDataEvent")

        for (index in 0 until mTitle.size) {
            val tabAt = base_tab?.getTabAt(index)
            // The old custom view is cleared before a new one is set, so the tab never keeps two
            // badge views.
            tabAt?.customView = null
            // 更新红点
            when (index) {
                0 -> if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false)) {
                    tabBadge = workOrderDataEvent.pendingCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false)) {
                    tabBadge = workOrderDataEvent.pendingCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false)) {
                    tabBadge = workOrderDataEvent.processingCount!!
                }
                1 -> if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false)) {
                    tabBadge = workOrderDataEvent.processingCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false)) {
                    tabBadge = workOrderDataEvent.processingCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false)) {

                    tabBadge = workOrderDataEvent.completedCount!!
                }
                2 -> if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false)) {
                    tabBadge = workOrderDataEvent.timeOutCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false)) {
                    tabBadge = workOrderDataEvent.completedCount!!
                } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false)) {

                    tabBadge = workOrderDataEvent.completedCount!!
                }
                else -> {
                }
            }
            // tabAt is null when base_tab has fewer tabs than mTitle, and then the rebuilt view is
            // simply not placed.
            tabAt?.setCustomView(fragmentStateAdapter?.createTabView(index,tabBadge))


        }

    }

    // 设置选择模式，并通知列表
    fun setSelectMode(isSelect: Boolean) {
        // Entering select mode jumps to page 0 first, because onPageSelected turns select mode off
        // on any other page.
        if (isSelect){
            // 切换ViewPager的当前页
            base_vp?.setCurrentItem(0, true)
        }
        val event = WorkOrderEvent(0)
        event.isShowSelect = isSelect
        // sticky, so a list made after this still starts in the mode
        EventBus2.getDefault().postSticky2(event)
    }

    // 展示列表模式
    fun showListMode() {
        //显示列表容器
        rl_list_container?.visibility = View.VISIBLE
        // 隐藏地图容器
        base_map?.visibility = View.GONE
        // 设置选择模式
        setSelectMode(true)

    }


    // 调整地图大小
    fun adjustMapHeight(mapView: View) {
        // 如果地图已经展开，则收起
        if (isMapExpanded) {
            // Either branch copies the current margins into new params and changes only the
            // height: an expanded map shrinks to screenCloseHeight, a collapsed one grows to
            // screenExpandedHeight. The caller flips isMapExpanded afterwards.
            val mapParams = ViewGroup.MarginLayoutParams(mapView.layoutParams)
            mapParams.height = screenCloseHeight
            mapView.layoutParams = RelativeLayout.LayoutParams(mapParams)
            mapView.requestLayout()
        } else {
            val mapParams = ViewGroup.MarginLayoutParams(mapView.layoutParams)
            mapParams.height = screenExpandedHeight
            mapView.layoutParams = RelativeLayout.LayoutParams(mapParams)
            mapView.requestLayout()
        }
    }

    // 初始化 AMapLocationClient
    override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
        Logger.info(TAG, "激活定位activate")
        // AMap calls this once my-location is enabled; the listener is kept so onLocationChanged
        // can forward fixes to the map.
        locationChangedListener = onLocationChangedListener
        // The client is built only when none exists, so repeated activate calls do not start a
        // second one.
        if (locationClient == null) {
            locationClient = AMapLocationClient(context)
            locationOption = AMapLocationClientOption()
            locationClient?.setLocationListener(this)
            locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            locationClient?.setLocationOption(locationOption)
            // 启动定位
            locationClient?.startLocation()
        }
    }
    //地图上的mark
    override fun showNearByMark(nearByMark: NearByMark) {
        // Replaces all marks with the new data; when data is null the old marks stay. The true
        // argument to clear asks AMap to keep the my-location layer.
        val data=nearByMark.data
        // 如果数据不为空
        if(data!=null){
            // 清除所有标记
            aMap?.clear(true)
            // 遍历数据
            data.forEach(){
                // 如果经纬度不为空
                if(it.latitude!=null&&it.longitude!=null){
                    // 解析经纬度
                    val latitude: Double = it.latitude.toDouble()
                    // Only items with both coordinates get a marker, and each marker stores its
                    // item through setObject so onMarkerClick can read it back as a NearTiket.
                    val longitude: Double = it.longitude.toDouble()
                    // 创建标记
                    val option = MarkerOptions()

                        .position( LatLng(latitude,longitude) )
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mark_warn))
                        // 创建标记
                    val marker= aMap?.addMarker(option)
                    // 设置标记的 Tiket 对象
                    marker?.setObject(it)
                }

            }

        }

    }




    // 停止定位并释放 AMapLocationClient
    override fun deactivate() {
        // Stops and destroys the client and nulls it, which is what lets the next activate create
        // a fresh one.
        locationChangedListener = null

        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    // 初始化地图
    fun initMap() {
        // getMap is taken only once; later calls reuse aMap and just set the listeners again.
        if (aMap == null) {
            aMap = base_map?.getMap()
        }
        // 设置地图加载监听器
        aMap?.setOnMapLoadedListener(this)
        // 设置地图标记点击监听器
        aMap?.setOnMarkerClickListener(this)
        // 设置地图点击监听器
        aMap?.setOnMapClickListener(object : AMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {

                // Each map tap swaps between expanded and collapsed: adjustMapHeight reads the old
                // flag, then the flag is flipped, e.g. collapsed goes to 350 dp and expanded is
                // now true.
                if (isMapExpanded)
                {
                    base_map?.let { adjustMapHeight(it) }
                    isMapExpanded = false
                }else{
                    base_map?.let { adjustMapHeight(it) }
                    isMapExpanded = true
                }

            }

        })

        setupMapControls()
    }

    // 设置地图控件
    private fun setupMapControls() {
        aMap?.apply {
            // 设置地图定位监听器
            setLocationSource(this@WorkOrderFragment)
            // 设置地图定位按钮是否显示
            uiSettings.isMyLocationButtonEnabled = true
            // Turning on my-location with this fragment as the location source is what makes AMap
            // call activate.
            isMyLocationEnabled = true
            // 设置地图拖拽监听器
            setOnCameraChangeListener(this@WorkOrderFragment)
            // 设置地图缩放控件是否可用
            uiSettings.isScaleControlsEnabled = true
            // Also sets the custom icon and near-transparent circle; it relies on aMap being
            // non-null, which this apply block already ensures.
            applyLocationStyle()
        }
    }

    // 设置地图定位按钮样式
    private fun applyLocationStyle() {
        // 创建地图定位按钮样式
        val locationStyle = MyLocationStyle().apply {
            // 设置地图定位按钮图标
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gps_locked))
            // 设置地图定位按钮外边框颜色
            strokeColor(locationStrokeColor)
            // 设置地图定位按钮内填充颜色
            radiusFillColor(locationFillColor)
        }

        // 设置地图定位按钮样式
        aMap!!.setMyLocationStyle(locationStyle)
    }



    /**
     * Looks up a view by id under getView() and caches hits in viewCache; misses and calls made
     * while no root view exists return null and store nothing, so a later call can retry. The
     * cache is cleared in onDestroyView so views from a destroyed hierarchy are not handed out.
     */
    fun findCachedView(paramInt: Int): View? {
        var view = viewCache[paramInt]
        if (view == null) {
            val rootView = getView()
            if (rootView != null) {
                view = rootView.findViewById(paramInt)
                if (view != null) {
                    viewCache[paramInt] = view
                }
            } else {
                view = null
            }
        }
        return view
    }

    /**
     * Left empty; nearby marks are loaded from onCameraChangeFinish and list pages load
     * themselves.
     */
    override fun loadData() {

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null) {
            if (id == R.id.base_searchOrder) {
                // The sort popup is built once; its confirm callback posts a SortEvent carrying
                // the chosen column type, column and direction.
                if (sort_popup == null) {
                    //创建筛选弹出
                    sort_popup = FilterPopup(requireContext())
                    // 设置筛选弹出的回调
                    sort_popup!!.setOnConfirmListener(object : FilterPopup.OnConfirmListener {
                        override fun onConfirm(columnType: String, column: String, sort: Boolean) {
                            Logger.d(TAG, "columnType" + columnType)
                            EventBus2.getDefault().post(SortEvent(columnType, column, sort))
                        }

                    })
                }
                sort_popup?.let {
                    // The column type follows the current tab each time, since the same popup is
                    // reused across tabs.
                    it.setColumnType(currentTabName)
                    it.toggle(base_tab!!)
                }
            } else if (id == R.id.base_filter) {

                WorkOrderSearchPopupHolder.setOrderStatus(currentTabName)
                WorkOrderSearchPopupHolder.showAsDropDown(base_tab!!)
            } else if (id == R.id.tv_cancel) {
                // 取消按钮
                setSelectMode(false)
                cb_select_all?.isChecked = false
                // Cancel does the same teardown as leaving page 0: select mode off, box unticked,
                // list hidden, map shown.
                rl_list_container?.visibility = View.GONE
                base_map?.visibility = View.VISIBLE
            } else if (id == R.id.iv_receive) {
                // 收单按钮
                onReceiveClick()
            }
        }

    }
    /**
     * Jumps to the page without animation; does nothing while base_vp is still null.
     */
    fun setCurrentPage(page: Int) {
        base_vp?.setCurrentItem(page, false)
    }
    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {}

    /**
     * When the camera settles, asks the presenter for marks within a radius around the new centre;
     * SOLMEZA never loads marks because its map area is hidden.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {

        Logger.d(TAG, "onCameraChangeFinish" + cameraPosition?.target + "，比例尺" + aMap?.scalePerPixel)

        if (cameraPosition != null) {
            // 根据半屏高度和比例尺计算搜索半径（公里）
            val n=ceil((screenHalfHeight*aMap!!.scalePerPixel/1000).toDouble()).toInt()

            // 厂家身份（SOLMEZA）不显示地图，不加载附近工单
            if(!AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false)){
                // 如果当前身份是商服
                if(AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false)){
                    // FACILITATOR looks for pending tickets; every other role that gets here asks
                    // for "doing" tickets.
                    presenter?.loadNearbyMarks(
                        latitude = cameraPosition.target.latitude.toString(),
                        longitude = cameraPosition.target.longitude.toString(),
                        nearbyKm =n.toString(),
                        status =  "pending")

                }else{
                    // 如果当前身份是工程师
                    if(AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false)){
                        presenter?.loadNearbyMarks(
                            latitude = cameraPosition.target.latitude.toString(),
                        longitude = cameraPosition.target.longitude.toString(),
                            nearbyKm =n.toString(),
                            status =  "doing")
                    }else{
                        presenter?.loadNearbyMarks(
                            latitude = cameraPosition.target.latitude.toString(),
                            longitude = cameraPosition.target.longitude.toString(),
                            nearbyKm =n.toString(),
                            status =  "doing")

                    }

                }
            }
        }

    }

    // 获取地图加载完成回调
    override fun onMapLoaded() {

    }

    // 获取地图标记点击事件
    override fun onMarkerClick(marker: Marker?): Boolean {

        // 获取标记点
        val nearTiket = marker?.`object` as? NearTiket
        // Markers without a NearTiket object are ignored, but the click is still consumed.
        if (nearTiket != null) {
            // 根据当前身份跳转到不同的 Activity
            if (AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name, false))
            {
                // The detail screen gets the same status the role used when loading marks:
                // "pending" for FACILITATOR and "doing" for every other role.
                WorkOrderDetailActivity2.start(activity, nearTiket.id,
                   "doing")
            } else if (AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name, false))
            {
                WorkOrderDetailActivity2.start(activity, nearTiket.id,
                    "pending")
            } else if (AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name, false))
            {
                WorkOrderDetailActivity2.start(activity, nearTiket.id,
                    "doing")
            }else{
                WorkOrderDetailActivity2.start(activity, nearTiket.id,
                    "doing")
            }

        }
        // Returning true tells AMap the click is handled, so its default marker behaviour does not
        // run.
        return true
    }

    override fun onDestroy() {
        locationClient?.onDestroy()
        base_map?.onDestroy()
        // Disposing the receive subscription stops its callbacks from reaching this fragment after
        // it is gone.
        subscription?.takeIf { !it.isDisposed }?.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Type 1 opens the list in select mode, the same as menu position 0.
     */
    @Subscribe
    fun onEvent(allSelectEvent: AllSelectEvent) {
        DebugLog.print("AllSelectEvent")
        if (allSelectEvent.type == 1) {
            showListMode()
        }
    }

    // 销毁视图时清空视图缓存
    override fun onDestroyView() {
        super.onDestroyView()
        // Views in viewCache belong to the destroyed hierarchy, so they are dropped here.
        clearFindViewByIdCache()
    }

    override fun onPause() {
        super.onPause()
        base_map?.onPause()
        // Location updates stop while paused; the client is destroyed, and a later activate makes
        // a new one.
        deactivate()
    }

    override fun onResume() {
        super.onResume()
        base_map?.onResume()
        Logger.print(TAG + "onResume ")
        // Each resume posts a refresh for the current tab.
        refreshOnResume()
    }
    /** Back on this screen (e.g. from a ticket's detail): every list tab reloads its first page. */
    private fun refreshOnResume() {
        EventBus2.getDefault().post(UpDateWorkOrderListEvent(currentTabName))
    }

    override fun createPresenter(): WorkOrderFragmentPresenter {
        return WorkOrderFragmentPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map saves its own state into the same bundle it will later get in onCreate.
        base_map?.onSaveInstanceState(outState)
    }


    private fun onReceiveClick() {
        // Reads rows from the pending page's adapter, so pendingFragment must have been set by
        // initTabs.
        val mVpAdapter = pendingFragment.getListAdapter()
        val data = mVpAdapter.data
        // At most 10 ticked tickets are received at once; more shows a tip.
        if (data.count { it.selectCb } > 10) {

            // With 11 or more rows ticked, a tip is shown and nothing is sent.
            AppUtils.showToast(this, getString(R.string.receivier_tip))
            return
        }
        // Collects ids of ticked rows off the main thread, shows a loader while subscribed, and
        // hides it in doFinally on success or error.
        subscription = Observable.just<List<TicketsBean>>(data)
            .map { tiketList ->
                val ticketIds =
                    ArrayList<String>()
                // 遍历 tiketList 中的每个 Tiket 对象
                for (tiket in tiketList) {
                    // 如果该 Tiket 对象的 selectCb 属性为 true，则将该 Tiket 对象的 id 添加到 ticketIds 中
                    if (tiket.selectCb) {
                        // Only rows with selectCb true are taken, in list order.
                        ticketIds.add(tiket.id)
                    }
                }
                // 返回 ticketIds
                ticketIds
            }

            .compose(RxSchedulers.ioToMainTransformer())
            .doOnSubscribe { disposable -> showLoading()}
            .doFinally {
                // Dismiss the loading dialog
                onRefreshComplete()
            }
            .subscribe(
                { temps ->
                    // 打印日志，显示一件接单的数量
                    Logger.print("一件接单数量" + temps.size)

                    // 有选中的工单时弹出接单对话框，否则提示至少选择一单
                    if (temps.size > 0) {
                        val utils = WorkOrderEngineerDialog(requireActivity())
                        // Ids are joined with a comma separator into one string, e.g. ids a and b
                        // give "a,b".
                        utils.ticketId = CollectionUtils.join(temps, ",")
                        utils.show()
                    }else{
                        AppUtils.showToast(this, getString(R.string.must_select_one_ticket))

                    }
                },
                { throwable -> throwable.printStackTrace()
                    }
            )
    }





    /**
     * 当工单状态更新事件由事件总线传达到这里时，
     * 根据已选中工单的数量更新全选复选框的状态。
     *
     * @param sys 接收到的工单状态更新事件。
     */
    @Subscribe
    fun onSelectAllChange(sys: SycSelectAllOrderEvent) {
        // 更新界面
        val datas = pendingFragment.getListAdapter().data
        // 获取数据集的大小
        val totalSize =datas.size
        // 初始化已选中工单的数量
        var selectNum =0
        // 遍历数据集中的每个工单
        for (order in datas) {
            // 如果该工单已选中，则增加已选中工单的数量
            if (order.selectCb) {
                // Counting stops at 10, which matches the largest batch onReceiveClick accepts.
                selectNum++
            }
            // 如果已选中工单的数量等于或超过10，则结束遍历
            if (selectNum >= 10) {
                break
            }
        }
        Logger.d("TAG", "totalSize$totalSize,selectNum$selectNum")
        // 如果已选中工单的数量等于或超过10，或已全部选中，则将全选复选框的状态设置为选中
        if (selectNum >= 10 || selectNum == totalSize) {
            // The box is ticked when 10 rows are selected or every row is; an empty list gives 0
            // == 0 and is ticked too.
            cb_select_all?.isChecked = true
        }
        else {
            cb_select_all?.isChecked = false
        }

    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered.
     */
    @Subscribe(sticky = true)
    fun onSelectEvent(select: SelectFragmentEvent) {
        // Only events whose switchFragmentType is 1, on the page the shortcut opened, are acted on.
        if (select.switchFragmentType == 1 && activity is ControllerActivity) {
            // Kept for initViewPager: if the event arrives while base_vp is still null,
            // setCurrentPage below does nothing and the pager applies this position once built.
            pendingSelectEvent = select
            // The status is for the page the shortcut opens (not the shell's tab); later opens show the first page.
            EventBus2.getDefault().eventBus.removeStickyEvent(select)
            Logger.d(TAG, "onSelectEventonSelectEventonSelectEvent$select")
            // Removing the sticky event first means it is acted on only once.
            setCurrentPage(select.position)
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Logger.print("${TAG}setUserVisibleHint")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.print("$TAG,onHiddenChanged")
    }


    // 地图定位监听器
    private var locationChangedListener: LocationSource.OnLocationChangedListener?=null

    // 获取当前定位信息
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        Logger.info(TAG, "定位成功onLocationChanged" + aMapLocation)

        if (locationChangedListener != null && aMapLocation != null) {
            // Only a fix with error code 0 is used: it is passed to the map, the camera zooms to
            // level 15, and location stops, so each activation yields one fix.
            if (aMapLocation.errorCode == 0) {

                locationChangedListener?.onLocationChanged(aMapLocation)
                aMap!!.moveCamera(CameraUpdateFactory.zoomTo(15F))

                locationClient!!.stopLocation()
            } else {
                val errCode: Int = aMapLocation.getErrorCode()
                val errInfo: String = aMapLocation.getErrorInfo()
            }
        }
    }

}
