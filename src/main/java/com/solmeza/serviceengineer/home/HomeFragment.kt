/*
 * Drives the home screen of the service-engineer app. It shows role-dependent shortcut buttons, a
 * work-order list with header counters, a footer holding a "load more" line and an image banner,
 * an appointment calendar and the current address. initView finds the views, starts a location
 * request, picks the layout from AppConfig.currentIdentity(), and then builds the list, the
 * calendar and the click listeners. onLoadData and pull-to-refresh ask the presenter for data,
 * which comes back through the HomeWorkView callbacks implemented here. Most views are found
 * through findCachedView, whose cache is emptied in onDestroyView.
 */
package com.solmeza.serviceengineer.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.nav.AppUtils
import app.util.DisplayUtils
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.ui.AnnounmentActivity
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.basepackage.utils.LocationUtil
import com.solmeza.serviceengineer.claim.ui.ReplaySearchActivity
import com.solmeza.serviceengineer.home.Presenter.HomeFragmentPresenter
import com.solmeza.serviceengineer.home.adapter.HomeBannerAdapter
import com.solmeza.serviceengineer.home.adapter.HomeMultipleAdapter
import com.solmeza.serviceengineer.home.bean.BannerScrollBean
import com.solmeza.serviceengineer.home.bean.HomeRefreshEvent
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.home.ui.OnkeyFeedbackActivity
import com.solmeza.serviceengineer.home.ui.PersonalActivity
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.quality.ui.QualityFeedBackActivtiy
import com.solmeza.serviceengineer.techsupport.ui.TechnicalSupportActivity
import com.solmeza.serviceengineer.workorder.bean.BannerBean
import com.solmeza.serviceengineer.workorder.ui.WorkOrderDetailActivity2
import com.youth.banner.Banner
import com.youth.banner.indicator.RoundLinesIndicator
import com.youth.banner.util.BannerUtils
import event.bus.EventBus2
import briderix.HomeWorkView
import app.util.Logger
import app.base.UserSession

/**
 * The fragment passes itself as its own HomeWorkView and acts as the click listener for every id
 * handled in onClick; the other taps go to the companion helpers.
 */
class HomeFragment : BaseMvpFragment<HomeWorkView, HomeFragmentPresenter>(), HomeWorkView,
    View.OnClickListener {
    /**
     * Maps a view id to the view found for it. Only non-null lookups are stored, so an id that is
     * missing is searched for again on each call.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    val logTag = "HomeFragment"

    /**
     * Appointment marks for the calendar, keyed by each Calendar's toString(). applyAppointments
     * rebuilds this map and hands it to the CalendarView.
     */
    private var schemeDates: MutableMap<String, Calendar> = LinkedHashMap()

    /**
     * Built on first access, which initRecyclerView triggers after initView has assigned
     * recyclerView, so the header is inflated with the list as its parent (attachToRoot false).
     */
    val multipleAdapter by lazy {
        HomeMultipleAdapter().apply {
            // Hands the typed HomeMultipleAdapter to the companion handler, so the clicked item
            // can be read without a cast.
            setOnItemClickListener { adapter, view, position ->
                handleItemClick(this, this@HomeFragment, adapter, view, position)
            }

            // The header holds the finished, total and pending counters; its three TextViews are
            // looked up once here when the header is inflated.
            val headerView = LayoutInflater.from(this@HomeFragment.getActivity())
                .inflate(R.layout.item_finish_mount_head, this@HomeFragment.recyclerView, false)
            finishedQtyText = (headerView.findViewById(R.id.tv_finished_qty) as TextView?)
            allQtyText = (headerView.findViewById(R.id.tv_all_qty) as TextView?)
            pendingText = (headerView.findViewById(R.id.tv_pending) as TextView?)
            setHeaderView(headerView)
            // Keeps the counter header on screen even while the empty view is shown.
            headerWithEmptyEnable = true
        }
    }

    private var isFirstLoad = true
    /**
     * The list instance given to HomeBannerAdapter in initBanner; showBanner clears and refills it
     * in place and then notifies that adapter.
     */
    private val bannerUrls = ArrayList<String>()
    /**
     * Date strings split on '-' in applyAppointments. They are replaced only when the server sends
     * a non-null list, so a null keeps the previous dates.
     */
    private var appointments: ArrayList<String> = ArrayList()
    //日历
    private var schemeYear = 2020
    /**
     * Scratch values, together with schemeYear above, overwritten for each appointment in
     * applyAppointments; after a load they hold the last date parsed.
     */
    private var schemeMonth = 6
    private var schemeDay = 8

    /**
     * Becomes 1 only for SOLMEZA. It is read once, in initRecyclerView, so it must be set before
     * that call.
     */
    private var identityType: Int = 0
    /**
     * Footer row and text from view_load_more, shown or hidden by showLoadMoreText.
     */
    private var loadMoreLayout: LinearLayout? = null
    private var loadMoreText: TextView? = null

    /**
     * Created in initView with locationListener. The listener stops it after the first non-null
     * callback, whether or not that fix succeeded.
     */
    var locationUtil: LocationUtil? = null
    private var locationListener: AMapLocationListener =
        object : AMapLocationListener {
            // A null location returns before stopLocation, so in that case the request keeps
            // running and a later callback can still arrive.
            override fun onLocationChanged(location: AMapLocation?) {
                if (location == null) {
                    Logger.info(logTag, "定位失败，loc is null :")
                    return
                }
                // Builds a multi-line report that is only logged; the only part of a fix that
                // reaches the screen is the address shown in locationText.
                val sb = StringBuffer()
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.errorCode == 0) {
                    // Coordinates are stored in UserSession as strings, and the time is stored
                    // through its toString().
                    UserSession.instance.setLongitude(location.longitude.toString().trimIndent())
                    UserSession.instance.setLatitude(location.latitude.toString().trimIndent())
                    UserSession.instance.setAddress(location.address)
                    UserSession.instance.setCity(location.city)
                    UserSession.instance.updateSyncTime(location.time.toString())

                    // locationText is assigned in initView before startLocation runs, so a
                    // callback can already write the address into it.
                    locationText?.text = location.address

                    sb.append("定位成功" + "\n")
                    // Each raw string drops its first and last blank lines through trimIndent, and
                    // its blank middle line becomes an empty line. Every block therefore adds
                    // exactly one line, for example "定位类型: 1" followed by "\n".
                    sb.append(
                            """
                            定位类型: ${location.locationType}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            经    度    : ${location.longitude}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            纬    度    : ${location.latitude}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            精    度    : ${location.accuracy}米
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            提供者    : ${location.provider}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            速    度    : ${location.speed}米/秒
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            角    度    : ${location.bearing}
                            
                            """.trimIndent()
                    )
                    // 获取当前提供定位服务的卫星个数
                    sb.append(
                            """
                            星    数    : ${location.satellites}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            国    家    : ${location.country}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            省            : ${location.province}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            市            : ${location.city}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            城市编码 : ${location.cityCode}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            区            : ${location.district}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            区域 码   : ${location.adCode}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            地    址    : ${location.address}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            兴趣点    : ${location.poiName}
                            
                            """.trimIndent()
                    )
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n")
                    sb.append(
                            """
                            错误码:${location.errorCode}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            错误信息:${location.errorInfo}
                            
                            """.trimIndent()
                    )
                    sb.append(
                            """
                            错误描述:${location.locationDetail}
                            
                            """.trimIndent()
                    )
                }
                // The quality report is appended after either branch, so failed fixes also log the
                // Wi-Fi, GPS and network details.
                sb.append("***定位质量报告***").append("\n")
                sb.append("* WIFI开关：")
                    .append(if (location.locationQualityReport.isWifiAble) "开启" else "关闭")
                    .append("\n")
                sb.append("* GPS星数：").append(location.locationQualityReport.gpsSatellites)
                    .append("\n")
                sb.append("* 网络类型：" + location.locationQualityReport.getNetworkType())
                    .append("\n")
                sb.append("* 网络耗时：" + location.locationQualityReport.netUseTime)
                    .append("\n")
                sb.append("****************").append("\n")
                val result = sb.toString()
                Logger.info(logTag, "result :$result")
                // Stops after this callback, so each initView asks for one fix.
                locationUtil?.stopLocation()
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home

    }

    /**
     * Filled in onResume from top_rl's layout height and from the status-bar height.
     */
    private var bannerHeight = 0
    private var statusBarHeight = 0

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        // These views are kept in fields instead of going through findCachedView, and initView
        // assigns them before any listener is bound.
        recyclerView = view.findViewById(R.id.recyclerView)

        locationText = view.findViewById(R.id.tv_location)
        helloText = view.findViewById(R.id.home_hello_tv)
        workOrderLayout = view.findViewById(R.id.rl_work_order)
        workOrderAltLayout = view.findViewById(R.id.rl_work_order_alt)
        acceptedText = view.findViewById(R.id.tv_accepted)
        executedText = view.findViewById(R.id.tv_executed)

        // Location is requested only while the fragment is attached to an activity; when it is
        // detached, locationUtil stays null.
        getActivity()?.apply {
            locationUtil = LocationUtil(this, locationListener)
            locationUtil?.startLocation()
        }


        // Roles are matched by the enum name of RoleIdentity. SOLMEZA and FACILITATOR share the
        // manager layout and show the service item, but only SOLMEZA sets identityType to 1 for
        // the adapter. ENGINEER and any unknown role get the engineer layout.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            identityType = 1
            (findCachedView(R.id.enginer_button_ll) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.manager_button_ll) as LinearLayout).visibility = View.VISIBLE
            // The layout must contain each id used in these branches; if one is missing, the cast
            // or the !! throws.
            findCachedView(R.id.home_service_item)!!.visibility = View.VISIBLE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            identityType = 0
            (findCachedView(R.id.enginer_button_ll) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.manager_button_ll) as LinearLayout).visibility = View.VISIBLE
            findCachedView(R.id.home_service_item)!!.visibility = View.VISIBLE
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            identityType = 0
            (findCachedView(R.id.enginer_button_ll) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.manager_button_ll) as LinearLayout).visibility = View.GONE
            findCachedView(R.id.home_service_item)!!.visibility = View.GONE
        } else {
            identityType = 0
            (findCachedView(R.id.enginer_button_ll) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.manager_button_ll) as LinearLayout).visibility = View.GONE
            findCachedView(R.id.home_service_item)!!.visibility = View.GONE
        }

        // This order is required: initRecyclerView reads identityType, which the role branch above
        // has just set. bindClickListeners comes last and needs the views the earlier steps use.
        initRecyclerView()
        initCalendar()
        bindClickListeners()
    }

    /**
     * Dispatches taps by view id. The screens hosted by ControllerActivity are chosen through the
     * "cotroller_type" extra, and several branches also post a sticky SelectFragmentEvent.
     */
    override fun onClick(v: View?) {
        val i = v?.id
        // Both greeting views open the same PersonalActivity.
        if (i == R.id.home_hello_tv) {
            PersonalActivity.launch(getActivity())
            Logger.info(logTag, "onClick")
        } else if (i == R.id.tv_hello) {
            PersonalActivity.launch(getActivity())
            Logger.info(logTag, "onClick")
        } else if (i == R.id.rl_work_order) {
            getActivity()?.apply {
                var bundle = Bundle()
                bundle.putString("cotroller_type", "crm_workorderfragment")
                AppUtils.startFragmentActivityWithBundle(
                    this, bundle,
                    ControllerActivity().javaClass
                )
            }
            // The two work-order tiles differ only in the first event argument: 0 for
            // rl_work_order and 1 for rl_work_order_alt.
            EventBus2.getDefault().postSticky2(SelectFragmentEvent(0, 1))

        } else if (i == R.id.rl_work_order_alt) {
            getActivity()?.apply {
                var bundle = Bundle()
                bundle.putString("cotroller_type", "crm_workorderfragment")
                AppUtils.startFragmentActivityWithBundle(
                    this, bundle,
                    ControllerActivity().javaClass
                )
            }
            EventBus2.getDefault().postSticky2(SelectFragmentEvent(1, 1))

        } else if (i == R.id.ll_unfinish_part_search) {
            // SOLMEZA opens ReplaySearchActivity directly. FACILITATOR and ENGINEER open the
            // part-search screen and post SelectFragmentEvent(2, 4). Any other role gets no action
            // from this tile.
            if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
                AppUtils.startFragmentActivity(getActivity()!!, ReplaySearchActivity().javaClass)
            }
            else if (AppConfig.currentIdentity()
                    .equals(RoleIdentity.FACILITATOR.name) || AppConfig.currentIdentity()
                    .equals(RoleIdentity.ENGINEER.name)) {
                //查找配件
                getActivity()?.apply {
                    val bundle = Bundle()
                    bundle.putString("cotroller_type", "crm_partsearchfragment")
                    AppUtils.startFragmentActivityWithBundle(
                        this, bundle,
                        ControllerActivity().javaClass
                    )
                }
                EventBus2.getDefault().postSticky2(SelectFragmentEvent(2, 4))
                return
            }
        } else if (i == R.id.home_service_technical_ll) {
            // SOLMEZA opens TechnicalSupportActivity directly. FACILITATOR and ENGINEER go through
            // ControllerActivity with SelectFragmentEvent(1, 2).
            if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)){
                AppUtils.startFragmentActivity(getActivity()!!, TechnicalSupportActivity().javaClass)
                return
            } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)
                    || AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
                //工程师
                getActivity()?.apply {
                    //技术支持
                    val bundle = Bundle()
                    bundle.putString("cotroller_type", "crm_technicalsupportfragment")
                    AppUtils.startFragmentActivityWithBundle(
                        this, bundle,
                        ControllerActivity().javaClass
                    )
                }
                EventBus2.getDefault().postSticky2(SelectFragmentEvent(1, 2))
                return
            }
        }
        else if (i == R.id.rl_worker_eniner) {

            // The engineer work-order and part-search tiles start the controller screen without
            // posting an event. The engineer tech-support tile posts the same (1, 2) event as the
            // manager tile.
            getActivity()?.apply {
                val bundle = Bundle()
                bundle.putString("cotroller_type", "crm_workorderfragment")
                AppUtils.startFragmentActivityWithBundle(
                    this, bundle,
                    ControllerActivity().javaClass
                )
            }

        } else if (i == R.id.rl_techsupport_eniner) {

                getActivity()?.apply {
                    //技术支持
                    val bundle = Bundle()
                    bundle.putString("cotroller_type", "crm_technicalsupportfragment")
                    AppUtils.startFragmentActivityWithBundle(
                        this, bundle,
                        ControllerActivity().javaClass
                    )
                }
                EventBus2.getDefault().postSticky2(SelectFragmentEvent(1, 2))
                return
        }
        else if (i == R.id.rl_part_search_eniner) {
            getActivity()?.apply {
                //查找配件
                val bundle = Bundle()
                bundle.putString("cotroller_type", "crm_partsearchfragment")
                AppUtils.startFragmentActivityWithBundle(
                    this, bundle,
                    ControllerActivity().javaClass
                )
            }
        }
    }


    /**
     * The presenter reloads the work list, banners and banner scroll settings each time the header
     * updates. The message icon is hidden for SOLMEZA and shown for all other roles.
     */
    override fun onLoadData() {
        // The greeting is the user's real name followed by "!".
        helloText?.setText(UserSession.instance.realName + "!")
        // With no presenter, none of the three requests is made, but the role-based header changes
        // below still apply.
        getPresenter()?.let {
            it.refreshWorkList()
            it.loadBanners()
            it.loadBannerScroll()
        }

        // For SOLMEZA the search title shows select_worker_item_title; every other role gets
        // search_title.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            (findCachedView(R.id.message_img) as QMUIAlphaImageButton?)?.visibility = View.GONE
            (findCachedView(R.id.search_title) as TextView?)?.text =
                getContext()?.getResources()?.getText(R.string.select_worker_item_title)
        } else {
            (findCachedView(R.id.message_img) as QMUIAlphaImageButton?)?.visibility = View.VISIBLE
            (findCachedView(R.id.search_title) as TextView?)?.text =
                getContext()?.getResources()?.getText(R.string.search_title)
        }


    }


    override fun showWorkList(data: HomeWorkListBean.Data) {
        // Appends a page to the list rather than replacing it; a null ticket list adds nothing but
        // still updates the load-more text.
        var unfinishedTickets = data.unfinishedTickets
        unfinishedTickets?.let {
            multipleAdapter.addData(unfinishedTickets)
        }
        Logger.debug("TAG", "loadMore " + multipleAdapter.data.size)
        // The remaining count is the total minus the rows now loaded. For example, a total of 25
        // with 20 rows loaded shows 5, and 25 of 25 hides the footer row.
        showLoadMoreText(data.total, multipleAdapter.data.size)

    }

    /**
     * The top counters are updated only for non-SOLMEZA roles. The list is then replaced and
     * scrolled back to the top.
     */
    override fun showWorkListMore(data: HomeWorkListBean.Data) {
        if (!AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            // FACILITATOR writes the accepted and executed counters; ENGINEER and any other role
            // write the three top counters.
            if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
                updateAcceptedExecutedText(
                    data.waitingAcceptedQty.toString(),
                    data.waitingExecutedQty.toString()
                )
            } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
                (updateTopCounts(data))
            } else {
                (updateTopCounts(data))
            }
        }
        multipleAdapter.setList(data.unfinishedTickets)
        recyclerView?.scrollToPosition(0)
        allQtyText?.text = data.allQty.toString()
        finishedQtyText?.text = data.finishedQty.toString()

        // A difference of 0 hides the load-more row, because this list holds only the rows it was
        // given.
        showLoadMoreText(0, 0)

    }

    /**
     * SOLMEZA and FACILITATOR use the accepted and executed counters, while ENGINEER and unknown
     * roles use the top counters.
     */
    override fun showHomeData(data: HomeWorkListBean.Data) {
        // The counter set is chosen by role, matching the engineer or manager layout picked in
        // initView.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            updateAcceptedExecutedText(
                data.waitingAcceptedQty.toString(),
                data.waitingExecutedQty.toString()
            )
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            updateAcceptedExecutedText(
                data.waitingAcceptedQty.toString(),
                data.waitingExecutedQty.toString()
            )
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            updateTopCounts(data)
        } else {
            updateTopCounts(data)
        }
        //有未读公告时显示提示图标
        if (data.unreadNoticeStatus) {
            (findCachedView(R.id.message_img) as QMUIAlphaImageButton).setImageResource(R.mipmap.home_message_unread)
        } else {
            (findCachedView(R.id.message_img) as QMUIAlphaImageButton).setImageResource(R.mipmap.home_message)
        }
        // When the response has no appointments, the previous dates are kept and re-marked by
        // applyAppointments.
        data.appointments?.let {
            appointments = it
        }
        applyAppointments()
        allQtyText?.text = data.allQty.toString()
        finishedQtyText?.text = data.finishedQty.toString()
        // Uses this response's total and the size of its ticket list. For example, a total of 12
        // with 10 tickets shows 2; a null ticket list returns early and leaves the footer as it
        // was.
        showLoadMoreText(data.total, data.unfinishedTickets?.size)
        // Replaces the whole list and scrolls to the first row, so a refresh always starts at the
        // top.
        multipleAdapter.setList(data.unfinishedTickets)
        recyclerView?.scrollToPosition(0)
        (findCachedView(R.id.home_service_technical_tv) as TextView).text = data.unfinishedSupport.toString()
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name)) {
            (findCachedView(R.id.home_service_inquire_tv) as TextView).text = data.unfinishedApply.toString()
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name)) {
            (findCachedView(R.id.home_service_inquire_tv) as TextView).text = data.unfinishedPartInquiry.toString()
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name)) {
            (findCachedView(R.id.home_service_inquire_tv) as TextView).text = data.unfinishedPartInquiry.toString()
        }
        (findCachedView(R.id.calendarView) as CalendarView).l()
    }

    /**
     * The counter TextViews are nullable fields; a null one is skipped.
     */
    private fun updateAcceptedExecutedText(waitingAcceptedQty: String, waitingExecutedQty: String) {
        acceptedText?.text = waitingAcceptedQty
        executedText?.text = waitingExecutedQty

    }
    /**
     * Writes waiting-executed, unfinished-support and unfinished-part-inquiry counts into the
     * engineer layout's top tiles; each id must be present, or the cast throws.
     */
    private fun updateTopCounts(data: HomeWorkListBean.Data) {
        (findCachedView(R.id.home_top_e_num)as TextView).text = data.waitingExecutedQty.toString()
        (findCachedView(R.id.home_top_e_model_num)as TextView).text = data.unfinishedSupport.toString()
        (findCachedView(R.id.home_top_e_right_num)as TextView).text = data.unfinishedPartInquiry.toString()
    }

    /**
     * Binds the calendar toggle, the month and date listeners, the initial marks and the month and
     * year labels.
     */
    fun initCalendar() {
        (findCachedView(R.id.calendar_ll) as ConstraintLayout?)!!.setOnClickListener { view -> toggleCalendar(this, view) }

        (findCachedView(R.id.calendarView) as CalendarView).setOnMonthChangeListener(object :
            CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {

                (findCachedView(R.id.calendar_month_tv) as TextView).setText(month.toString())
                // The month label gets the month number, and the year label keeps its last two
                // digits, so 2024 becomes "24". A year of two digits or fewer leaves the year
                // label unchanged.
                Logger.print("year" + year)
                var yearstr = year.toString()
                if (yearstr.length > 2) {
                    var item =
                        yearstr.substring(yearstr.length - 2, yearstr.length)
                    (findCachedView(R.id.calendar_year_tv) as TextView).setText(item)
                }

            }
        })
        (findCachedView(R.id.calendarView) as CalendarView).setOnCalendarSelectListener(
            object :
                CalendarView.OnCalendarSelectListener {
                override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {

                    var day = calendar.d()
                    var month = calendar.f()
                    var year1 =calendar.l()
                    Logger.info(logTag, "year1 :$year1")
                    Logger.info(logTag, "month1 :$month")
                    Logger.info(logTag, "day1 :$day")
                    // Only user taps load data. Other selections only reach the log calls above,
                    // so they send no request.
                    if (isClick) {
                        // The date string is year1, month and day joined by dashes, so the values
                        // 2024, 3 and 7 give "2024-3-7".
                        requestCalendarData(
                            calendar.m()
                            ,year1.toString()+ "-" +month+ "-" +day
                        )
                    }
                }


                override fun onCalendarOutOfRange(calendar: Calendar?) {

                }
            })

        (findCachedView(R.id.calendarView) as CalendarView).setSchemeDate(schemeDates)
        (findCachedView(R.id.calendar_month_tv) as TextView).setText(
            (findCachedView(R.id.calendarView) as CalendarView).getCurMonth().toString()
        )
        // The year label is trimmed to two digits, the same way as in onMonthChange.
        var yearstr = (findCachedView(R.id.calendarView) as CalendarView).getCurYear().toString()
        if (yearstr.length > 2) {
            var item =
                yearstr.substring(yearstr.length - 2, yearstr.length)
            (findCachedView(R.id.calendar_year_tv) as TextView).setText(item)
        }
    }


    override fun showScrollBanner(result: BannerScrollBean) {
        result?.let {
            // The play time is in seconds and is turned into milliseconds, so 5 becomes 5000. A
            // zero or missing value leaves the loop time unchanged and does not start the banner
            // here.
            var playTime = it.data?.playTime ?: 0
            if (playTime > 0) {
                this.banner?.let {
                    it.setLoopTime((playTime * 1000).toLong())
                }
                this.banner?.let {
                    it.start()
                }

            }
        }


    }

    /**
     * Returns a new presenter on each call.
     */
    override fun createPresenter(): HomeFragmentPresenter {
        Logger.info(logTag, "createPresenter")
        return HomeFragmentPresenter()
    }

    private var helloText: TextView? = null
    var locationText:TextView? = null
    private var workOrderLayout: RelativeLayout? = null
    private var workOrderAltLayout: RelativeLayout? = null

    private var acceptedText: TextView? = null

    private var executedText: TextView? = null

    /**
     * Also serves as the parent when the list header and footer are inflated.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Comes from the list footer, so the banner scrolls together with the work orders.
     */
    private var banner: Banner<String, HomeBannerAdapter>? = null
    private var bannerAdapter: HomeBannerAdapter? = null
    private var allQtyText: TextView? = null
    private var finishedQtyText: TextView? = null
    private var pendingText: TextView? = null

    //init calendar value
    fun applyAppointments() {
        schemeDates.clear()
        if (appointments != null && appointments!!.size > 0) {
            for (i in 0 until appointments!!.size) {
                var dates = appointments!![i]
                var split = dates.split("-")
                if (split != null && split.size > 0) {
                    schemeYear = split[0].toInt()
                    schemeMonth = split[1].toInt()
                    schemeDay = split[2].toInt()
                    var schemeColor = Color.parseColor("#19D1C1")//如果单独标记颜色、则会使用这个颜色
                    var getSchemeCalendar: Calendar = createSchemeDate(
                        schemeYear,
                        schemeMonth,
                        schemeDay,
                        schemeColor,
                        "scheme"
                    )
                    // Marks are keyed by the Calendar's toString(), so a date that appears twice
                    // overwrites its earlier mark instead of adding a second one. schemeDates is
                    // cleared first, so each load marks only the dates it got.
                    schemeDates.put(getSchemeCalendar.toString(), getSchemeCalendar)

                }

            }
        }
        (findCachedView(R.id.calendarView) as CalendarView).setSchemeDate(schemeDates)
    }

    /**
     * Returns a fresh Calendar on each call, so each mark stored in schemeDates is its own object.
     */
    private fun createSchemeDate(
        schemeYear: Int,
        schemeMonth: Int,
        schemeDay: Int,
        schemeColor: Int,
        s: String
    ): Calendar {
        var getSchemeCalendar: Calendar = Calendar()
        getSchemeCalendar.O(schemeYear)
        getSchemeCalendar.A(schemeMonth)
        getSchemeCalendar.u(schemeDay)
        getSchemeCalendar.C(schemeColor)//如果单独标记颜色、则会使用这个颜色
        getSchemeCalendar.B(s)
        return getSchemeCalendar
    }


    override fun showBanner(result: BannerBean) {
        // Rebuilds the URL list from scratch. Banners with no attachment or no attachmentUrl are
        // skipped, and a null data list leaves the list empty before the adapter is notified.
        Logger.debug("TAG", "bannersize" + result.data?.size)
        bannerUrls.clear()
        result.data?.apply {
            forEach { banner ->

                banner.attachment?.apply {
                    this.attachmentUrl?.let {
                        bannerUrls.add(it)
                    }

                }

            }

        }
        bannerAdapter?.notifyDataSetChanged()

    }

    /**
     * The swipe_refresh view must exist, or the !! throws; onRefreshComplete has the same rule.
     */
    override fun showLoading() {
        (findCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)!!.isRefreshing = true
    }

    override fun onRefreshComplete() {
        (findCachedView(R.id.swipe_refresh) as SwipeRefreshLayout?)!!.isRefreshing = false
    }

    /**
     * Called from onDestroyView, so no cached view outlives the view hierarchy it came from.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun lazyLoad() {
        Logger.info(logTag, "lazyLoad")
    }

    /**
     * Called from initRecyclerView once banner has been found in the footer. The adapter is built
     * around bannerUrls, and the selected indicator width is 15dp converted to pixels.
     */
    fun initBanner() {
        bannerAdapter = HomeBannerAdapter(bannerUrls);
        banner?.setAdapter(bannerAdapter!!)?.setIndicator(RoundLinesIndicator(getContext()))
            ?.setIndicatorSelectedWidth(
                BannerUtils.dp2px(15F).toInt()
            )
        bannerAdapter?.setOnBannerListener { data, position ->
            onBannerClick(data, position)
        }

    }

    private fun onBannerClick(o: Any, i: Int) {

    }

    /**
     * Shows how many rows are not yet loaded. A null argument returns and leaves the row as it
     * was. For example, (30, 20) shows the home_loadmore text formatted with 10, while (20, 20) or
     * any negative difference hides the row.
     */
    fun showLoadMoreText(displayed: Int?, loaded: Int?) {
        Logger.print("showLoadText" + displayed + "," + loaded)
        if (displayed == null) {
            return
        }
        if (loaded == null) {
            return
        }
        var i = displayed!! - loaded!!
        if (i > 0) {
            loadMoreLayout?.setVisibility(View.VISIBLE)
            var s = String.format(this.getString(R.string.home_loadmore), i)
            loadMoreText?.setText(s)
        } else {
            loadMoreLayout?.setVisibility(View.GONE)
        }
    }


    /**
     * Sets identityType on the adapter before attaching it, then adds the empty view and a footer
     * that carries the load-more row and the banner.
     */
    fun initRecyclerView() {
        recyclerView?.apply {
            var viewLayoutManager = LinearLayoutManager(getActivity())
            this.layoutManager = viewLayoutManager
            setNestedScrollingEnabled(false)
            multipleAdapter.setIdentityType(identityType)
            adapter = multipleAdapter

            multipleAdapter.setEmptyView(R.layout.view_null)
            val footView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_load_more, recyclerView, false)
            loadMoreLayout = footView.findViewById(R.id.ll_more)
            loadMoreText = footView.findViewById(R.id.tv_load_more)

            banner = footView.findViewById(R.id.c_banner)
            // Tapping the load-more text asks the presenter for the next page, which returns
            // through showWorkList.
            footView.findViewById<TextView>(R.id.tv_load_more).setOnClickListener { view ->
                onLoadMoreClick(this@HomeFragment, view)
            }
            initBanner()

            // Keeps the footer, and with it the banner, visible when the list is empty.
            multipleAdapter.footerWithEmptyEnable = true
            multipleAdapter.setFooterView(footView)

        }
    }

    /**
     * Ids that share behaviour go through onClick; the announcement, feedback and refresh actions
     * use companion helpers. operational_img is always hidden and feedBack_img always shown here.
     */
    fun bindClickListeners() {
        helloText?.setOnClickListener(this)
        workOrderLayout?.setOnClickListener(this)
        workOrderAltLayout?.setOnClickListener(this)
        (findCachedView(R.id.home_service_technical_ll) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.ll_unfinish_part_search) as LinearLayout).setOnClickListener(this)
        (findCachedView(R.id.tv_hello) as TextView).setOnClickListener(this)
        (findCachedView(R.id.message_img) as QMUIAlphaImageButton).setOnClickListener { view -> openAnnouncement(this, view) }
        (findCachedView(R.id.operational_img) as QMUIAlphaImageButton).visibility = View.GONE
        (findCachedView(R.id.feedBack_img) as QMUIAlphaImageButton).visibility = View.VISIBLE
        (findCachedView(R.id.reback_img) as QMUIAlphaImageButton).setOnClickListener { view -> openOnkeyFeedback(this, view) }
        (findCachedView(R.id.feedBack_img) as QMUIAlphaImageButton).setOnClickListener { view -> openQualityFeedback(this, view) }
        (findCachedView(R.id.swipe_refresh) as SwipeRefreshLayout).setOnRefreshListener { onRefreshData(this) }
        (findCachedView(R.id.rl_worker_eniner) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.rl_techsupport_eniner) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.rl_part_search_eniner) as RelativeLayout).setOnClickListener(this)
    }


    /**
     * Setters for the header counter fields, which showHomeData and showWorkListMore write to.
     */
    fun setAllQtyText(allQtyText: TextView?) {
        this.allQtyText = allQtyText
    }

    fun setFinishedQtyText(finishedQtyText: TextView?) {
        this.finishedQtyText = finishedQtyText
    }

    fun setPendingText(pendingText: TextView?) {
        this.pendingText = pendingText
    }

    /**
     * Reads the top area's height again on each resume; top_rl must exist and carry layout params,
     * or the cast or !! throws.
     */
    override fun onResume() {
        super.onResume()
        var loadSrcollView = findCachedView(R.id.top_rl) as RelativeLayout
        var layoutParams = loadSrcollView.layoutParams
        bannerHeight = layoutParams!!.height
        statusBarHeight = DisplayUtils.getStatusBarHeight(getContext())

        Logger.debug(logTag, "onResume bannerHeight:" + bannerHeight)
        Logger.debug(logTag, "onResume statusBarHeight:" + statusBarHeight)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns null when the fragment has no view yet or the id is absent; such misses are not
     * cached, so a later call searches again.
     */
    fun findCachedView(viewId: Int): View? {
        var cached = viewCache[viewId]
        if (cached == null) {
            cached = getView()?.findViewById<View>(viewId)
            if (cached != null) {
                viewCache[viewId] = cached
            }
        }
        return cached
    }

    /**
     * Requests the work list for the given date string; the result returns through the same
     * HomeWorkView callbacks as other loads.
     */
    fun requestCalendarData(isClick: Boolean,calendar: String) {
        getPresenter()?.let{
            it.loadWorkListByDate(calendar)
        }
    }

    companion object {

        fun create(): HomeFragment {
            return HomeFragment()
        }


        //点击打开工单详情
        private fun handleItemClick(
            homeAdapter: HomeMultipleAdapter,
            fragment: HomeFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // WAITING_ACCEPTED, EXECUTING and END open the detail screen in "pending", "doing" and
            // "done" mode; any other status code ignores the tap.
            val item = homeAdapter.getItem(position)
            when (item.ticketStatusCode) {
                "WAITING_ACCEPTED" -> {
                    WorkOrderDetailActivity2.start(fragment.getActivity(), item.id, "pending")
                }
                "EXECUTING" -> {
                    WorkOrderDetailActivity2.start(fragment.getActivity(), item.id, "doing")
                }
                "END" -> {
                    WorkOrderDetailActivity2.start(fragment.getActivity(), item.id, "done")
                }

            }
        }

        private fun toggleCalendar(fragment: HomeFragment, view: View) {

            // Each tap reads the calendar layout's state through one CalendarLayout call and,
            // depending on the answer, makes one of two other calls.
            if ((fragment.findCachedView(R.id.calendarLayout) as CalendarLayout).p()) {
                (fragment.findCachedView(R.id.calendarLayout) as CalendarLayout).v()
            } else {
                (fragment.findCachedView(R.id.calendarLayout) as CalendarLayout).j()
            }
        }

        private fun openAnnouncement(fragment: HomeFragment, view: View) {

            // Adds FLAG_ACTIVITY_NEW_TASK whenever the fragment object is not an Activity, then
            // starts the announcement screen from the fragment; openOnkeyFeedback does the same
            // for its screen.
            val intent = Intent(fragment.getActivity(), AnnounmentActivity::class.java)
            if ((fragment as Any) !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            fragment.startActivity(intent)
        }

        private fun openOnkeyFeedback(fragment: HomeFragment, view: View) {
            val intent = Intent(fragment.getActivity(), OnkeyFeedbackActivity::class.java)
            if ((fragment as Any) !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            fragment.startActivity(intent)

        }

        private fun openQualityFeedback(fragment: HomeFragment, view: View) {
            // Does nothing when the fragment is not attached to an activity.
            fragment.getActivity()?.apply {
                AppUtils.startFragmentActivity(this, QualityFeedBackActivtiy().javaClass)
            }
        }

        /**
         * Reloads banners and the work list, and posts HomeRefreshEvent for other subscribers.
         * Unlike onLoadData, it does not reload the banner scroll settings.
         */
        private fun onRefreshData(fragment: HomeFragment) {
            fragment.getPresenter()?.loadBanners()
            fragment.getPresenter()?.refreshWorkList()
            EventBus2.getDefault().post(HomeRefreshEvent())
        }

        /**
         * Loaded rows arrive through showWorkList, which appends them to the list.
         */
        private fun onLoadMoreClick(fragment: HomeFragment, view: View) {
            fragment.getPresenter()?.loadNextPage()
        }

    }



}
